package com.daltavia.utils;

import io.agora.rtc.RtcEngine;

/**
 * The text shown for an Agora error code.
 */
public class AgoraErrorMsgUtils {

    public static String getErrorMsg(int err) {
        String description = RtcEngine.getErrorDescription(err);
        return "语音连接错误(" + err + ")" + (description == null || description.isEmpty() ? "" : ":" + description);
    }
}
