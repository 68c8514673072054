package com.netease.nimlib.sdk;

/** Stand-in for NetEase NIM's RequestCallback (stubs/). */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
