/*
 * create ignores its context and app ID, and each call replaces the engine that destroy clears.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoCompositingLayout;

/**
 * Stand-in for Agora RTC 2.x's RtcEngine (stubs/). There is no audio or video device and no
 * channel server here: its settings calls only answer 0, the SDK's success.
 * Joining, leaving a channel and a role change in a channel call the event handler back on the
 * main looper. A renderer view is a plain SurfaceView.
 */
public class RtcEngine {
    private static RtcEngine engine;
    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String channel;
    private int clientRole;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        engine = new RtcEngine(handler);
        return engine;
    }

    /** The engine made last calls nothing back after this. */
    public static synchronized void destroy() {
        if (engine != null) {
            engine.mainHandler.removeCallbacksAndMessages(null);
            engine = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static String getErrorDescription(int error) {
        return "error " + error;
    }

    /**
     * The token is ignored and joining always succeeds; a uid of 0 is reported back as 0, not as
     * one the SDK assigns.
     */
    public int joinChannel(String token, final String channelName, String optionalInfo, final int uid) {
        channel = channelName;
        mainHandler.post(() -> handler.onJoinChannelSuccess(channelName, uid, 0));
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            channel = null;
            mainHandler.post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        }
        return 0;
    }

    /**
     * Outside a channel the role is only stored; a callback comes only for a real change inside
     * one.
     */
    public int setClientRole(final int role) {
        final int oldRole = clientRole;
        clientRole = role;
        if (channel != null && oldRole != role) {
            mainHandler.post(() -> handler.onClientRoleChanged(oldRole, role));
        }
        return 0;
    }

    public int configPublisher(PublisherConfiguration configuration) {
        return 0;
    }

    public int setVideoCompositingLayout(VideoCompositingLayout layout) {
        return 0;
    }

    public int clearVideoCompositingLayout() {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return 0;
    }

    public int stopAudioMixing() {
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled) {
        return 0;
    }

    public int setInEarMonitoringVolume(int volume) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }
}
