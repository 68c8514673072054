package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for NetEase NIM's InvocationFuture (stubs/): the outcome of a service call, which is
 * done when it is made. The callback gets it on the main looper: LocalIm.OK is success, any other
 * code a failure.
 */
public class InvocationFuture<T> {
    private final int code;
    private final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == LocalIm.OK) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
