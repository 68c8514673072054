package com.elvavik.utils;

import android.content.Context;

import com.elvavik.model.CurrentMember;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.daltavia.model.Configuration;
import com.elvavik.common.CommonDefine;
import com.google.gson.Gson;

/**
 * Reads and writes the app's one preference file, CommonDefine.APP_PREF_FILE. The screen sizes
 * are the ones SplashActivity stores; before it has run they come from the display metrics.
 */
public class PrefUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(CommonDefine.APP_PREF_FILE, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    /**
     * The server's settings that DaltaviaService keeps as JSON under
     * CommonDefine.PREF_KEY_CONFIGURATION; null before the first answer.
     */
    public static Configuration getConfig(Context context) {
        String json = getString(context, CommonDefine.PREF_KEY_CONFIGURATION);
        return json == null ? null : new Gson().fromJson(json, Configuration.class);
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().commit();
        CurrentMember.clearCache();
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return getInt(context, CommonDefine.IntentField.SCREEN_WIDTH, dm.widthPixels);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return getInt(context, CommonDefine.IntentField.SCREEN_HEIGHT, dm.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        return getInt(context, CommonDefine.IntentField.STATUSBAR_HEIGHT, 0);
    }

    /**
     * The height that keeps the ratio of the screen below the status bar at the given width, e.g.
     * 480 wide on a 1080 x 1920 screen with a 60 px bar gives 480 * 1860 / 1080 = 826.
     */
    public static int getScaledHeight(Context context, int width) {
        int screenWidth = getScreenWidth(context);
        return (getScreenHeight(context) - getStatusBarHeight(context)) * width / screenWidth;
    }
}
