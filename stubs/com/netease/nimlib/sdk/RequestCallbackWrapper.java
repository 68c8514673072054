package com.netease.nimlib.sdk;

/**
 * Stand-in for NetEase NIM's RequestCallbackWrapper (stubs/): the three outcomes in one call,
 * with LocalIm.OK for success and -1 for an exception.
 */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    private static final int EXCEPTION = -1;

    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(LocalIm.OK, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(EXCEPTION, null, exception);
    }
}
