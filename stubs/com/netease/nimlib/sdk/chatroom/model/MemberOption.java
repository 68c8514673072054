package com.netease.nimlib.sdk.chatroom.model;

/** Stand-in for NetEase NIM's MemberOption (stubs/): a member of a chat room. */
public class MemberOption {
    private final String roomId;
    private final String account;

    public MemberOption(String roomId, String account) {
        this.roomId = roomId;
        this.account = account;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }
}
