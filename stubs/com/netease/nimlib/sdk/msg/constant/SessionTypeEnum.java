package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for NetEase NIM's SessionTypeEnum (stubs/): the kinds of session the app uses. */
public enum SessionTypeEnum {
    Team, ChatRoom, P2P;

    public int getValue() {
        return ordinal();
    }
}
