/*
 * Declares the calls a video-room manager makes on its screen: error and loading states, timers,
 * network status, the SOS check, stage and mic refreshes, and closing the activity. The
 * implementing screen owns all the views; the manager passes in the VideoRoom and AgoraManager it
 * holds.
 */
package com.daltavia.view;

import com.daltavia.model.live.Gift;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AgoraManager;

/**
 * The video room's screen, as its manager drives it.
 */
public interface ILiveVideoUI {
    void showErrorMsgLayout(String errorMsg);

    /**
     * Same as the one-argument form, with a numeric code passed alongside the message.
     */
    void showErrorMsgLayout(String errorMsg, int code);

    void hideErrorMsgLayout();

    void finishActivity();

    /**
     * One method serves both ways: true registers the IM observers, false unregisters them.
     */
    void registerImObserver(boolean isRegister);

    void setNetworkStatusVisibility(int visibility);

    void setLoadingVisibility(int visibility);

    void setTextLoadingVisibility(VideoRoom videoRoom, String rid, int visibility);

    void startCardTimer(int second);

    void initAddTimeUsingRoses(VideoRoom videoRoom, int visibility);

    void setLiveTimer(boolean isTimer);

    void setSnackBarText(String text);

    /**
     * Takes the transmit and receive quality as two separate values.
     */
    void setNetworkQuality(int txQuality, int rxQuality);

    void checkLiveSOSView(int uid, VideoRoom videoRoom);

    void stopLiveAndResetView();

    /**
     * refreshData and refreshStageVideoView both take isMePresenter, so the screen can lay itself
     * out differently for the presenter.
     */
    void refreshData(VideoRoom videoRoom, AgoraManager agoraManager, boolean isMePresenter);

    void refreshStageVideoView(VideoRoom videoRoom, AgoraManager agoraManager, boolean isMePresenter);

    void refreshOnlineState(VideoRoom videoRoom);

    void refreshMic(VideoRoom videoRoom, String memberId, int site);

    void initSingleRoseBtn(Gift gift);

    void putVideoNoticeSuccess(VideoRoom videoRoom);

    void notifyLoadingSetVisibility(int visibility);
}
