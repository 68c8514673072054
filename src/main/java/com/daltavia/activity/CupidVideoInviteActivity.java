/*
 * Shows a full-screen invitation to a video room, taken from the "videoRoom" intent extra, and
 * lets the user join or dismiss it. onCreate reads the extras, starts a short vibration and builds
 * one of three layouts in initView. initView also arms a 30-second timer that closes the screen.
 * Closing by button or timer goes through finish, which cancels pending handler tasks and the
 * vibration. Joining closes this screen first, then hands the room to the live-video screen once
 * any running live session has stopped.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;
import me.daltavia.databinding.ActivityCupidVideoInviteBinding;

public class CupidVideoInviteActivity extends Activity implements View.OnClickListener {

    private ActivityCupidVideoInviteBinding binding;
    private CurrentMember currentMember;
    /**
     * Runs the auto-close timer. finish sets this to null after clearing its queue, so later code
     * must not rely on it.
     */
    private Handler handler = new Handler();
    private Vibrator vibrator;
    private VideoRoom videoRoom;
    /**
     * Statistics page name. It defaults to page_cupid_video_invite when the intent has no
     * page_from extra.
     */
    private String page;
    // 邀请模式，team_video_invite 为相亲场邀请
    private String model;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the invite appear over the lock screen, dismiss a non-secure keyguard, wake the
        // display and keep it on while shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cupid_video_invite);
        videoRoom = (VideoRoom) getIntent().getSerializableExtra("videoRoom");
        page = getIntent().getStringExtra("page_from") != null ? getIntent().getStringExtra("page_from") : "page_cupid_video_invite";
        model = getIntent().getStringExtra("video_invite_model");
        // Without a room there is nothing to show, so the screen closes right after setting its
        // layout. None of the member, vibration or view setup runs.
        if (videoRoom == null) {
            finish();
        } else {
            currentMember = CurrentMember.mine(this);
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // The pattern starts at once, vibrates 800 ms, pauses 500 ms and vibrates 800 ms
            // again; -1 means it plays once without repeating.
            vibrator.vibrate(new long[]{0, 800, 500, 800}, -1);
            StatUtil.viewPage(this, page);
            initView();
            initListener();
        }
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

    private void initView() {
        if (handler != null) {
            // Closes the invite after 30 000 ms if the user has not answered. The runnable is
            // dropped when finish clears the handler.
            handler.postDelayed(closeTimerRunnable, 30 * 1000);
        }
        // A team invite needs both a team on the room and the team_video_invite mode. It shows a
        // text line instead of a member card: the room name when the team location is 全国,
        // otherwise the team's city.
        if (videoRoom.team != null && "team_video_invite".equals(model)) {
            binding.baseInfoLayout.setVisibility(View.INVISIBLE);
            binding.contentText.setVisibility(View.VISIBLE);
            binding.contentText.setText("全国".equals(videoRoom.team.location) ? videoRoom.name + "开始相亲了！"
                    : videoRoom.team.getLocationCity() + "地区相亲场开始了！");
        } else if (!videoRoom.hasOppositeSexGuest(this)) {
            binding.baseInfoLayout.setVisibility(View.INVISIBLE);
            binding.contentText.setVisibility(View.VISIBLE);
            binding.contentText.setText(videoRoom.name);
        } else {
            binding.contentText.setVisibility(View.INVISIBLE);
            binding.baseInfoLayout.setVisibility(View.VISIBLE);
            LiveMember targetMember;
            // sex 0 selects the invited female member and any other value selects the invited male
            // member. This branch relies on that invite entry being present.
            if (currentMember.sex == 0) {
                targetMember = videoRoom.invite_female.member;
            } else {
                targetMember = videoRoom.invite_male.member;
            }

            ImageDownloader.getInstance().loadCirCle(this, binding.avatar, targetMember.avatar_url, R.drawable.daltavia_img_avatar_bg);
            String nicknameAgeLocationStr = "";
            String nickname = targetMember.nickname;
            int age = targetMember.age;
            String location = targetMember.location;
            // Joins the non-empty parts with " | ". Nickname Amy, age 25 and location Beijing give
            // "Amy | 25 | Beijing". An empty nickname with age 0 leaves just "Beijing", and an
            // empty location leaves "Amy | 25 | ".
            nicknameAgeLocationStr = nicknameAgeLocationStr.concat(TextUtils.isEmpty(nickname) ? "" : nickname + " | ");
            nicknameAgeLocationStr = nicknameAgeLocationStr.concat(age == 0 ? "" : age + " | ");
            nicknameAgeLocationStr = nicknameAgeLocationStr.concat(TextUtils.isEmpty(location) ? "" : location);
            binding.baseInfo.setText(nicknameAgeLocationStr);
            binding.recommendedReason.setText(getString(R.string.cupid_video_invite_recommended_reason, getRecommendedReason(targetMember)));
        }
    }

    /**
     * Picks the same-region reason when both locations are non-empty and either contains the
     * other, e.g. "Shenzhen, Guangdong" and "Shenzhen". Otherwise, including when either is empty,
     * it falls back to the age-match reason.
     */
    private String getRecommendedReason(LiveMember liveMember) {
        return (!TextUtils.isEmpty(liveMember.location) && !TextUtils.isEmpty(currentMember.location))
                && (liveMember.location.contains(currentMember.location) || currentMember.location.contains(liveMember.location)) ? "你们在同一地区" : "你们年龄很般配";
    }

    private void initListener() {
        binding.closeBtn.setOnClickListener(this);
        binding.joinLiveBtn.setOnClickListener(this);
    }

    private void startWaveView() {
        TypedArray a = obtainStyledAttributes(null,R.styleable.LiveAvatarView,0,0);
        int color = a.getColor(7,
                ContextCompat.getColor(this,R.color.daltavia_text_yellow_color));
        a.recycle();
        binding.waveView.setColor(color);
        binding.waveView.setVisibility(View.VISIBLE);
        binding.waveView.setSpeed(800);
        binding.waveView.start();
    }

    private void stopWaveView() {
        binding.waveView.stop();
        binding.waveView.setVisibility(View.INVISIBLE);
    }

    private void startVideoLive(final VideoRoom videoRoom) {
        // Any running live session is stopped first. When stopLive reports that it stopped one,
        // the video screen starts 1000 ms later; otherwise it starts at once. A fresh Handler and
        // the application context are used because the caller has already finished this activity,
        // which nulled the handler field.
        boolean isStopNim = NimLiveUtils.stopLive(getApplicationContext());
        NimLiveUtils.stopVideoLive(getApplicationContext());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NimLiveUtils.startVideoActivityWithInvite(getApplicationContext(), videoRoom);
            }
        }, isStopNim ? 1000 : 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBtn:
                StatUtil.count(this, "click_close_video_invite", page);
                finish();
                break;
            case R.id.joinLiveBtn:
                // finish runs before startVideoLive, so timer and vibration cleanup happen first.
                // startVideoLive does not depend on this activity's handler.
                finish();
                startVideoLive(videoRoom);
                StatUtil.count(this, "click_join_video_invite", page);
                break;
        }
    }

    private Runnable closeTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the call when the screen is already closing from a button tap.
            if (!isFinishing()) {
                finish();
            }
        }
    };

    /**
     * Back is ignored. Once shown, the invite ends only through the close or join button or the
     * 30-second timer.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        // Clearing every pending callback keeps the auto-close timer from firing after the screen
        // is gone. Nulling the handler makes onDestroy skip a second cleanup.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        super.finish();
        // Zero animation resources make the screen disappear without an exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Covers destruction that did not go through finish, so the timer and vibration still
        // stop.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        super.onDestroy();
    }
}
