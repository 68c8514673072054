package io.agora.rtc;

/**
 * Stand-in for Agora RTC 2.x's IRtcEngineEventHandler (stubs/): the callbacks the app overrides,
 * each doing nothing here. RtcEngine calls back joins, leaves and role changes.
 */
public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    public void onError(int err) {
    }

    public void onWarning(int warn) {
    }

    public void onAudioMixingFinished() {
    }

    public void onAudioEffectFinished(int soundId) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionInterrupted() {
    }

    public void onMediaEngineLoadSuccess() {
    }

    public void onMediaEngineStartCallSuccess() {
    }

    /** The statistics of a call; this stand-in counts none. */
    public static class RtcStats {
    }

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }
}
