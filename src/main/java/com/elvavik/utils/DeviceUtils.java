package com.elvavik.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.elvavik.common.CommonDefine;
import com.elvavik.notification.utils.TextUtils;

import java.util.UUID;

/**
 * Facts about the installed app and the device.
 */
public class DeviceUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The manifest's application meta-data value of that name as text, "" when there is none.
     */
    public static String getMetaValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The device id, worked out once and kept under CommonDefine.PREF_KEY_IMEI: the phone's IMEI
     * where the READ_PHONE_STATE permission gives it, else ANDROID_ID, else a random UUID.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String imei = PrefUtils.getString(context, CommonDefine.PREF_KEY_IMEI);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm != null ? tm.getDeviceId() : null;
        } catch (SecurityException e) {
            imei = null;
        }
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(imei)) {
            imei = UUID.randomUUID().toString();
        }
        PrefUtils.putString(context, CommonDefine.PREF_KEY_IMEI, imei);
        return imei;
    }
}
