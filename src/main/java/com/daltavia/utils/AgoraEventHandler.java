package com.daltavia.utils;

import com.elvavik.utils.Logger;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The Agora event handler of a screen: it logs the channel events under the screen's tag, and the
 * screen overrides the ones it acts on.
 */
public class AgoraEventHandler extends IRtcEngineEventHandler {
    private final String tag;

    public AgoraEventHandler(String tag) {
        this.tag = tag;
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Logger.i(tag, "onJoinChannelSuccess:" + channel + "," + uid);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Logger.i(tag, "onUserJoined:" + uid);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Logger.i(tag, "onUserOffline:" + uid + "," + reason);
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        Logger.i(tag, "onClientRoleChanged:" + oldRole + "->" + newRole);
    }

    @Override
    public void onError(int err) {
        Logger.e(tag, "onError:" + err);
    }
}
