package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Stand-in for NetEase NIM's Observer (stubs/). */
public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
