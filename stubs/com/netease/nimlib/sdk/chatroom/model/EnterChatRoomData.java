package com.netease.nimlib.sdk.chatroom.model;

/** Stand-in for NetEase NIM's EnterChatRoomData (stubs/): the room to enter. */
public class EnterChatRoomData {
    private final String roomId;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
