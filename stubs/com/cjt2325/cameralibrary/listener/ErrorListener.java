package com.cjt2325.cameralibrary.listener;

/** Stand-in for the CJT camera library's ErrorListener (stubs/). */
public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
