package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.LocalMessage;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Stand-in for NetEase NIM's MessageBuilder (stubs/). An image or audio message carries its file
 * as a FileAttachment: its local path, and its URL once it is sent.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return create(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return create(sessionId, sessionType, MsgTypeEnum.image, null, new FileAttachment(file));
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        return create(sessionId, sessionType, MsgTypeEnum.audio, null, new FileAttachment(file));
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        return create(sessionId, sessionType, MsgTypeEnum.custom, content, attachment);
    }

    /** A message that is never sent: its time anchors a history query. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new LocalMessage(sessionId, sessionType, MsgTypeEnum.undef, null, null, time);
    }

    private static IMMessage create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                                    String content, MsgAttachment attachment) {
        return new LocalMessage(sessionId, sessionType, msgType, content, attachment, System.currentTimeMillis());
    }
}
