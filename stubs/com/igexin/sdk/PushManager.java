package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Getui push's PushManager (stubs/). initialize gives this install its client id
 * (kept across starts) and hands it to the registered intent service, as the push service does
 * once it is online. There is no push server here to take a receipt, so none is sent.
 */
public class PushManager {
    private static final PushManager instance = new PushManager();
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return instance;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    public void initialize(Context context) {
        if (intentService != null) {
            Intent intent = new Intent(GTIntentService.ACTION_CLIENT_ID).setClass(context, intentService);
            context.startService(intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context)));
        }
    }

    public String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        return cid;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
