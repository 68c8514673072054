package com.alibaba.sdk.android.feedback.impl;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

/**
 * Stand-in for Alibaba feedback's FeedbackAPI (stubs/). There is no feedback service here: no
 * feedback screen opens, so no reply ever waits unread.
 */
public final class FeedbackAPI {
    private FeedbackAPI() {
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        callback.onSuccess(0);
    }

    public static void openFeedbackActivity() {
    }

    public static void setAppExtInfo(JSONObject info) {
    }
}
