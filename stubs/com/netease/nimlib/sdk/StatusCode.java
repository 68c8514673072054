package com.netease.nimlib.sdk;

/** Stand-in for NetEase NIM's StatusCode (stubs/): the login states the app tells apart. */
public enum StatusCode {
    UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED, KICKOUT, KICK_BY_OTHER_CLIENT, FORBIDDEN
}
