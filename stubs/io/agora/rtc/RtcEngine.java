package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoCompositingLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Agora RTC 2.x's RtcEngine (stubs/). There is no audio or video device and no
 * channel server here: the engine keeps the settings it is given and answers 0, the SDK's success.
 * Joining, leaving a channel and a role change in a channel call the event handler back on the
 * main looper. A renderer view is a plain SurfaceView.
 */
public class RtcEngine {
    private static RtcEngine engine;
    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> settings = new HashMap<>();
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

    public int setClientRole(final int role) {
        final int oldRole = clientRole;
        clientRole = role;
        if (channel != null && oldRole != role) {
            mainHandler.post(() -> handler.onClientRoleChanged(oldRole, role));
        }
        return 0;
    }

    public int configPublisher(PublisherConfiguration configuration) {
        return keep("publisher", configuration);
    }

    public int setVideoCompositingLayout(VideoCompositingLayout layout) {
        return keep("compositingLayout", layout);
    }

    public int clearVideoCompositingLayout() {
        return keep("compositingLayout", null);
    }

    public int enableAudio() {
        return keep("audio", true);
    }

    public int disableAudio() {
        return keep("audio", false);
    }

    public int enableVideo() {
        return keep("video", true);
    }

    public int disableVideo() {
        return keep("video", false);
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return keep("volumeIndication", new int[]{interval, smooth});
    }

    public int muteLocalAudioStream(boolean muted) {
        return keep("localAudioMuted", muted);
    }

    public int setChannelProfile(int profile) {
        return keep("channelProfile", profile);
    }

    public int setAudioProfile(int profile, int scenario) {
        return keep("audioProfile", new int[]{profile, scenario});
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return keep("videoProfile", profile);
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return keep("localVideo", canvas);
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return keep("remoteVideo/" + canvas.uid, canvas);
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return keep("audioMixing", filePath);
    }

    public int stopAudioMixing() {
        return keep("audioMixing", null);
    }

    public int adjustAudioMixingVolume(int volume) {
        return keep("audioMixingVolume", volume);
    }

    public int enableInEarMonitoring(boolean enabled) {
        return keep("inEarMonitoring", enabled);
    }

    public int setInEarMonitoringVolume(int volume) {
        return keep("inEarMonitoringVolume", volume);
    }

    public int setParameters(String parameters) {
        return keep("parameters/" + parameters, parameters);
    }

    private int keep(String name, Object value) {
        settings.put(name, value);
        return 0;
    }
}
