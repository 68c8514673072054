package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

/** Stand-in for NetEase NIM's ChatRoomKickOutEvent (stubs/): who put this client out of a room, and why. */
public class ChatRoomKickOutEvent {
    private final String roomId;
    private final ChatRoomKickOutReason reason;
    private final Map<String, Object> extension;

    public ChatRoomKickOutEvent(String roomId, ChatRoomKickOutReason reason, Map<String, Object> extension) {
        this.roomId = roomId;
        this.reason = reason;
        this.extension = extension;
    }

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomKickOutReason getReason() {
        return reason;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public enum ChatRoomKickOutReason {
        KICK_OUT_BY_MANAGER
    }
}
