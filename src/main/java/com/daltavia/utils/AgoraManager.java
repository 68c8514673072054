/*
 * Wraps one Agora RtcEngine for a live room. The engine is created in the constructor with the
 * caller's event handler, and a numeric uid is decrypted from the signed-in member's ID. Callers
 * join with joinChannel, which stores the role, enables audio (and video in the two video modes),
 * configures the stream publisher and then joins. Later, changeRole and muteLocalAudioStream
 * change that state and re-route audio between speaker and headset. The stored role and the fixed
 * liveMode decide who owns the publisher and which composited layout a presenter pushes. The class
 * also holds error-code constants, network-quality labels and music-mixing helpers.
 */
package com.daltavia.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.SurfaceView;

import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.PublisherConfiguration;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoCompositingLayout;

public class AgoraManager {
    private final String APP_ID = "YOUR_AGORA_APP_ID";
    /**
     * Background colour of the canvas in both compositing layouts.
     */
    private final String PUSH_BG_COLOR = "#D8D8D8";
    private static final String TAG = AgoraManager.class.getSimpleName();
    private RtcEngine rtcEngine;
    private Context context;
    private final CurrentMember me;
    private final LiveMode liveMode;
    /**
     * Starts as AUDIENCE. It is overwritten by joinChannel and changeRole, and read by setPushUrl
     * and setVideoCompositingLayout.
     */
    private AgoraRole agoraRole = AgoraRole.AUDIENCE;
    /**
     * value is what setClientRole receives. PRESENT and MIC_SPEAKER both send 1, so the engine
     * sees the same role for both. Only this class tells them apart, and only PRESENT owns the
     * publisher and builds composited layouts.
     */
    public enum AgoraRole {
        PRESENT(1),
        MIC_SPEAKER(1),
        AUDIENCE(2);//1为主播，2为观众
        public int value;

        private AgoraRole(int value) {
            this.value = value;
        }
    }

    public enum LiveStatus {
        REST, LIVING
    }

    /**
     * Each mode carries the push canvas size in pixels. The two audio modes have 0x0, VIDEO_LIVE
     * is portrait 240x320 and VIDEO_BIUNIQUE is landscape 360x240.
     */
    public enum LiveMode {
        VIDEO_LIVE(240, 320), AUDIO_LIVE(0, 0), VIDEO_BIUNIQUE(360, 240), AUDIO_BIUNIQUE(0, 0);
        public int pushWidth;
        public int pushHeight;

        LiveMode(int pushWidth, int pushHeight) {
            this.pushWidth = pushWidth;
            this.pushHeight = pushHeight;
        }
    }

    /**
     * Engine uid for this device. joinChannel joins with it, and getSurfaceView compares against
     * it to choose between local and remote video setup.
     */
    private int myUid;
    /**
     * Read only by joinChannel and only in AUDIO_LIVE, so it must be set before joining to have
     * any effect.
     */
    private boolean isKtvMode;

    public AgoraManager(Context context, LiveMode liveMode, IRtcEngineEventHandler rtcEngineEventHandler) {
        this.context = context;
        me = CurrentMember.mine(context);
        this.liveMode = liveMode;
        myUid = AESUtil.decryptInt(me.id, AESUtil.KeyIv.MEMBER);
        // The audio manager is initialised here because resetHeadSet relies on it after every role
        // or mute change.
        YDAudioManager.getManager().init(context);
        // If create throws, the exception is only printed and rtcEngine stays null. Of the methods
        // here, only playMusic, stopMusic and adjustAudioMixingVolume check for that.
        try {
            Logger.d(TAG, "create rtcEngine");
            rtcEngine = RtcEngine.create(context, APP_ID, rtcEngineEventHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAudioKtvMode(boolean audioKtvMode) {
        isKtvMode = audioKtvMode;
    }

    /**
     * Every role configures the publisher with the mode's size, for example 240x320 in VIDEO_LIVE
     * or 0x0 in audio modes. Only PRESENT marks itself owner and sets the publish URL.
     */
    private void setPushUrl(String pushURL) {
        Logger.i(TAG, "setPush::" + agoraRole);
        PublisherConfiguration.Builder builder = new PublisherConfiguration.Builder();
        builder = builder.owner(agoraRole == AgoraRole.PRESENT).streamLifeCycle(2);
        // if present,then publishUrl
        if (agoraRole == AgoraRole.PRESENT) {
            builder = builder.publishUrl(pushURL);
        }
        PublisherConfiguration tempPublisherConfiguration =
                builder.size(liveMode.pushWidth, liveMode.pushHeight)
                        .build();
        rtcEngine.configPublisher(tempPublisherConfiguration);
    }

    /**
     * 合图背景色所有人设定一致
     */

    public void setVideoCompositingLayout(int... pUid) {
        // The old layout is cleared first. Non-presenters, and modes other than the two video
        // ones, therefore end with no layout at all.
        rtcEngine.clearVideoCompositingLayout();
        if (AgoraRole.PRESENT == agoraRole) {
            if (liveMode == LiveMode.VIDEO_BIUNIQUE) {
                setTwoCompositingLayout(pUid);
            } else if (liveMode == LiveMode.VIDEO_LIVE) {
                setThreeCompositingLayout(pUid);
            }
        }
    }

    /**
     * Builds two side-by-side halves on the 360x240 canvas. pUid[0] fills the left half and a
     * second uid fills the right half at x = 0.5 * 1. With more than two uids no windows are
     * added, yet the empty layout is still applied. With no uids the method returns before
     * touching the engine.
     */
    private void setTwoCompositingLayout(int... pUid) {
        if (pUid.length == 0) return;
        VideoCompositingLayout.Builder builder = new VideoCompositingLayout.Builder();
        builder.setCanvas(LiveMode.VIDEO_BIUNIQUE.pushWidth, LiveMode.VIDEO_BIUNIQUE.pushHeight, PUSH_BG_COLOR);
        if (pUid.length <= 2) {
            VideoCompositingLayout.Region presenterRegion = new VideoCompositingLayout.Region();
            presenterRegion.uid(pUid[0]);
            presenterRegion.position(0, 0);
            presenterRegion.size(0.5, 1);
            presenterRegion.renderMode(1);
            builder.addWindow(presenterRegion);

            for (int i = 1; i < pUid.length; i++) {
                VideoCompositingLayout.Region region = new VideoCompositingLayout.Region();
                region.uid(pUid[i]);
                region.position(0.5 * i, 0);
                region.size(0.5, 1);
                region.renderMode(1);
                builder.addWindow(region);
            }
        }
        rtcEngine.setVideoCompositingLayout(builder.create());
    }


    private void setThreeCompositingLayout(int... pUid) {
        //rtc sdk left up corner is start point(0,0),left low corner is (0,1),right up corner is (1,0),right low corner is (1,1)
        //the layout covers at most three uids, pUid[0] takes the top region
        if (pUid.length == 0) return;
        VideoCompositingLayout.Builder builder = new VideoCompositingLayout.Builder();
        builder.setCanvas(LiveMode.VIDEO_LIVE.pushWidth, LiveMode.VIDEO_LIVE.pushHeight, PUSH_BG_COLOR);

        // A single uid fills the whole 240x320 canvas.
        if (pUid.length == 1) {//只有1个人
            VideoCompositingLayout.Region presenterRegion = new VideoCompositingLayout.Region();
            presenterRegion.uid = pUid[0];
            presenterRegion.position(0, 0);
            presenterRegion.size(1, 1);
            presenterRegion.renderMode = 1;
            builder.addWindow(presenterRegion);

        } else if (pUid.length <= 3) {//最多3个人
            VideoCompositingLayout.Region presenterRegion = new VideoCompositingLayout.Region();
            presenterRegion.uid = pUid[0];
            int temp0X = 0;
            // temp0X is 0, so the first uid sits at x = 0.25: it is 0.5 wide and centred across
            // the top half.
            presenterRegion.position(temp0X * 0.5 + 0.25, 0);
            presenterRegion.size(0.5, 0.5);
            presenterRegion.renderMode = 1;
            builder.addWindow(presenterRegion);

            for (int i = 1; i < pUid.length; i++) {
                VideoCompositingLayout.Region region_s_1 = new VideoCompositingLayout.Region();
                region_s_1.uid = pUid[i];
                // With two uids the second goes to x = 0.25, centred under the first. With three,
                // i = 1 goes to x = 0 and i = 2 to x = 0.5, filling the bottom row.
                region_s_1.x = pUid.length == 2 ? i * 0.25 : (i - 1) * 0.5;
                region_s_1.y = 0.5;
                region_s_1.size(0.5, 0.5);
                region_s_1.renderMode = 1;
                builder.addWindow(region_s_1);
            }
        }

        // With four or more uids neither branch adds a window, so a layout with only the canvas is
        // applied.
        rtcEngine.setVideoCompositingLayout(builder.create());
    }


    public void joinChannel(String token, String pushURL, String channelID, AgoraManager.AgoraRole agoraRole) {
        // Stored before setPushUrl, which reads it to decide ownership and whether to set a
        // publish URL.
        this.agoraRole = agoraRole;
        rtcEngine.setChannelProfile(1);//直播模式
        rtcEngine.enableAudio();
        if (liveMode == LiveMode.VIDEO_LIVE || liveMode == LiveMode.VIDEO_BIUNIQUE) {
            enableVideo();
        }
        rtcEngine.enableAudioVolumeIndication(255, 3);
        // PRESENT and MIC_SPEAKER both join as value 1, AUDIENCE as 2.
        rtcEngine.setClientRole(agoraRole.value);
        rtcEngine.muteLocalAudioStream(false);
        setPushUrl(pushURL);

        Logger.d(TAG, "joinChannel:" + agoraRole);
        // KTV tuning applies only in AUDIO_LIVE after setAudioKtvMode(true), and it runs before
        // the join call.
        if (liveMode == LiveMode.AUDIO_LIVE && isKtvMode) {
            rtcEngine.setAudioProfile(3, 0);
            setLowLatencymode();
        }

        // Joins under myUid, so this device appears in the channel with the uid decrypted from the
        // member ID.
        rtcEngine.joinChannel(token, channelID, null, myUid);
    }

    /**
     * 请使用或者保存好返回的SurfaceView
     *
     * @param uid 创建创建视频渲染视图的用户id.如果是你自己,则填 0
     * @return SurfaceView
     */
    public SurfaceView getSurfaceView(int uid) {
        // A uid of 0 is replaced by one decrypted from the current member's ID the same way as
        // myUid. A uid equal to myUid is bound as local video and any other uid as remote video,
        // both in hidden render mode.
        SurfaceView videoView = RtcEngine.CreateRendererView(context);//AgoraRenderer
        if (uid == 0) {
            uid = AESUtil.decryptInt(CurrentMember.mine(context).id, AESUtil.KeyIv.MEMBER);
        }
        if (uid == myUid) {
            rtcEngine.setupLocalVideo(new VideoCanvas(videoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        } else {
            rtcEngine.setupRemoteVideo(new VideoCanvas(videoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        return videoView;
    }

    /**
     * @param uid         创建视频渲染视图的用户id.如果是你自己,则填 0
     * @param surfaceView 复用的SurfaceView
     * @return SurfaceView
     */
    public SurfaceView getSurfaceView(int uid, SurfaceView surfaceView) {
        // Reuses the given view when it is non-null and otherwise creates one. The uid handling
        // matches the single-argument overload.
        if (surfaceView == null) {
            surfaceView = RtcEngine.CreateRendererView(context);
        }
        if (uid == 0) {
            uid = AESUtil.decryptInt(CurrentMember.mine(context).id, AESUtil.KeyIv.MEMBER);
        }
        if (uid == myUid) {
            rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        } else {
            rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        return surfaceView;
    }

    /**
     * Any non-audience role re-enables audio, and also video in the two video modes. Switching to
     * AUDIENCE only changes the role. In both cases local audio is unmuted and output is
     * re-routed.
     */
    public void changeRole(AgoraRole agoraRole) {
        Logger.d(TAG, "changeRole:" + agoraRole);
        this.agoraRole = agoraRole;
        rtcEngine.setClientRole(agoraRole.value);
        muteLocalAudioStream(false);
        if (agoraRole != AgoraRole.AUDIENCE) {
            rtcEngine.enableAudio();
            if (liveMode == LiveMode.VIDEO_LIVE || liveMode == LiveMode.VIDEO_BIUNIQUE) {
                enableVideo();
            }
        }
        resetHeadSet();
    }

    public void muteLocalAudioStream(boolean muted) {
        rtcEngine.muteLocalAudioStream(muted);
        resetHeadSet();
    }

    /**
     * Sends audio to the headset when one is plugged in and to the speaker otherwise.
     */
    public void resetHeadSet() {
        if (!YDAudioManager.getManager().isHeadsetOn()) {
            YDAudioManager.getManager().changeToSpeakerMode();
        } else {
            YDAudioManager.getManager().changeToHeadsetMode();
        }
    }


    private void enableVideo() {
        rtcEngine.enableVideo();
        // Uses profile 30 for VIDEO_BIUNIQUE and 20 for VIDEO_LIVE. The true flag swaps width and
        // height.
        rtcEngine.setVideoProfile(liveMode == LiveMode.VIDEO_BIUNIQUE ? 30 : 20, true);
    }


    /**
     * Named error codes for comparing against codes the engine reports. getErrorDescription gives
     * the SDK's own text for any code.
     */
    public static final int ERR_OK = 0;
    public static final int ERR_FAILED = 1;
    public static final int ERR_INVALID_ARGUMENT = 2;
    public static final int ERR_NOT_READY = 3;
    public static final int ERR_NOT_SUPPORTED = 4;
    public static final int ERR_REFUSED = 5;
    public static final int ERR_BUFFER_TOO_SMALL = 6;
    public static final int ERR_NOT_INITIALIZED = 7;
    public static final int ERR_NO_PERMISSION = 9;
    public static final int ERR_TIMEDOUT = 10;
    public static final int ERR_CANCELED = 11;
    public static final int ERR_TOO_OFTEN = 12;    //同一操作调用太频繁
    public static final int ERR_BIND_SOCKET = 13;
    public static final int ERR_NET_DOWN = 14;
    public static final int ERR_NET_NOBUFS = 15;
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17;    //加入channel被拒绝
    public static final int ERR_LEAVE_CHANNEL_REJECTED = 18;
    public static final int ERR_ALREADY_IN_USE = 19;
    public static final int ERR_ABORTED = 20;
    public static final int ERR_INIT_NET_ENGINE = 21;
    public static final int ERR_LOAD_MEDIA_ENGINE = 1001;  //加载媒体引擎失败
    public static final int ERR_START_CALL = 1002;
    public static final int ERR_START_CAMERA = 1003;
    public static final int ERR_START_VIDEO_RENDER = 1004; //启动视频渲染器失败
    public static final int ERR_ADM_GENERAL_ERROR = 1005;
    public static final int ERR_ADM_JAVA_RESOURCE = 1006;
    public static final int ERR_ADM_SAMPLE_RATE = 1007;
    public static final int ERR_ADM_INIT_PLAYOUT = 1008;
    public static final int ERR_ADM_START_PLAYOUT = 1009;
    public static final int ERR_ADM_STOP_PLAYOUT = 1010;
    public static final int ERR_ADM_INIT_RECORDING = 1011;
    public static final int ERR_ADM_START_RECORDING = 1012;
    public static final int ERR_ADM_STOP_RECORDING = 1013;
    public static final int ERR_ADM_RUNTIME_PLAYOUT_ERROR = 1015;
    public static final int ERR_ADM_RECORD_AUDIO_FAILED = 1018;
    public static final int ERR_ADM_INIT_LOOPBACK = 1022;
    public static final int ERR_ADM_START_LOOPBACK = 1023;
    public static final int ERR_ADM_NO_PERMISSION = 1027;

    public static final int ERR_INVALID_APP_ID = 101;
    public static final int ERR_INVALID_CHANNEL_NAME = 102;
    public static final int ERR_BITRATE_LIMIT = 115;
    public static final int ERR_STREAM_MESSAGE_TIMEOUT = 117;
    public static final int ERR_TOO_MANY_DATA_STREAMS = 116;
    public static final int ERR_ADM_RUNTIME_RECORDING_ERROR = 1017;
    public static final int ERR_ADM_ANDROID_JNI_JAVA_RECORD_ERROR = 1115;

    public static final int ERR_VCM_ENCODER_INIT_ERROR = 1601;
    public static final int ERR_VCM_ENCODER_ENCODE_ERROR = 1602;
    public static final int ERR_VCM_ENCODER_SET_ERROR = 1603;
    public static final int ERR_VCM_UNKNOWN_ERROR = 1600;

    public static final int ERR_VDM_CAMERA_NOT_AUTHORIZED = 1501;
    public static final int ERR_SIZE_TOO_LARGE = 114;
    public static final int ERR_CHANNEL_KEY_EXPIRED = 109;
    public static final int ERR_INVALID_CHANNEL_KEY = 110;
    public static final int ERR_NOT_IN_CHANNEL = 113;
    public static final int ERR_CLIENT_IS_BANNED_BY_SERVER = 123;
    public static final int ERR_DECRYPTION_FAILED = 120;
    public static final int ERR_SET_CLIENT_ROLE_NOT_AUTHORIZED = 119;


    /**
     * Maps network-quality levels 0 through 6 to Chinese labels for display. A level outside that
     * range makes get return null.
     */
    public static SparseArray<String> NET_QUALITY = new SparseArray<String>() {
        {
            put(0, "未知网络");
            put(1, "网络极好");
            put(2, "网络一般");
            put(3, "网络有点差");
            put(4, "网络太差");
            put(5, "网络差极了");
            put(6, "网络要罢工");
        }
    };

    /**
     * Exposes the engine for calls not wrapped here. It is null if creation failed in the
     * constructor.
     */
    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }


    /**
     * 离开频道
     */
    public void leaveChannel() {
        Logger.writeLog(TAG, "leaveChannel");
        // Audio and video are disabled before leaving. A later joinChannel enables them again:
        // audio always and video in the video modes.
        rtcEngine.disableAudio();
        rtcEngine.disableVideo();
        rtcEngine.leaveChannel();
    }

    public void playMusic(String path) {
        // Does nothing for a null engine or an empty path. The file is played once and mixed into
        // the sent stream while the microphone is kept. In-ear monitoring is turned on at volume
        // 90.
        if (rtcEngine != null && !TextUtils.isEmpty(path)) {
            rtcEngine.startAudioMixing(path, false, false, 1);
            rtcEngine.enableInEarMonitoring(true);
            rtcEngine.setInEarMonitoringVolume(90);
        }
    }

    public void stopMusic() {
        if (rtcEngine != null) {
            // Stops only the mixing; the in-ear monitoring turned on by playMusic is not changed
            // here.
            rtcEngine.stopAudioMixing();
        }
    }

    public String getErrorDescription(int errorCode) {
        return RtcEngine.getErrorDescription(errorCode);
    }

    /**
     * Applies engine tuning parameters as raw JSON strings. joinChannel calls this only for
     * AUDIO_LIVE in KTV mode, after setting the audio profile and before joining.
     */
    public void setLowLatencymode() {
        rtcEngine.setParameters("{\"che.audio.enable.androidlowlatencymode\": true}");
        rtcEngine.setParameters("{\"che.audio.enable.androidlowlatencymode\": true}");

        rtcEngine.setParameters("{\"che.audio.start_debug_recording\":\"111\"}");
        rtcEngine.setParameters("{\"che.audio.codec.name\":\"OPUSFB\"}");
        rtcEngine.setParameters("{\"rtc.resend_lowlatency\":1}");
        rtcEngine.setParameters("{\"che.audio.neteq.maxdelay\":20}");
        rtcEngine.setParameters("{\"che.audio.neteq.mindelay\":0}");
    }

    public void adjustAudioMixingVolume(int gainPercent) {
        // Sets the volume of the mixed music as a percentage. It is ignored when the engine was
        // never created.
        if (rtcEngine != null) {
            rtcEngine.adjustAudioMixingVolume(gainPercent);
        }
    }
}
