package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Stand-in for NetEase NIM's ChatRoomMessage (stubs/): a message in a chat room. */
public interface ChatRoomMessage extends IMMessage {
}
