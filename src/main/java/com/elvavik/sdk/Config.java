package com.elvavik.sdk;

import android.content.Context;

import com.elvavik.common.CommonDefine;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.DeviceUtils;

/**
 * Ids and keys the app is built with, read from the manifest's application meta-data under the
 * lookup names of CommonDefine. The manifest holds placeholders, never real keys.
 */
public class Config {

    public static String getMiApiKey(Context context) {
        return DeviceUtils.getMetaValue(context, CommonDefine.MI_API_KEY);
    }

    public static String getMiWxAppId(Context context) {
        return DeviceUtils.getMetaValue(context, CommonDefine.MI_WX_APP_ID);
    }

    public static String getWxPayAppId(Context context) {
        return DeviceUtils.getMetaValue(context, CommonDefine.WX_PAY_APP_ID);
    }

    /**
     * WeChat sign-in is offered only when the build has a WeChat app id.
     */
    public static boolean isSupportWx(Context context) {
        return !TextUtils.isEmpty(getMiWxAppId(context));
    }

    /**
     * url on the app's servers (https://api.app.example/ and its pay server
     * https://api.paysvc.example/) sent to the server that the setting mi.api.url names, as MiApi
     * sends its calls; url itself without the setting.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("mi.api.url");
        return server == null || url == null ? url : url.replaceFirst("^https://api\\.(app|paysvc)\\.example/", server);
    }
}
