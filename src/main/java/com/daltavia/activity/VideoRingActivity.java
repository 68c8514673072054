/*
 * Runs the full-screen ringing screen for a one-to-one video call, for either the caller or the
 * receiver, and wakes and unlocks the device to show it. The VideoCall passed in the intent
 * decides the mode: when the current member is the caller, it shows the receiver, warns after 30
 * seconds and auto-cancels after 60. Button taps send accept, reject or cancel through
 * VideoCallRequestModule, and MyVideoCallResponseListener handles the reply by its request type.
 * An accepted call opens VideoCallActivity and other outcomes close the screen, either at once or
 * after a 2-second delay. Every delayed task runs on one Handler, which finish clears and sets to
 * null.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.module.VideoCallRequestModule;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.model.Configuration;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoCall;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;
import me.daltavia.databinding.ActivityVideoRingBinding;

public class VideoRingActivity extends Activity implements OnVideoViewClickListener{

    /**
     * Runs every timer on this screen; finish sets it to null, and delaysFinish then finishes at
     * once instead of posting.
     */
    private Handler handler = new Handler();
    private VideoCallRequestModule videoCallSendModule;
    private CurrentMember currentMember;
    private final String TAG = VideoRingActivity.class.getSimpleName();
    private VideoCallMode videoCallModel;
    /**
     * Request kinds: ACCEPT_TYPE and REFUSE_TYPE are passed to rejectOrAcceptInvite, and all four
     * tag a MyVideoCallResponseListener so the reply knows what was sent.
     */
    private final int ACCEPT_TYPE = 0;
    private final int REFUSE_TYPE = 1;
    private final int CANCEL_TYPE = 2;
    private final int AUTO_CANCEL_TYPE = 3;
    private VideoCall videoCall;
    private ActivityVideoRingBinding self;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        self = DataBindingUtil.setContentView(this, R.layout.activity_video_ring);
        currentMember = CurrentMember.mine(this);
        videoCallSendModule = new VideoCallRequestModule(this);

        Intent intent = getIntent();
        // The mode read here is replaced in initView, which derives it from the call's caller id.
        videoCallModel = (VideoCallMode) intent.getSerializableExtra("videoCallMode");
        Logger.i(TAG, "onCreate :: videoCallModel = " + videoCallModel);
        videoCall = (VideoCall) intent.getSerializableExtra("videoCall");
        Logger.i(TAG, "onCreate :: videoCall = " + videoCall.toJson(false));
        initView();
        StatUtil.viewPage(this, "page_cupid_ring");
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
        LiveMember caller = videoCall.caller;
        LiveMember receiver = videoCall.receiver;
        // The current member is the sender only when their id equals the caller's member id;
        // anyone else is treated as the receiver.
        videoCallModel = currentMember.id.equals(caller.member_id) ? VideoCallMode.SEND_CALL : VideoCallMode.RECEIVE_CALL;
        self.callInView.setUp(videoCallModel, this, videoCall, videoCallModel);
        self.callInView.setVisibility(View.VISIBLE);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The spend indicator shows only when the call reports the current member as payer.
        self.spendRoses.setVisibility(videoCall.isPayer(currentMember.id)? View.VISIBLE : View.GONE);

        if(VideoCallMode.RECEIVE_CALL == videoCallModel){ //我是待接听方
            Configuration configuration = PrefUtils.getConfig(this);
            // Falls back to 20 when no config is stored or the configured price is 0; otherwise
            // e.g. 35 is shown as "35".
            self.price.setText(getString(R.string.video_call_price_text, new StringBuilder().append(configuration == null || configuration.getVideoBiuniquePrices() == 0 ? 20 : configuration.getVideoBiuniquePrices()).append("").toString()));

            if (caller != null) {
                String avatarBg = CommonUtils.resizeUrl(caller.avatar_url, dm.widthPixels, dm.heightPixels);
                // The receiver side shows a blurred caller background, while the sender side loads
                // the receiver's background without blur.
                ImageDownloader.getInstance().loadWithBlur(this, self.avatarBg, avatarBg, R.color.mi_bg_dark_color);
                String avatar = CommonUtils.resizeUrl(caller.avatar_url, self.avatar.getLayoutParams().width, self.avatar.getLayoutParams().height);
                ImageDownloader.getInstance().load(this, self.avatar, avatar, R.drawable.daltavia_shape_rectangle_light_gray);
                self.cupidIcon.setVisibility(caller.is_matchmaker ? View.VISIBLE : View.GONE);
                // A sex value of 0 picks the male matchmaker icon; any other value picks the other
                // drawable.
                self.cupidIcon.setImageResource(caller.sex == 0 ? R.drawable.daltavia_icon_male_matchmaker : R.drawable.guanrenzheng);
                self.nickname.setText(caller.nickname);
                self.inviteDesc.setText(R.string.video_call_receive_invite_desc);
            }
        } else { // 我是发起方
            if(receiver != null){
                String avatarBg = CommonUtils.resizeUrl(receiver.avatar_url, dm.widthPixels, dm.heightPixels);
                ImageDownloader.getInstance().load(this, self.avatarBg, avatarBg, R.color.mi_bg_dark_color);
            }
            if(receiver != null){
                String avatar = CommonUtils.resizeUrl(receiver.avatar_url, self.avatar.getLayoutParams().width, self.avatar.getLayoutParams().height);
                ImageDownloader.getInstance().load(this, self.avatar, avatar, R.drawable.daltavia_shape_rectangle_light_gray);
                self.cupidIcon.setVisibility(receiver.is_matchmaker ? View.VISIBLE : View.GONE);
                self.cupidIcon.setImageResource(receiver.sex == 0 ? R.drawable.daltavia_icon_male_matchmaker : R.drawable.guanrenzheng);
                self.nickname.setText(receiver.nickname);
                self.inviteDesc.setText(R.string.video_call_send_invite_desc);
            }

            if (handler != null) {

                // At 30 seconds the caller only gets a busy hint toast, and the invite stays open.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.contextExist(VideoRingActivity.this)) {
                            Toast.makeText(VideoRingActivity.this, R.string.video_call_busy_invite, Toast.LENGTH_LONG).show();
                        }
                    }
                }, 30 * 1000);
                // At 60 seconds a timeout cancel is sent, and the screen closes 2 seconds later
                // even if no reply arrives.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.contextExist(VideoRingActivity.this)) {
                            //发送超时取消信令
                            if (videoCallSendModule != null && videoCall != null) {
                                videoCallSendModule.cancelVideoCallInvite(videoCall.call_id, new MyVideoCallResponseListener(AUTO_CANCEL_TYPE));
                            }
                            delaysFinish(getString(R.string.video_call_timeout_invite));
                        }
                    }
                }, 60 * 1000);
            }
        }
    }

    /**
     * Closes the screen after 2 seconds, first showing the toast if it is not empty; after finish
     * has set the handler to null it finishes right away.
     */
    private void delaysFinish(final String toast){
        if(handler == null){
            if(AppUtils.contextExist(this))
                finish();
        }else{

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(AppUtils.contextExist(VideoRingActivity.this)) {
                        if(!TextUtils.isEmpty(toast))
                        {
                            Toast.makeText(VideoRingActivity.this, toast, Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                }
            }, 2 * 1000);
        }
    }

    @Override
    public void finish() {
        if(handler != null) {
            // Drops all pending timers, including the 30 and 60 second ones, so none fire after
            // the screen closes.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if(self != null){
            self.callInView.stopEffect();
        }
        super.finish();
        // A zero transition closes the screen without animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Handles the server reply to one request, with type saying whether it was an accept, a manual
     * cancel or a timeout cancel.
     */
    private class MyVideoCallResponseListener implements VideoCallRequestModule.VideoCallResponseListener{
        int type;

        MyVideoCallResponseListener(int type) {this.type = type;}

        @Override
        public void onSuccess(final VideoCall videoCall) {
            if (!AppUtils.contextExist(VideoRingActivity.this))
                return;
            // An ACCEPT status starts the call whatever was requested, so a cancel that loses the
            // race to the other side's accept still joins the call.
            if (VideoCall.Status.ACCEPT == videoCall.status) {
                if(type == CANCEL_TYPE || type == AUTO_CANCEL_TYPE) { //取消或超时,接受
                    Toast.makeText(VideoRingActivity.this, R.string.video_call_cancel_invite_return_accept, Toast.LENGTH_SHORT).show();
                }
                //接受
                NimLiveUtils.stopLive(VideoRingActivity.this);
                // Live streaming is stopped before VideoCallActivity starts.
                NimLiveUtils.stopVideoLive(VideoRingActivity.this);
                Intent intent = new Intent(VideoRingActivity.this, VideoCallActivity.class);
                intent.putExtra("videoCall", videoCall);
                startActivity(intent);
                finish();
            } else {
                // A failed accept shows either the cancelled text or the generic failure text,
                // then closes after 2 seconds.
                if(type==ACCEPT_TYPE) { //接受失败
                    Toast.makeText(VideoRingActivity.this, VideoCall.Status.CANCEL == videoCall.status ? R.string.video_call_cancel_invite : R.string.video_call_accept_invite_fail, Toast.LENGTH_SHORT).show();
                    delaysFinish(null);
                } else if(type==AUTO_CANCEL_TYPE) {
                    Toast.makeText(VideoRingActivity.this, R.string.video_call_timeout_invite, Toast.LENGTH_SHORT).show();
                    finish();
                } else { // 取消
                    finish();
                }
            }
        }

        @Override
        public void error(int code, String error) {
            if (!AppUtils.contextExist(VideoRingActivity.this))
                return;
            // Errors close the screen only for cancel requests; an accept error leaves the ringing
            // screen open.
            if(type==AUTO_CANCEL_TYPE) {
                Toast.makeText(VideoRingActivity.this, R.string.video_call_timeout_invite, Toast.LENGTH_SHORT).show();
                finish();
            }else if(type==CANCEL_TYPE){
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancelBtn:
                StatUtil.count(this, "click_cupid_cancel_video", "page_cupid_ring");
                if (videoCallSendModule != null) {
                    // The screen closes 2 seconds later even without a reply; a quicker reply
                    // closes it sooner, and finish then drops this pending close.
                    videoCallSendModule.cancelVideoCallInvite(videoCall.call_id, new MyVideoCallResponseListener(CANCEL_TYPE));
                }
                delaysFinish(null);
                break;
            case R.id.daltavia_video_accept:
                StatUtil.count(this, "click_accept_video_invite", "page_cupid_ring");
                // The accept request is sent only when the video permission check passes.
                if (AppUtils.hasVideoPermission(this, null) && videoCallSendModule != null) {
                    videoCallSendModule.rejectOrAcceptInvite(videoCall.call_id, ACCEPT_TYPE, new MyVideoCallResponseListener(ACCEPT_TYPE));
                }
                break;
            case R.id.btnFemaleOpen2:
                StatUtil.count(this, "click_open_red_bag", "page_cupid_ring");
                if (videoCallSendModule != null) {
                    // This button sends the same accept request as the accept button, without the
                    // permission check.
                    videoCallSendModule.rejectOrAcceptInvite(videoCall.call_id, ACCEPT_TYPE, new MyVideoCallResponseListener(ACCEPT_TYPE));
                }
                break;
            case R.id.daltavia_video_reject:
                StatUtil.count(this, "click_reject_video_invite", "page_cupid_ring");
                if (videoCallSendModule != null) {
                    // Reject sends no listener, so its reply is ignored and the screen closes at
                    // once.
                    videoCallSendModule.rejectOrAcceptInvite(videoCall.call_id, REFUSE_TYPE, null);
                }
                finish();
                break;
        }
    }

    public VideoCall getVideoCall() {
        return videoCall;
    }

    /**
     * Back presses are ignored; the screen leaves only through its buttons, the timeout or a
     * server reply.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Pending timers are dropped here too, for a destroy that does not go through finish.
        if(handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
        if(self != null){
            self.callInView.stopEffect();
        }
        super.onDestroy();
    }
}
