package com.daltavia.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.elvavik.MiApplication;
import com.elvavik.SplashActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.MainActivity;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * App-wide helpers: whether a screen can still be used, finishing a screen by class, logging out.
 */
public class AppUtils {

    /**
     * @return false for a null context and for an activity that is finishing or destroyed, so
     * callbacks arriving late don't touch a dead screen
     */
    public static boolean contextExist(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static void finishActivity(Context context, Class<? extends Activity> activityClass) {
        Activity activity = ((MiApplication) context.getApplicationContext()).getActivity(activityClass);
        if (activity != null) {
            activity.finish();
        }
    }

    public static Activity getTopActivity(Context context) {
        return ((MiApplication) context.getApplicationContext()).getTopActivity();
    }

    /**
     * Drops the member's session everywhere (preferences, API headers, IM) and restarts at the
     * splash screen, which then routes to the login landing.
     */
    public static void logout(Context context) {
        NIMClient.getService(AuthService.class).logout();
        PrefUtils.clear(context);
        MiApi.clearInstance(context);
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Called when the splash starts: drops the member kept in memory, so the routing reads the
     * stored one.
     */
    public static void clearDataOnSplash() {
        CurrentMember.clearCache();
    }

    public static boolean hasCameraPermission(Context context, OnVideoViewClickListener listener) {
        return hasPermission(context, Manifest.permission.CAMERA, 204);
    }

    public static boolean checkStoragePermission(Context context) {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 203);
    }

    public static boolean hasAudioPermission(Context context, OnVideoViewClickListener listener) {
        return hasPermission(context, Manifest.permission.RECORD_AUDIO, 205);
    }

    /**
     * The words for a member's online state: 1 online, anything else offline.
     */
    public static String getOnlineStateStr(int online) {
        return online == 1 ? "在线" : "离线";
    }

    /**
     * Video needs both the camera and the microphone.
     */
    public static boolean hasVideoPermission(Context context, OnVideoViewClickListener listener) {
        boolean camera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean audio = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (!camera && !audio && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 204);
            return false;
        }
        return hasCameraPermission(context, listener) && hasAudioPermission(context, listener);
    }

    /**
     * @return whether the app holds the permission; if not, an activity asks the member for it
     */
    private static boolean hasPermission(Context context, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
        return false;
    }

    /**
     * Explains a permission the member refused; the button calls the listener back.
     */
    public static void setCustomPermission(Context context, String content, final OnVideoViewClickListener listener) {
        if (!contextExist(context)) {
            return;
        }
        CustomDialog dialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog customDialog) {
            }

            @Override
            public void onPositiveBtnClick(CustomDialog customDialog) {
                if (listener != null) {
                    listener.onClick(customDialog.btnPositive);
                }
            }
        });
        dialog.textContent.setText(content);
        dialog.btnNegative.setVisibility(View.GONE);
    }

    /**
     * Sizes the dialog to a share of the screen's width and height.
     */
    public static void setDialogTheme(android.app.Dialog dialog, double width, double height) {
        android.view.Window window = dialog.getWindow();
        if (window != null) {
            android.util.DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
            window.setLayout((int) (metrics.widthPixels * width), (int) (metrics.heightPixels * height));
        }
    }

    // ---- calls ----

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Explains that video needs the camera and the microphone, after the member refused them.
     */
    public static void setVideoPermission(Context context, OnVideoViewClickListener listener) {
        setCustomPermission(context, "视频需要摄像头和麦克风权限，请在设置中开启", listener);
    }

    /**
     * Whether a member is signed in on this device.
     */
    public static boolean hasLogin(Context context) {
        return !android.text.TextUtils.isEmpty(CurrentMember.mine(context).id);
    }

    /**
     * Whether the main screen is the newest screen and the app is in front.
     */
    public static boolean mainActivityVisible(Context context) {
        MiApplication application = (MiApplication) context.getApplicationContext();
        return application.appVisible && application.getTopActivity() instanceof MainActivity;
    }
}
