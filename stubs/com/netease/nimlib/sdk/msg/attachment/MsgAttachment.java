package com.netease.nimlib.sdk.msg.attachment;

/** Stand-in for NetEase NIM's MsgAttachment (stubs/): what a custom or notice message carries. */
public interface MsgAttachment {
    String toJson(boolean send);
}
