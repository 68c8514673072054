/*
 * Both builders stamp the current time, and a custom message carries no text.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.LocalMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** Stand-in for NetEase NIM's ChatRoomMessageBuilder (stubs/). */
public final class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new LocalMessage(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.text, text, null, System.currentTimeMillis());
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, com.netease.nimlib.sdk.msg.attachment.MsgAttachment attachment) {
        return new LocalMessage(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.custom, null, attachment, System.currentTimeMillis());
    }
}
