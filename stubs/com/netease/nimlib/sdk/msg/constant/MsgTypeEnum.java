package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for NetEase NIM's MsgTypeEnum (stubs/): the kinds of message the app tells apart or
 * builds; undef is the empty message that anchors a history query.
 */
public enum MsgTypeEnum {
    undef, text, image, audio, notification, custom
}
