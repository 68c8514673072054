package com.netease.nimlib.sdk.chatroom.constant;

/** Stand-in for NetEase NIM's MemberQueryType (stubs/): the members who entered as guests. */
public enum MemberQueryType {
    GUEST
}
