/*
 * Only the online count is kept here; NIM's ChatRoomInfo also holds the room's id and name.
 */
package com.netease.nimlib.sdk.chatroom.model;

/** Stand-in for NetEase NIM's ChatRoomInfo (stubs/). */
public class ChatRoomInfo {
    private final int onlineUserCount;

    public ChatRoomInfo(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }
}
