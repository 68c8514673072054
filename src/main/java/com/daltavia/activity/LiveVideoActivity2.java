/*
 * Hosts a single video-room fragment and forwards activity events to it through
 * VideoBaseFragmentInterface. The "video_room_model" intent extra picks the team variant or the
 * regular one. Back presses, new intents, permission results and finish are all handed to that
 * fragment. Most forwarding methods dereference fragmentInterface without a check, so they depend
 * on onCreate having assigned it.
 */
package com.daltavia.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.WindowManager;

import com.elvavik.utils.Logger;
import com.elvavik.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.fragment.TeamLiveVideoFragment;
import com.daltavia.fragment.VideoBaseFragment;
import com.daltavia.interfaces.LiveVideoActivtyInterface;
import com.daltavia.interfaces.VideoBaseFragmentInterface;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;
import me.daltavia.databinding.ActivityLiveVideoBinding;

public class LiveVideoActivity2 extends AgoraBaseActivity implements LiveVideoActivtyInterface {

    protected final String TAG = LiveVideoActivity2.class.getSimpleName();
    /**
     * Tag under which the fragment is added to the fragment manager.
     */
    private final String VIDEO_FRAGMENT_TAG = "video_fragment_tag";

    public ActivityLiveVideoBinding self;
    private FragmentManager fragmentManager;
    /**
     * The same object that is added as a Fragment, so both fragment classes must extend
     * android.app.Fragment for the cast to succeed.
     */
    private VideoBaseFragmentInterface fragmentInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        self = DataBindingUtil.setContentView(this, R.layout.activity_live_video);

        String model = getIntent().getStringExtra("video_room_model");
        // 根据 intent 传入的模式，选择战队视频界面或普通视频界面
        Logger.i(TAG, "onCreate :: model = " + model);

        // Any other value, or a missing extra, selects the regular VideoBaseFragment.
        if ("team_video_room".equals(model)) {
            fragmentInterface = new TeamLiveVideoFragment();
        } else {
            fragmentInterface = new VideoBaseFragment();
        }

        fragmentManager = getFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        mTransaction.add(R.id.fragmentLayout, (Fragment) fragmentInterface, VIDEO_FRAGMENT_TAG);
        // commit schedules the transaction, so the fragment's view is not created by the time this
        // line returns.
        mTransaction.commit();
    }

    @Override
    protected void setPermissionResult(boolean isSet) {
        // Permission results reported by the base activity are passed straight to the fragment.
        fragmentInterface.setPermissionResult(isSet);
    }

    /**
     * super is not called, so neither view nor fragment state is written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent goes to the fragment; the activity's own intent is not replaced.
        fragmentInterface.onNewIntent(intent);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void finish() {
        Logger.writeLog(TAG, "finish:" + this);
        // The fragment is notified before the activity finishes, whether finish is called directly
        // or through finishActivity.
        fragmentInterface.activityFinished();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the fragment alone decides what a back press does, including
        // whether the screen closes.
        fragmentInterface.onBackPressed();
    }

    /**
     * Unlike the other forwarding methods, this one and the two getters below tolerate a null
     * fragment reference.
     */
    public void stopLive() {
        if (fragmentInterface != null)
            fragmentInterface.stopLive();
    }

    public VideoRoom getVideoRoom() {
        return fragmentInterface != null ? fragmentInterface.getVideoRoom() : null;
    }

    public CustomDialog getExitDialog() {
        return fragmentInterface != null ? fragmentInterface.getExitDialog() : null;
    }

    public VideoBaseFragmentInterface getFragmentInterface() {
        return fragmentInterface;
    }
}
