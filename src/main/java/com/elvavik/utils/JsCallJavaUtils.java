package com.elvavik.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * What the H5 pages ask of the app through the "Mi" bridge: a call, a QQ chat, the location.
 */
public class JsCallJavaUtils {

    public static void makePhoneCall(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A temporary QQ chat with QQnum; content is what the page suggests to say.
     */
    public static void makeQQTempConversation(Context context, String QQnum, String content) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + QQnum
                + "&version=1&content=" + Uri.encode(content == null ? "" : content)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Keeps the province that the page located the member in.
     */
    public static void updateAndroidLocation(Context context, String province) {
        PrefUtils.putString(context, "location", province);
    }
}
