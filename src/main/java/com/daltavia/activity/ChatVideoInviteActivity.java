package com.daltavia.activity;

import android.app.Activity;
import android.app.Service;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;
import me.daltavia.databinding.ActivityChatVideoInviteBinding;

public class ChatVideoInviteActivity extends Activity implements View.OnClickListener {

    private Handler handler = new Handler();
    private ConversationRequestModule conversationRequestModule;
    private CurrentMember currentMember;
    private ActivityChatVideoInviteBinding self;
    private VideoBlindDateRequest videoBlindDateRequest;
    private Vibrator vibrator;
    private final String ACCEPT = "accept";
    private final String REFUSE = "refuse";
    private final String CANCEL = "cancel";

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wake the screen and show the invite above the lock screen
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        self = DataBindingUtil.setContentView(ChatVideoInviteActivity.this, R.layout.activity_chat_video_invite);
        videoBlindDateRequest = (VideoBlindDateRequest) getIntent().getSerializableExtra("video_blind_data_request");
        if (videoBlindDateRequest == null) {
            finish();
        } else {
            conversationRequestModule = new ConversationRequestModule(this, "page_chat_video_invite");
            currentMember = CurrentMember.mine(this);
            initView();
            StatUtil.viewPage(this, "page_chat_video_invite");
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
        if (videoBlindDateRequest.isInitiator(currentMember.id)) { //主动邀约video
            initCallerView();
        } else { //接收video邀请
            initReceiverView();
            StatUtil.count(this, "receive_invite", "page_chat_video_invite");
            vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
            long[] times = new long[]{1 * 1000, 1 * 1000, 2 * 1000, 1 * 1000, 1 * 1000};
            vibrator.vibrate(times, 0);
        }
        handler.postDelayed(closeTimerRunnable, 1 * 1000);
        startWaveView();
    }

    private void startWaveView() {
        TypedArray typedArray = obtainStyledAttributes(null, R.styleable.LiveAvatarView, 0, 0);
        int waveColor = typedArray.getColor(7, ContextCompat.getColor(ChatVideoInviteActivity.this, R.color.daltavia_text_yellow_color));
        typedArray.recycle();
        self.otherAvatarBg.setColor(waveColor);
        self.otherAvatarBg.setVisibility(View.VISIBLE);
        self.otherAvatarBg.setSpeed(800);
        self.otherAvatarBg.start();
    }

    private void stopWaveView() {
        if (self != null && self.otherAvatarBg != null) {
            self.otherAvatarBg.stop();
            self.otherAvatarBg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 主动邀约视图设置
     */
    private void initCallerView() {
        self.videoInviteRefuse.setVisibility(View.GONE);
        self.videoInviteAccept.setVisibility(View.GONE);
        self.videoInviteCancel.setVisibility(View.VISIBLE);
        self.videoInviteCancel.setOnClickListener(this);
        self.videoInviteDesc.setText(R.string.chat_video_invite_caller_desc);
        ImageDownloader.getInstance().loadCirCle(this, self.otherAvatar, videoBlindDateRequest.target.avatar_url, R.drawable.daltavia_img_avatar_bg);
    }


    /**
     * 被邀约方的接口视图设置
     */
    private void initReceiverView() {
        self.videoInviteCancel.setVisibility(View.GONE);
        self.videoInviteRefuse.setVisibility(View.VISIBLE);
        self.videoInviteAccept.setVisibility(View.VISIBLE);
        self.videoInviteRefuse.setOnClickListener(this);
        self.videoInviteAccept.setOnClickListener(this);
        self.videoInviteDesc.setText(R.string.chat_video_invite_receiver_desc);
        ImageDownloader.getInstance().loadCirCle(this, self.otherAvatar, videoBlindDateRequest.initiator.avatar_url, R.drawable.daltavia_img_avatar_bg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.videoInviteRefuse: {
                clickRequestApi(REFUSE);
                StatUtil.count(this, "click_reject_button", "page_chat_video_invite");
                break;
            }
            case R.id.videoInviteAccept: {
                clickRequestApi(ACCEPT);
                StatUtil.count(this, "click_accept_button", "page_chat_video_invite");
                break;
            }
            case R.id.videoInviteCancel: {
                clickRequestApi(CANCEL);
                StatUtil.count(this, "click_cancel_button", "page_chat_video_invite");
                break;
            }
        }
    }

    private void clickRequestApi(String result) {
        if (conversationRequestModule != null) {
            if (ACCEPT.equals(result)) {
                boolean permission = AppUtils.hasVideoPermission(ChatVideoInviteActivity.this, new OnVideoViewClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                if (permission) {
                    conversationRequestModule.postChatVideoInviteResult(videoBlindDateRequest.id, result, new MyApiRequestCallBack(result));
                }
            } else if (REFUSE.equals(result)) {
                conversationRequestModule.postChatVideoInviteResult(videoBlindDateRequest.id, result, null);
                finish();
            } else {
                conversationRequestModule.postChatVideoInviteResult(videoBlindDateRequest.id, result, new MyApiRequestCallBack(result));
                delaysFinish();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    private void delaysFinish() {
        if (handler == null) {
            if (!isFinishing()) {
                finish();
            }
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            }, 2000);
        }
    }

    @Override
    public void finish() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        stopWaveView();
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        stopWaveView();
        if (vibrator != null) {
            vibrator.cancel();
        }
        super.onDestroy();
    }


    private class MyApiRequestCallBack implements ApiRequestCallBack<VideoBlindDateRequest> {
        String type;

        MyApiRequestCallBack(String type) {
            this.type = type;
        }

        @Override
        public void onStart() {
            self.loading.show();
        }

        @Override
        public void onEnd() {
            self.loading.hide();
        }

        @Override
        public void onSuccess(VideoBlindDateRequest request) {
            if (request != null && request.video_room != null) {
                if (VideoBlindDateRequest.Status.ACCEPT == request.status) {
                    if (CANCEL.equals(type)) {
                        Toast.makeText(ChatVideoInviteActivity.this, R.string.chat_video_invite_cancel_return_accept, Toast.LENGTH_SHORT).show();
                    }
                    finish();
                    NimLiveUtils.leaveChannelWithChatVideoInvite(ChatVideoInviteActivity.this, request.video_room);
                } else if (ACCEPT.equals(type)) {
                    if (VideoBlindDateRequest.Status.CANCEL == request.status) {
                        Toast.makeText(ChatVideoInviteActivity.this, R.string.chat_video_invite_accept_return_cancel, Toast.LENGTH_SHORT).show();
                    } else if (VideoBlindDateRequest.Status.FAIL == request.status) {
                        Toast.makeText(ChatVideoInviteActivity.this, R.string.chat_video_invite_live_all_on_video_stage, Toast.LENGTH_SHORT).show();
                    } else if (VideoBlindDateRequest.Status.CUPID_REST == request.status) {
                        Toast.makeText(ChatVideoInviteActivity.this, R.string.chat_video_invite_accept_return_cupid_rest, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ChatVideoInviteActivity.this, getString(R.string.chat_video_invite_accept_return_other_status, request.status), Toast.LENGTH_SHORT).show();
                    }
                    delaysFinish();
                } else {
                    finish();
                }
            }
        }

        @Override
        public void onError(String text) {
        }
    }

    private int closeTime = 30;

    private Runnable closeTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                closeTime--;
                if (closeTime <= 0) {
                    if (videoBlindDateRequest.isInitiator(currentMember.id)) {
                        clickRequestApi(CANCEL);
                    }
                    finish();
                } else {
                    self.timerText.setText(closeTime + "s");
                    handler.postDelayed(this, 1 * 1000);
                }
            }
        }
    };

}
