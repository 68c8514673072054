/*
 * Runs an active video call. onCreate reads the serialized call from the intent, draws it, adds
 * the local surface and joins the Agora channel named video_call_ plus the call id; a remote
 * surface is added when the other user joins. The close button, the back key and onDestroy all go
 * through stopVideo, whose stopped flag makes the teardown run once. When the call is to be rated,
 * stopVideo keeps the screen open for the rating dialog instead of letting it finish.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.elvavik.common.CommonUtils;
import com.daltavia.activity.module.VideoCallRequestModule;
import com.daltavia.interfaces.VideoCallClickListener;
import com.daltavia.model.live.VideoCall;
import com.daltavia.utils.AgoraManager;
import com.daltavia.view.VideoCallScoreDialog;
import com.daltavia.view.VideoCallView;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The one-to-one video call under way: both sides' video over Agora in a VideoCallView. Started
 * with the accepted call ("videoCall") by VideoRingActivity and DaltaviaService; closing hangs up.
 */
public class VideoCallActivity extends Activity implements VideoCallClickListener {

    private VideoCall videoCall;
    private VideoCallView videoCallView;
    private VideoCallRequestModule module;
    private AgoraManager agoraManager;
    /**
     * Set by the first stopVideo; every later call, such as onDestroy after finish, returns false
     * at once.
     */
    private boolean stopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoCall = (VideoCall) getIntent().getSerializableExtra("videoCall");
        module = new VideoCallRequestModule(this);
        videoCallView = new VideoCallView(this);
        setContentView(videoCallView);
        videoCallView.refreshView(videoCall, true, this);
        agoraManager = new AgoraManager(this, AgoraManager.LiveMode.VIDEO_BIUNIQUE, new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(final int uid, int elapsed) {
                // The join callback may arrive off the main thread, so the view changes are posted
                // to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoCallView.binding.otherVideo.addView(agoraManager.getSurfaceView(uid));
                        videoCallView.setRemoteFrameLoaded(true);
                    }
                });
            }
        });
        // The surface for uid 0 goes into myVideo as the local picture, while remote surfaces come
        // from onUserJoined with their own uid.
        videoCallView.binding.myVideo.addView(agoraManager.getSurfaceView(0));
        agoraManager.joinChannel(null, null, "video_call_" + videoCall.call_id, AgoraManager.AgoraRole.MIC_SPEAKER);
    }

    public VideoCall getVideoCall() {
        return videoCall;
    }

    public void setVideoCall(VideoCall videoCall) {
        this.videoCall = videoCall;
    }

    /**
     * Ends the call once: leaves the channel and, unless the other side hung up, tells the server.
     * True when the screen may close now; after a call with a matchmaker the member rates her
     * first, the call as hung up (its length and roses), and the rating closes it.
     */
    public boolean stopVideo() {
        if (stopped) {
            return false;
        }
        stopped = true;
        videoCallView.stopTimer();
        agoraManager.leaveChannel();
        // Worked out before any request, from the screen's state at this moment: a matchmaker on
        // the other side and a screen not yet finishing give rate true, and the caller then keeps
        // the screen open.
        final boolean rate = videoCall.getOthers(this).is_matchmaker && !isFinishing();
        // If the other side has already hung up, nothing is sent and the local copy of the call is
        // rated as it is.
        if (videoCall.status == VideoCall.Status.HANG_UP) {
            showScore(videoCall, rate);
        } else {
            module.hangUpVideoCall(videoCall.call_id, new VideoCallRequestModule.VideoCallResponseListener() {
                @Override
                public void onSuccess(VideoCall hungUp) {
                    showScore(hungUp, rate);
                }

                @Override
                public void error(int code, String error) {
                    // When the hang-up request fails, the local copy is rated, so the dialog still
                    // appears.
                    showScore(videoCall, rate);
                }
            });
        }
        // False while rating: the caller must not finish, because the dialog closes the screen.
        return !rate;
    }

    private void showScore(VideoCall call, boolean rate) {
        // Checked again because the reply can arrive after the screen has begun finishing.
        if (rate && !isFinishing()) {
            new VideoCallScoreDialog(this, call).show();
        }
    }

    @Override
    public void onClickClosePage() {
        // A second press after stopping gets false here and does nothing.
        if (stopVideo()) {
            finish();
        }
    }

    @Override
    public void onClickCameraSwitch() {
        // Flips the local camera_off flag and redraws the view from it.
        videoCall.camera_off = !videoCall.camera_off;
        videoCallView.refreshView(videoCall, true, this);
    }

    @Override
    public void onClickBaseInfo() {
        CommonUtils.gotoMemberDetail(this, videoCall.getOthers(this).member_id, "video_call");
    }

    @Override
    public void onClickReport() {
    }

    @Override
    public void onClickPrivateLive() {
    }

    @Override
    public void onClickEditInfo() {
    }

    @Override
    public void onClickInviteJoinTeam() {
    }

    @Override
    public void onClickBugRoses() {
        CommonUtils.gotoBuyRose(this, "video_call");
    }

    @Override
    public void onBackPressed() {
        onClickClosePage();
    }

    @Override
    protected void onDestroy() {
        // Leaves the channel even when the screen is destroyed without the close button; does
        // nothing if the call has already stopped.
        stopVideo();
        super.onDestroy();
    }
}
