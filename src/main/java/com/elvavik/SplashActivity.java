/*
 * Shows a splash screen with the app version, saves the screen and status-bar sizes to the
 * "daltavia" preferences, and after a one-second delay sends the user to the first unfinished
 * onboarding screen or to the main screen. onCreate builds mRunnable, and checkPermissions posts
 * it on mHandler. The runnable checks currentMember and preference flags in a fixed order. Once a
 * day, when sex is 1, the member is not a matchmaker and today's flag is unset, it instead
 * requests a reception video room, and the Retrofit callback opens that room or the main screen.
 * onDestroy removes the pending runnable and cancels the request so that neither one navigates
 * after the activity is gone.
 */
package com.elvavik;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.elvavik.http.volley.VoListener;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.DeviceUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.MatchMakerReceptionActivity;
import com.daltavia.activity.NewBaseInfosActivity;
import com.daltavia.activity.TagsInfosActivity;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LogUploader;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity implements VoListener {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Created during construction on the main thread, so mRunnable runs there and can start
     * activities directly.
     */
    Handler mHandler = new Handler();
    Runnable mRunnable;
    private CurrentMember currentMember;
    private TextView mVersionTextView;
    private Context context;
    /**
     * Kept as a field so that onDestroy can cancel a request still in flight.
     */
    private Call<VideoRoom> mReceptionCall;
    /**
     * Given to the storage-denied dialog; a click closes the splash without routing anywhere.
     */
    private OnVideoViewClickListener clickListener = new OnVideoViewClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "onCreate :: ");
        // The "clearData" action wipes preferences and the API instance before currentMember is
        // loaded on the next lines, so routing sees the cleared state.
        if (getIntent() != null && "clearData".equals(getIntent().getAction())) {
            PrefUtils.clear(this);
            MiApi.clearInstance(this);
        }
        setContentView(R.layout.mi_activity_splash);
        currentMember = CurrentMember.mine(this);
        this.context = this;
        mVersionTextView = (TextView) findViewById(R.id.mi_splash_version);
        String version = DeviceUtils.getVersionName(context);
        mVersionTextView.setText(getString(R.string.mi_app_version, version));
        StatUtil.viewPage(context, "page_splash");
        ApplicationUtils.guestOnUmengEvent(SplashActivity.this, "on_splash_start");
        // Only the first failing check decides the target. For example, a member with a nickname
        // but an empty id goes to NewBaseInfosActivity whatever the sex value, and the avatar and
        // tags steps are reached only when sex is 1.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                if (TextUtils.isEmpty(currentMember.nickname)) {
                    intent.setClass(context, com.daltavia.activity.GuideActivity.class);
                } else if (TextUtils.isEmpty(currentMember.id) || !PrefUtils.getBoolean(context, "finish_base_infos")) {
                    intent.setClass(context, NewBaseInfosActivity.class);
                } else if (currentMember.sex == 1 && !PrefUtils.getBoolean(context, "up_avatar_success")) {
                    intent.setClass(context, UploadAvatarActivity.class);
                    intent.putExtra("app_type", "daltavia");
                    intent.putExtra("upload_avatar_from", "register");
                } else if (currentMember.sex == 1 && !PrefUtils.getBoolean(context, "finish_tags_infos")) {
                    intent.setClass(context, TagsInfosActivity.class);
                } else {
                    // The preference key ends with today's date, so the reception flag effectively
                    // resets each day. It is set before the request, so a failed request is not
                    // retried until tomorrow.
                    String today = DateUtils.today();
                    if (currentMember.sex == 1 && !currentMember.isMatchmaker && !PrefUtils.getBoolean(context,
                            "match_maker_reception" + today)) {
                        PrefUtils.putBoolean(context, "match_maker_reception" + today, true);
                        getReceptionVideoRoom();
                        // Returns without finish(); the Retrofit callback starts the next screen
                        // and finishes this one.
                        return;
                    }
                    intent.setClass(context, MainActivity.class);
                }
                startActivity(intent);
                finish();
            }
        };

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sp = getSharedPreferences("daltavia", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("screen_width", outMetrics.widthPixels);
        editor.putInt("screen_height", outMetrics.heightPixels);
        editor.putInt("statusbar_height", getStatusBarHeight());
        Logger.i(TAG, "onCreate :: width = " + outMetrics.widthPixels + ", height = " + outMetrics.heightPixels);
        // commit() writes synchronously, so the sizes are on disk before the delayed navigation
        // runs.
        editor.commit();
        checkPermissions();

        fullScreenAdapt();
    }

    /**
     * Hides the status and navigation bars and lays content out behind them. The sticky immersive
     * flag makes a swipe show the bars only temporarily. Any exception is printed and ignored,
     * leaving the default window.
     */
    private void fullScreenAdapt() {
        try {
            // 隐藏各种导航栏
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests no permissions itself. It clears data through AppUtils and schedules routing 1000
     * ms later.
     */
    private void checkPermissions() {
        AppUtils.clearDataOnSplash();
        mHandler.postDelayed(mRunnable, 1000);
    }

    /**
     * @return 状态栏高度（像素），取不到时为 0
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name. getIdentifier returns 0 when the resource is
        // absent, so the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onResume() {
        Logger.i(TAG, "onResume ::");
        super.onResume();
        // Paired with onPageEnd and onPause in onPause so that analytics times each visible period
        // of this page.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        Logger.i(TAG, "onPause ::");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops a routing run that is still pending when the activity is destroyed within the
        // one-second delay.
        mHandler.removeCallbacks(mRunnable);
        if (mReceptionCall != null) {
            mReceptionCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays occur when the request is interrupted; the method returns before logging.
        if (grantResults.length == 0 || permissions.length == 0) {
            return;
        }
        Logger.i(TAG, "onRequestPermissionsResult:" + requestCode + ", grantResults length = " + grantResults.length +
                ", permissions length = " + permissions.length);
        // Only request code 203 is handled; any other code is ignored.
        switch (requestCode) {
            case 203:
                doAllPermissionsResult(permissions, grantResults);
                break;
            default:
                break;
        }
    }

    /**
     * 处理所有的授权回调
     */
    private void doAllPermissionsResult(String[] permissions, int[] grantResults) {
        // Starts true, so a result with no storage entry still counts as permitted.
        boolean hasStoragePermission = true;
        for (int i = 0; i < permissions.length; i++) {
            // The i < grantResults.length check keeps a shorter results array from throwing an
            // index exception. A denial shows the custom permission dialog, whose click finishes
            // the activity.
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && i < grantResults.length &&
                    grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                AppUtils.setCustomPermission(context, context.getString(R.string.permission_dialog_storage_permission,
                        DeviceUtils.getAppName(context)), clickListener);
                hasStoragePermission = false;
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && i < grantResults.length &&
                    grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // With storage granted, creates the log root directory and the Glide cache
                // directory under it.
                LogUploader.getInstance().mkdirs("");
                //glide缓存目录
                LogUploader.getInstance().mkdirs("glide_cache");
                Logger.i(TAG, "doAllPermissionsResult :: has storage permission");
            }
        }
        Logger.i(TAG, "doAllPermissionsResult :: hasStoragePermission = " + hasStoragePermission);
        // Routing is posted with no delay only when storage was not denied; otherwise the dialog
        // leaves the user on this screen.
        if (hasStoragePermission) {
            mHandler.postDelayed(mRunnable, 0);
            AppUtils.clearDataOnSplash();
        }
    }

    //获取推荐红娘的房间
    private void getReceptionVideoRoom() {
        final Intent intent = new Intent();
        mReceptionCall = MiApi.getInstance().getRomoReception();
        mReceptionCall.enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {

                // A non-2xx response or an empty body falls back to MainActivity instead of the
                // reception screen.
                if (response.isSuccessful() && response.body() != null) {
                    intent.setClass(context, MatchMakerReceptionActivity.class);
                    VideoRoom videoRoom = response.body();
                    // The room is passed whole as an extra, with the splash page as its source.
                    intent.putExtra("video_room", videoRoom);
                    intent.putExtra("page_from", "page_splash");
                } else {
                    intent.setClass(context, MainActivity.class);
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                // A call cancelled by onDestroy returns without navigating, because the activity
                // is already finishing.
                if (call.isCanceled()) {
                    return;
                }
                // Any other failure, such as a network error, goes to MainActivity so that the
                // user is not stuck on the splash.
                intent.setClass(context, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

}
