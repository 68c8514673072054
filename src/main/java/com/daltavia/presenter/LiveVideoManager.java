/*
 * Every method reads the room from mModel instead of keeping its own copy, so each server answer
 * is stored there before the stage is redrawn. fetchRoomInfo loads or creates the room; with
 * joinChannel it hands over to startLive, which enters the NIM chat room and only then joins the
 * Agora channel. The Agora join callback starts the live timer and the rose charging, so nothing
 * is charged before the member is really in the channel. stopLive undoes these steps, and
 * onNewIntent runs stopLive and then fetchRoomInfo to switch rooms. mView, mModel, context,
 * currentMember, agoraManager and videoLiveRequestModule must all be set before any method runs.
 */
package com.daltavia.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.LiveVideoModelImpl;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AgoraEventHandler;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.ILiveVideoUI;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.view.CustomDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a video room for its screen: fetches the room, enters its chat room and the Agora channel
 * (the presenter and the guests on stage speaking, the others listening), keeps the stage up to
 * date, charges a male guest's roses while the date runs, and leaves.
 */
public class LiveVideoManager {
    protected static final String TAG = LiveVideoManager.class.getSimpleName();
    protected ILiveVideoUI mView;
    protected LiveVideoModelImpl mModel;
    protected Context context;
    protected CurrentMember currentMember;
    protected AgoraManager agoraManager;
    protected VideoLiveRequestModule videoLiveRequestModule;

    /**
     * When other users join or leave the channel, the stage is redrawn, so the seat views follow
     * who is actually streaming.
     */
    protected AgoraEventHandler rtcEngineEventHandler = new AgoraEventHandler(TAG) {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            mModel.setLiveStatus(AgoraManager.LiveStatus.LIVING);
            mView.hideErrorMsgLayout();
            mView.setNetworkStatusVisibility(View.VISIBLE);
            mView.setLiveTimer(true);
            refreshStage();
            startPayTimer();
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            refreshStage();
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            refreshStage();
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            // In Agora's network quality callback, uid 0 is the local user, so only the member's
            // own link quality is shown.
            if (uid == 0) {
                mView.setNetworkQuality(txQuality, rxQuality);
            }
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            // Every audio quality report, for any uid, is passed on together with the current
            // room, and the view decides what to show.
            mView.checkLiveSOSView(uid, mModel.getVideoRoom());
        }
    };

    public LiveVideoModelImpl getModel() {
        return mModel;
    }

    public AgoraManager getAgoraManager() {
        return agoraManager;
    }

    private boolean isMePresenter() {
        return mModel.isMePresenter(currentMember.id);
    }

    /**
     * Callbacks can arrive after the screen has closed, so the views are drawn only while the
     * context still exists and the model holds a room.
     */
    private void refreshStage() {
        VideoRoom videoRoom = mModel.getVideoRoom();
        if (videoRoom != null && AppUtils.contextExist(context)) {
            mView.refreshStageVideoView(videoRoom, agoraManager, isMePresenter());
            mView.refreshData(videoRoom, agoraManager, isMePresenter());
        }
    }

    /**
     * Fetches the room, or without one opens a new room named teamName (of the team teamId when
     * given); with joinChannel the member then enters its chat and its channel.
     */
    public void fetchRoomInfo(VideoRoom videoRoom, final boolean joinChannel, String teamName, String teamId) {
        // This placeholder stays on screen until onJoinChannelSuccess hides it, or until an error
        // message replaces it.
        mView.showErrorMsgLayout("即将开始..");
        // With a room given, its current state is fetched by room_id. Without one, a new room is
        // created from teamName, teamId and the model's private flag.
        Call<VideoRoom> request = videoRoom != null
                ? MiApi.getInstance().getVideoRoomInfo(videoRoom.room_id, currentMember.id, 0)
                : MiApi.getInstance().createVideoRoom(teamName, teamId, mModel.roomIsPrivate());
        request.enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // The room is stored in the model before refreshStage and startLive run,
                    // because both read it from there.
                    mModel.setVideoRoomWithSame(response.body());
                    refreshStage();
                    if (joinChannel) {
                        startLive();
                    }
                } else {
                    mView.showErrorMsgLayout(MiApi.getErrorText(context, response));
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    mView.showErrorMsgLayout("获取房间信息异常\\n" + t.getMessage());
                }
            }
        });
    }

    /**
     * Enters the room's chat, then its Agora channel in the member's role.
     */
    public void startLive() {
        final VideoRoom videoRoom = mModel.getVideoRoom();
        if (videoRoom == null) {
            return;
        }
        mView.registerImObserver(true);
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(new EnterChatRoomData(videoRoom.chat_room_id), 1).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                // The role is worked out from the room captured when startLive was called, and the
                // presenter check comes first. For example, the host gets PRESENT, a guest on a
                // seat gets MIC_SPEAKER, and any other viewer gets AUDIENCE.
                AgoraManager.AgoraRole role = isMePresenter() ? AgoraManager.AgoraRole.PRESENT
                        : videoRoom.inVideoRoom(currentMember.id) != null ? AgoraManager.AgoraRole.MIC_SPEAKER : AgoraManager.AgoraRole.AUDIENCE;
                agoraManager.joinChannel(null, null, videoRoom.room_id, role);
                videoLiveRequestModule.showExperienceCardDialog(isMePresenter());
            }

            @Override
            public void onFailed(int code) {
                // If entering the chat room fails, the Agora channel is never joined, and the NIM
                // error code is passed on with the message.
                mView.showErrorMsgLayout("加入聊天室失败：" + NimLiveUtils.getErrorMessage(code), code);
            }

            @Override
            public void onException(Throwable exception) {
                mView.showErrorMsgLayout("加入聊天室异常：" + exception.getMessage());
            }
        });
    }

    /**
     * The pay timer is stopped before the channel is left, so no more roses are charged. The chat
     * room is exited only when a room is known, and the IM observer is unregistered last, matching
     * registerImObserver(true) in startLive.
     */
    public void stopLive() {
        VideoRoom videoRoom = mModel.getVideoRoom();
        stopPayTimer();
        mView.setLiveTimer(false);
        mModel.setLiveStatus(AgoraManager.LiveStatus.REST);
        agoraManager.leaveChannel();
        if (videoRoom != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(videoRoom.chat_room_id);
        }
        mView.registerImObserver(false);
    }

    /**
     * A male guest on stage pays the minute of the date, unless the presenter invited him free;
     * a guest with an experience card sees its countdown, and pays on when it is over.
     */
    private void startPayTimer() {
        // This runs for anyone on stage, the host included. The card countdown is skipped for the
        // presenter, while consumeRoseNotice is always called and receives the presenter flag and
        // the room's free-invite flag.
        VideoRoom videoRoom = mModel.getVideoRoom();
        if (videoRoom != null && videoRoom.inVideoRoom(currentMember.id) != null) {
            VideoInvite invite = videoRoom.inVideoInvide(currentMember.id);
            if (invite != null && invite.card != null && !isMePresenter()) {
                mView.startCardTimer(invite.card.remaining_time);
            }
            videoLiveRequestModule.consumeRoseNotice(isMePresenter(), videoRoom, videoRoom.isFreeInvite);
        }
    }

    public void stopPayTimer() {
        videoLiveRequestModule.stopTimer();
    }

    /**
     * The experience card's countdown: when it is over the guest goes on with roses, or, without
     * them, is hung up and offered roses.
     */
    public void useCardEndAndHangUp(int second) {
        // This is called with the remaining seconds and acts only once they reach 0 or less, for a
        // non-presenter who is on stage. For example, second=5 does nothing, while second=0 for a
        // guest charges 1 for room_id.
        final VideoRoom videoRoom = mModel.getVideoRoom();
        if (second > 0 || videoRoom == null || isMePresenter() || videoRoom.inVideoRoom(currentMember.id) == null) {
            return;
        }
        // When the charge succeeds, RoomCallBack redraws the stage. When it fails, the member's
        // own seat is hung up and the no-rose dialog opens with this page's tag.
        videoLiveRequestModule.consumeRoseVideo(videoRoom.room_id, 1, false, new RoomCallBack() {
            @Override
            public void onError(String error) {
                hangUpVideo(currentMember.id);
                videoLiveRequestModule.showNoRoseDialog(videoRoom, "page_live_video_room");
            }
        });
    }

    public void openOrOffMic(LiveMember member) {
        videoLiveRequestModule.apiOpenOrOffMic(mModel.getVideoRoom(), member.member_id, new RoomCallBack());
    }

    public void hangUpVideo(String targetId) {
        // The last argument is 1 when the presenter hangs up someone, and 0 when anyone else does.
        videoLiveRequestModule.apiHangUpVideo(mModel.getVideoRoom(), targetId, isMePresenter() ? 1 : 0, new RoomCallBack());
    }

    /**
     * Each call to showExitDialog replaces this field with a new dialog.
     */
    public CustomDialog customDialog;

    /**
     * Asks before leaving; the presenter leaving ends the room.
     */
    public void showExitDialog() {
        customDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onPositiveBtnClick(CustomDialog customDialog) {
                // The exit request is sent without a callback, so the member leaves and the screen
                // closes without waiting for the answer.
                videoLiveRequestModule.apiExitVideoRoom(mModel.getVideoRoom(), null);
                stopLive();
                mView.finishActivity();
            }

            @Override
            public void onNegativeBtnClick(CustomDialog customDialog) {
            }
        });
        customDialog.show();
        customDialog.textContent.setText(isMePresenter() ? "确认结束相亲吗？" : "确认退出房间吗？");
    }

    public void onNewIntent(Intent intent) {
        // An intent without a "video_room" extra is ignored. With one, the current room is left
        // completely before the new room is loaded and joined.
        VideoRoom videoRoom = (VideoRoom) intent.getSerializableExtra("video_room");
        if (videoRoom != null) {
            stopLive();
            mModel.setVideoRoomWithSame(videoRoom);
            // Because the room is not null, the room is fetched rather than created, so the team
            // name and id are passed along but not used.
            fetchRoomInfo(videoRoom, true, mModel.getTeamName(), mModel.getTeamId());
        }
    }

    /**
     * A room change from the server: the stage is drawn again.
     */
    protected class RoomCallBack implements ApiRequestCallBack<VideoRoom> {
        /**
         * The loading indicator covers the request from start to end. onError does nothing, so a
         * failed call leaves the stage as it was, and a null room in a success is also ignored.
         */
        @Override
        public void onStart() {
            mView.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onEnd() {
            mView.setLoadingVisibility(View.GONE);
        }

        @Override
        public void onSuccess(VideoRoom videoRoom) {
            if (videoRoom != null) {
                mModel.setVideoRoomWithSame(videoRoom);
                refreshStage();
            }
        }

        @Override
        public void onError(String error) {
        }
    }
}
