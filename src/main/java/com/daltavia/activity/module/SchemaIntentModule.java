/*
 * Maps the host of a daltavia URI to a screen, with the details in its query parameters; an
 * unknown or missing host does nothing.
 */
package com.daltavia.activity.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.daltavia.activity.MainActivity;
import com.elvavik.common.CommonUtils;

/**
 * Opens the screen that a daltavia: link of an H5 page names: daltavia://member?id=ID (a member's
 * page), daltavia://roses and daltavia://vips (buying), daltavia://main?tab=N (a tab of the main
 * screen).
 */
public class SchemaIntentModule {
    private final Activity activity;

    public SchemaIntentModule(Activity activity) {
        this.activity = activity;
    }

    public void parseUri(Uri uri) {
        // String.valueOf turns a null host into the text null, which matches no case, so the
        // switch never receives null.
        String host = String.valueOf(uri.getHost());
        switch (host) {
            case "member":
                CommonUtils.gotoMemberDetail(activity, uri.getQueryParameter("id"), null);
                break;
            case "roses":
                CommonUtils.gotoBuyRose(activity, uri.getQueryParameter("from"));
                break;
            case "vips":
                CommonUtils.gotoBuyVip(activity, uri.getQueryParameter("from"));
                break;
            case "main":
                Intent intent = new Intent("reload_tab");
                intent.setClass(activity, MainActivity.class);
                // CLEAR_TOP removes the screens above an existing main screen in the task instead
                // of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                String tab = uri.getQueryParameter("tab");
                // Only an all-digit tab is passed: tab=2 gives tab_index 2, while tab=-1 or tab=x
                // adds no extra.
                if (tab != null && tab.matches("\\d+")) {
                    intent.putExtra("tab_index", Integer.parseInt(tab));
                }
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
