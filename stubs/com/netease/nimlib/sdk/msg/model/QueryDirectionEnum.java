package com.netease.nimlib.sdk.msg.model;

/** Stand-in for NetEase NIM's QueryDirectionEnum (stubs/): history is read towards older messages. */
public enum QueryDirectionEnum {
    QUERY_OLD
}
