package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics' MobclickAgent (stubs/): there is no analytics server here, so
 * nothing is recorded or sent.
 */
public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
