/*
 * Each message keeps the fields it was built with, plus a random UUID and the sender read from
 * LocalIm at that moment.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;
import java.util.UUID;

/**
 * Part of the NIM stand-in in stubs/, not a NIM type: the message that MessageBuilder and
 * ChatRoomMessageBuilder make. It is from the account logged in when it is made, and it is stamped
 * with the time that a history query compares.
 */
public class LocalMessage implements ChatRoomMessage {
    private final String uuid = UUID.randomUUID().toString();
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private final long time;
    /**
     * This is read once, when the message is made, so a message built before any login has no
     * sender unless setFromAccount names one.
     */
    private String fromAccount = LocalIm.account();
    private Map<String, Object> remoteExtension;

    public LocalMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                        String content, MsgAttachment attachment, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setFromAccount(String account) {
        fromAccount = account;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> extension) {
        remoteExtension = extension;
    }
}
