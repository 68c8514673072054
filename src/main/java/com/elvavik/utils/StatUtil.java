package com.elvavik.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events through Umeng. A click is counted as "action@page" (CommonDefine.StatAction
 * builds its keys the same way), or as the action alone when no page is given.
 */
public class StatUtil {

    public static void count(Context context, String action, String page) {
        MobclickAgent.onEvent(context, page == null ? action : action + "@" + page);
    }

    public static void viewPage(Context context, String page) {
        MobclickAgent.onEvent(context, page);
    }

    /**
     * An event of the signed-in member (memberId, null when there is none). Umeng ties events to
     * the device, so only the event id is sent.
     */
    public static void stat(Context context, String eventId, String memberId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
