package com.daltavia.interfaces;

/**
 * What a request module tells its caller about one API request: onStart as it is sent, onEnd when
 * it comes back or fails, and onSuccess with the result. onError carries a message for callers
 * that report failures themselves.
 */
public interface ApiRequestCallBack<T> {

    void onStart();

    void onEnd();

    void onSuccess(T t);

    void onError(String error);
}
