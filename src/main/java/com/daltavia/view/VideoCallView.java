/*
 * Renders one side of a video call: the user's own and the other party's avatars, the other
 * party's profile line, a camera toggle, a set of action buttons and a call-duration timer.
 * refreshView is the entry point. It stores the VideoCall and click listener that
 * setRemoteFrameLoaded and onClick later read, and picks which buttons to show from whether the
 * current member is the camera operator and whether the call is free. The timer is a Runnable that
 * reposts itself on a Handler every second until stopTimer removes it. Every click is routed
 * through onClick to the VideoCallClickListener, chosen by view id.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.daltavia.activity.module.VideoCallRequestModule;
import com.daltavia.interfaces.VideoCallClickListener;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoCall;

import java.util.Locale;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoCallBinding;

public class VideoCallView extends RelativeLayout implements View.OnClickListener {

    /**
     * Set by the owner once the remote video has drawn a frame; the camera button shows only while
     * this is true and the current member is the camera operator.
     */
    private boolean remoteFrameLoaded = false;
    private VideoCall videoCall;
    private CurrentMember currentMember;
    private VideoCallDurationListener listener;
    /**
     * Bound to the looper of the thread that constructed the view, so timeRunnable and its text
     * updates run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Wall-clock start in milliseconds, set by startTimer; each tick measures against it instead
     * of counting ticks, so a late tick does not drift the display.
     */
    private long startCallTimeMills;

    public interface VideoCallDurationListener {
        void currProgress(long progress);
    }

    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            long currentTimeMills = System.currentTimeMillis();
            // Whole elapsed seconds. Example: 125,400 ms gives 125, shown as 02:05 (125/60 = 2
            // minutes, 125%60 = 5 seconds); minutes never wrap into hours, so 61 minutes shows as
            // 61:00.
            long progressMills = (currentTimeMills - startCallTimeMills) / 1000;
            long secondLong = progressMills % 60;
            long minuteLong = progressMills / 60;
            binding.time.setText(String.format(Locale.CHINA, "%02d:%02d", minuteLong, secondLong));
            if (listener != null) {
                // The value passed on is whole seconds.
                listener.currProgress(progressMills);
            }
            // Reposting makes the tick repeat each second until stopTimer or startTimer removes
            // it.
            handler.postDelayed(this, 1000);
        }
    };

    public VideoCallView(Context context) {
        super(context);
        init();
    }

    public VideoCallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Public so the owner can reach the inflated child views directly.
     */
    public DaltaviaViewVideoCallBinding binding;
    private VideoCallClickListener onClickListener;

    private void init() {
        // attachToParent is true, so the layout's root becomes a child of this RelativeLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_video_call, this, true);
        currentMember = CurrentMember.mine(getContext());
    }

    /**
     * Before refreshView has supplied a VideoCall, only the flag is stored; refreshView applies it
     * later.
     */
    public void setRemoteFrameLoaded(boolean remoteFrameLoaded) {
        this.remoteFrameLoaded = remoteFrameLoaded;
        if (videoCall != null)
            binding.cameraBtnLayout.setVisibility(remoteFrameLoaded && videoCall.isCameraOperator(currentMember.id) ? VISIBLE : INVISIBLE);
    }

    /**
     * Can be called again with updated call state; listeners are reattached each time. The timer
     * starts only when needTimingService is true and the time text is empty, meaning it has not
     * run yet or stopTimer cleared it. me is used without a null check, so videoCall must contain
     * the current member.
     */
    public void refreshView(VideoCall videoCall, boolean needTimingService, VideoCallClickListener onClickListener) {
        this.videoCall = videoCall;
        this.onClickListener = onClickListener;
        LiveMember me = videoCall.inVideoCall(currentMember.id);
        LiveMember others = videoCall.getOthers(getContext());

        boolean isFreeCall = videoCall.free;

        //自己大头像
        String meUrl = CommonUtils.resizeUrl(me.avatar_url, binding.myVideoLayout.getLayoutParams().width, binding.myVideoLayout.getLayoutParams().height);
        // The own avatar URL is sized to myVideoLayout's layout-param width and height, with a
        // default drawable as placeholder.
        ImageDownloader.getInstance().load(getContext(), binding.myVideoBg, meUrl, R.drawable.mi_img_avatar_default);


        //是否显示转换摄像头的按钮
        binding.cameraBtnLayout.setVisibility(remoteFrameLoaded && videoCall.isCameraOperator(currentMember.id) ? VISIBLE : INVISIBLE);
        // One camera-off check drives both the icon and the label.
        boolean isCameraOff = videoCall.cameraIsOff(currentMember.id);
        binding.cameraBtn.setImageResource(isCameraOff ?
                R.drawable.daltavia_img_video_call_camera_off : R.drawable.daltavia_img_video_call_camera_on);
        binding.cameraTxt.setText(isCameraOff ? R.string.video_call_camera_off : R.string.video_call_camera_open);

        // The camera operator in a paid call gets the rose button; a non-operator gets the four
        // action buttons only in a free call. Neither branch hides these views, so their
        // visibility otherwise comes from the layout or an earlier call.
        if (videoCall.isCameraOperator(currentMember.id)) {
            if (!isFreeCall)//免费视频夹在中间就是一个相机按钮
                binding.bugRosesBtn.setVisibility(View.VISIBLE);
        } else {
            if (isFreeCall) {//免费视频才会显示

                //显示下方4个button按钮
                binding.buttonListLayout.setVisibility(VISIBLE);
                binding.reportBtn.setOnClickListener(this);
                binding.privateLiveBtn.setOnClickListener(this);
                binding.editInfoBtn.setOnClickListener(this);
                binding.inviteJoinTeamBtn.setOnClickListener(this);

            }
        }

        // others may be null; the else branch resets the avatar and clears the name and info text.
        if (others != null) {
            //对方大头像
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            String otherUrl = CommonUtils.resizeUrl(others.avatar_url, metrics.widthPixels, metrics.heightPixels);
            ImageDownloader.getInstance().load(getContext(), binding.otherVideoBg, otherUrl, R.drawable.mi_img_avatar_default);
            ImageDownloader.getInstance().loadCirCle(getContext(), binding.avatar, others.avatar_url, R.drawable.daltavia_img_avatar_bg);
            binding.nickname.setText(others.nickname);
            //基本资料 24岁 | 165cm | 北京
            int age = others.age;
            int height = others.height;
            String location = others.location;
            // Each present part is joined with " | ". Example: age 24, height 165 and location X
            // give "24岁 | 165cm | X"; an empty location drops its part.
            String baseInfo = (age == 0 ? "" : age + "岁").concat(height == 0 ? "" : " | " + height + "cm").concat(TextUtils.isEmpty(location) ? "" : " | " + location);
            binding.baseInfo.setText(baseInfo);
        } else {
            binding.avatar.setImageResource(R.drawable.daltavia_img_avatar_bg);
            binding.nickname.setText("");
            binding.baseInfo.setText("");
        }

        // 视频通话时间
        if (needTimingService && TextUtils.isEmpty(binding.time.getText())) {
            startTimer(videoCall);
        }

        // These four are always wired, unlike the free-call buttons, which are wired only in that
        // branch.
        binding.baseInfoLayout.setOnClickListener(this);
        binding.closeChat.setOnClickListener(this);
        binding.cameraBtn.setOnClickListener(this);
        binding.bugRosesBtn.setOnClickListener(this);

    }

    /**
     * Resets the start time and display, removes any pending tick so only one loop runs, schedules
     * the first tick one second later, then reports the connection for this call_id through
     * VideoCallRequestModule.
     */
    private void startTimer(VideoCall videoCall) {
        binding.timeLayout.setVisibility(View.VISIBLE);
        startCallTimeMills = System.currentTimeMillis();
        binding.time.setText("00:00");
        handler.removeCallbacks(timeRunnable);
        handler.postDelayed(timeRunnable, 1000);
        new VideoCallRequestModule(getContext()).postConnected(videoCall.call_id);
    }

    /**
     * Clearing the text lets the next refreshView with needTimingService start a fresh timer.
     */
    public void stopTimer() {
        handler.removeCallbacks(timeRunnable);
        binding.timeLayout.setVisibility(View.GONE);
        binding.time.setText("");
    }

    public void setVideoCallDurationListener(VideoCallDurationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until refreshView supplies a listener, and unlisted ids do nothing.
        if (onClickListener != null)
            switch (v.getId()) {
//                点击cameraView 切换摄像头
                case R.id.cameraBtn:
                    onClickListener.onClickCameraSwitch();
                    break;
                case R.id.baseInfoLayout:
                    onClickListener.onClickBaseInfo();
                    break;
//                点击关闭按钮
                case R.id.closeChat:
                    onClickListener.onClickClosePage();
                    break;
//                举报
                case R.id.reportBtn:
                    onClickListener.onClickReport();
                    break;
//                私聊
                case R.id.privateLiveBtn:
                    onClickListener.onClickPrivateLive();
                    break;
//                编辑资料
                case R.id.editInfoBtn:
                    onClickListener.onClickEditInfo();
                    break;
//                邀请入团
                case R.id.inviteJoinTeamBtn:
                    onClickListener.onClickInviteJoinTeam();
                    break;
//                点击送玫瑰按钮
                case R.id.bugRosesBtn:
                    onClickListener.onClickBugRoses();
                    break;
            }
    }
}
