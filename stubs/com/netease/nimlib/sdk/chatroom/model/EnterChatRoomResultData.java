package com.netease.nimlib.sdk.chatroom.model;

/** Stand-in for NetEase NIM's EnterChatRoomResultData (stubs/): the app reads nothing from it. */
public class EnterChatRoomResultData {
}
