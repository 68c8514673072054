package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for Getui push's PushManager (stubs/). There is no push server here to take a
 * receipt, so none is sent.
 */
public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
