package com.daltavia.utils;

import android.content.Context;

import com.elvavik.service.GetuiIntentService;
import com.igexin.sdk.PushManager;

/**
 * Push set-up: Getui hands its client id and pass-through messages to GetuiIntentService.
 */
public class PushUtils {

    public static void initGetui(Context context) {
        Context app = context.getApplicationContext();
        PushManager.getInstance().registerPushIntentService(app, GetuiIntentService.class);
        PushManager.getInstance().initialize(app);
    }
}
