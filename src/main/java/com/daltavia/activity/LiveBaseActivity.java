/*
 * Runs the shared core of an audio live room screen: it joins an IM chat room for messages and an
 * RTC voice channel for audio, then keeps the screen in step with both. startLive registers the
 * status and message observers and calls joinChatRoom. On success that calls fetchRoomInfo(true),
 * which stores the server Room and joins the voice channel, and the channel join callback finally
 * reveals the live layout. Incoming chat room messages and RTC events update the shared room,
 * msgList, audienceList and contributionList fields and call abstract hooks that a subclass
 * implements to draw stage, header and effects. stopLive removes the observers and leaves both
 * sessions, and the retry paths call it before startLive again.
 */
package com.daltavia.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.params.RoomSyncRecord;
import com.elvavik.network.response.RoomSyncResponse;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.NimAgoraStat;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;
import com.daltavia.interfaces.NoDoubleClickListener;
import com.daltavia.model.RosePacketDetail;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomContribution;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.AESUtil;
import com.daltavia.utils.AgoraErrorMsgUtils;
import com.daltavia.utils.AgoraEventHandler;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LiveManager;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.utils.YDHandler;
import com.daltavia.view.VipBarrageView;
import com.daltavia.view.YDSnackbar;
import com.daltavia.view.adapter.LiveDynamicMsgAdapter;
import com.daltavia.view.adapter.LiveHeaderAudienceAdapter;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.daltavia.R;
import me.daltavia.databinding.ActivityLiveBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses supply the abstract hooks (effects, broadcasts, refreshes, afterLiveEnd), and this
 * class calls them from IM and RTC callbacks, often inside runOnUiThread blocks.
 */
public abstract class LiveBaseActivity extends AgoraBaseActivity {
    protected static final String TAG = LiveActivity.class.getSimpleName();
    protected Context context;
    /**
     * Data binding for activity_live, set in onCreate; nearly every method reads it, so the view
     * code here assumes onCreate has already run.
     */
    protected ActivityLiveBinding self;
    /**
     * Current room state. setRoom replaces it wholesale after each server fetch, while messages
     * and callbacks also change some fields in place (red_packet, active_num, online_num,
     * showed_rose_packet_enter).
     */
    protected Room room;
    protected CurrentMember me;
    /**
     * Couple effect message taken from the intent on the first fetchRoomInfo(true) that joins the
     * channel; once it is non-null, later joins don't replay the effect.
     */
    private CustomMsg sweetheartMsg;
    protected AgoraManager agoraManager;

    /**
     * Bound to the main looper, so runnables posted to it (liveEndRunnable, showError408Runnable)
     * run on the UI thread; stopLive clears everything queued on it.
     */
    protected YDHandler handler = new YDHandler(Looper.getMainLooper());
    /**
     * Fixed in onCreate by comparing my id with the presenter id. It decides the RTC role, who
     * syncs online numbers to the server and who broadcasts mic and active-count changes.
     */
    protected boolean isMePresenter = false;
    /**
     * Becomes true once the voice channel is joined and false again when the IM connection breaks.
     */
    protected boolean isLiveInited = false;

    /**
     * Latest page of guest members fetched by onlineMembersRunnable; it is used to pad
     * contributionList.
     */
    protected List<ChatRoomMember> audienceList = new ArrayList<>();
    /** 贡献列表数据 */
    protected List<ChatRoomMember> contributionList = new ArrayList<>();
    /**
     * Ids already placed in contributionList, checked so that padding with audience members skips
     * anyone already listed.
     */
    protected List<String> contributionIds = new ArrayList<>();
    /**
     * Backing list of the dynamic message adapter; entries are only appended here.
     */
    protected List<ChatRoomMessage> msgList = new ArrayList<>();


    /**
     * Target number of header avatars: contributionList is padded with audience members only while
     * it holds fewer than five.
     */
    private final int DEFAULT_CONTRIBUTION_LIST_COUNT = 5;
    /**
     * Minimum gap in milliseconds between two shown local speaking-state updates.
     */
    protected final int TIME_LIMIT_SPEAKING_STATE = 200;
    protected final int TIME_LIMIT_ONLINE_NUMBER = 1 * 1000;
    protected final int TIME_LIMIT_ONLINE_MEMBER = 1 * 1000;
    protected final int TIME_LIMIT_STAGE = 1 * 1000;
    protected final int TIME_LIMIT_STAGE_STATE = 1 * 1000;
    /**
     * All TIME_ values are milliseconds; 6 * 50 gives 300 ms.
     */
    protected final int TIME_LIMIT_ROSE_EFFECT = 6 * 50;
    /**
     * Grace period after the presenter drops from the voice channel before liveEndRunnable fires;
     * onUserJoined cancels it if the presenter returns within these 20 000 ms.
     */
    protected final int TIME_OUT_LIVE_END = 20 * 1000;
    protected final int TIME_OUT_MIC_CONNECT = 15 * 1000;
    protected final String BANNED_TIME_STR = "15分钟";
    /**
     * 900 seconds is 15 minutes, the same span BANNED_TIME_STR spells out, so the two must change
     * together.
     */
    protected final long BANNED_TIME_SEC = 900;

    /**
     * Handlers that touch views mostly wrap that work in runOnUiThread, as RTC callbacks may
     * arrive on another thread.
     */
    private AgoraEventHandler rtcEngineEventHandler = new AgoraEventHandler(TAG) {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            // Goes to the shared join handler, which onError also reaches for code 17.
            LiveBaseActivity.this.onJoinChannelSuccess();
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            super.onLeaveChannel(stats);
            Logger.w(TAG, "onLeaveChannel::");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The network quality badge only applies while in a channel, so leaving hides
                    // it; startLive hides it too and onJoinChannelSuccess shows it again.
                    self.stage.txtNetwork.setVisibility(View.GONE);

                }
            });
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // RTC uids are numeric while chat accounts are strings; encrypting the uid
                    // with the MEMBER key gives the account form used by room.presenter.id and the
                    // stage lists.
                    String account = AESUtil.encrypt("" + uid, AESUtil.KeyIv.MEMBER);
                    if (account.equals(room.presenter.id)) {
                        // The presenter is back, so the end-of-live countdown started in
                        // onUserOffline is cancelled.
                        handler.removeCallbacks(liveEndRunnable);
                    }
                    refreshStage();

                    //被别人连麦成功提示
                    if (isMePresenter && me.id != null && !me.id.equals(account)) {
                        // Only the presenter sees this notice, only for other users, and only when
                        // the account is found among stage members.
                        V2Member liveMember = room.getStageMember(account);
                        if (liveMember != null && self != null && self.getRoot() != null) {
                            new YDSnackbar().make(self.getRoot(), liveMember.nickname + "连麦成功", Snackbar.LENGTH_LONG).show();
                        }
                    }

                    //移除上麦中的显示
                    toggleShowMicConnect(account, false);
                }
            });
        }

        @Override
        public void onClientRoleChanged(final int oldRole, final int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
            // Only a move from AUDIENCE to MIC_SPEAKER counts as getting on the mic; every other
            // role change, including one back to AUDIENCE, shows the left-mic notice.
            if (oldRole == AgoraManager.AgoraRole.AUDIENCE.value && newRole == AgoraManager.AgoraRole.MIC_SPEAKER.value) {
                if (self != null && self.getRoot() != null) {
                    new YDSnackbar().make(self.getRoot(), "连麦成功，您可以说话了", Snackbar.LENGTH_LONG).show();
                }
            } else {
                if (self != null && self.getRoot() != null) {
                    new YDSnackbar().make(self.getRoot(), "您已退出多人连麦", Snackbar.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            super.onUserOffline(uid, reason);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String account = AESUtil.encrypt(uid + "", AESUtil.KeyIv.MEMBER);
                    // For an audience member, the presenter going offline restarts a 20 000 ms
                    // countdown to liveEndRunnable, replacing any earlier one, and switches this
                    // user back to the audience role. The return skips the stage handling below.
                    if (account.equals(room.presenter.id) && !isMePresenter) {
                        handler.removeCallbacks(liveEndRunnable);
                        handler.postDelayed(liveEndRunnable, TIME_OUT_LIVE_END);
                        leaveAudioCallRoom(LEAVE_INT_END_LM);

                        if (self != null && self.getRoot() != null) {
                            new YDSnackbar().make(self.getRoot(), "主持人离开，直播即将结束", Snackbar.LENGTH_LONG).show();
                        }
                        return;
                    }

                    //连麦关闭标识发出广播
                    if (isMePresenter && !account.equals(me.id) && room.getStageAllMemberIds().contains(account)) {
                        broadCastMicSwitchMsg(account, 0);
                        V2Member liveMember = room.getStageMember(account);
                        //掉麦提示
                        if (liveMember != null && liveMember.nickname != null && self != null && self.getRoot() != null) {
                            new YDSnackbar().make(self.getRoot(), liveMember.nickname + "结束连麦", Snackbar.LENGTH_LONG).show();
                        }
                    }
                    // Runs for every offline user except the presenter case handled above, so the
                    // stage reflects the drop.
                    refreshStage();
                }
            });
        }

        @Override
        public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null speakers array skips the whole update.
                    if (speakers != null) {
                        // Builds a SPEAKINGS message locally instead of sending it, so
                        // showSpeakingsEffect serves both local volume data and SPEAKINGS messages
                        // received from the chat room.
                        CustomMsg customMsg = new CustomMsg(CustomMsgType.SPEAKINGS);
                        customMsg.account = me.id;
                        for (IRtcEngineEventHandler.AudioVolumeInfo int_speaker : speakers) {
                            // uid 0 stands for the local user and maps to my own id. A volume of
                            // 30 or more counts as speaking: speakers at volumes 12 and 45 put one
                            // account into speakings.
                            String account = int_speaker.uid == 0 ? me.id : AESUtil.encrypt(int_speaker.uid + "", AESUtil.KeyIv.MEMBER);
                            if (int_speaker.volume >= 30) {
                                customMsg.speakings.add(account);
                            }
                        }
                        //判断是否需要显示发言框
                        if (customMsg.speakings.size() > 0) {
                            // Throttles redraws. With a 200 ms limit, an indication 150 ms after
                            // the last shown one is dropped, while one 250 ms after is shown and
                            // resets the timestamp.
                            if ((System.currentTimeMillis() - LAST_SYNC_TIME_SPEAKING_SATE) > TIME_LIMIT_SPEAKING_STATE) {
                                LAST_SYNC_TIME_SPEAKING_SATE = System.currentTimeMillis();
                                showSpeakingsEffect(customMsg);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            Logger.d(TAG, "onNetworkQuality:" + uid + "," + txQuality + "," + rxQuality);
            // Only the local user's quality (uid 0) drives the network badge.
            if (uid == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        self.stage.txtNetwork.onNetQuality(txQuality, rxQuality);
                    }
                });
            }
        }

        @Override
        public void onAudioQuality(final int uid, final int quality, short delay, short lost) {
            super.onAudioQuality(uid, quality, delay, lost);
            // Only the presenter runs the sosView check, and only once a room is loaded.
            if (isMePresenter && room != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        self.sosView.checking(uid, room);
                    }
                });
            }
        }

        @Override
        public void onError(final int err) {
            super.onError(err);
            final String errorMsg = AgoraErrorMsgUtils.getErrorMsg(err);
            Logger.e(TAG, "onError::," + errorMsg + "  err : " + err);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // error 18 is ignored, error 17 is treated as joined
                    if (err != 18) {
                        if (err == 17) {
                            LiveBaseActivity.this.onJoinChannelSuccess();
                        } else {
                            Toast.makeText(LiveBaseActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                        // Reported for every code that passes the 18 filter, so code 17 is also
                        // logged as an error while it completes the join.
                        NimAgoraStat.Companion.getInstance(context).error(NimAgoraStat.SceneType.VIDEO_ROOM, NimAgoraStat.ServiceType.AGORA, err + ":" + errorMsg);
                    }
                }
            });
        }

        @Override
        public void onAudioMixingFinished() {
            super.onAudioMixingFinished();
            Logger.w(TAG, "onAudioMixingFinished");
            // Resets the accompaniment button text once the mixed music track ends.
            self.textMusic.setText("伴奏");
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            Logger.w(TAG, "onConnectionLost");
        }

        @Override
        public void onConnectionInterrupted() {
            super.onConnectionInterrupted();
            Logger.w(TAG, "onConnectionInterrupted");
        }

        @Override
        public void onMediaEngineLoadSuccess() {
            super.onMediaEngineLoadSuccess();
            Logger.i(TAG, "onMediaEngineLoadSuccess");
        }

        @Override
        public void onMediaEngineStartCallSuccess() {
            super.onMediaEngineStartCallSuccess();
            Logger.i(TAG, "onMediaEngineStartCallSuccess");
        }

        @Override
        public void onAudioEffectFinished(int soundId) {
            super.onAudioEffectFinished(soundId);
            Logger.i(TAG, "onAudioEffectFinished");
        }

        @Override
        public void onWarning(int warn) {
            super.onWarning(warn);
            Logger.w(TAG, "onWarning," + warn);
        }
    };

    /**
     * Common end of the start sequence, reached from the RTC join callback or from error 17. It
     * reveals the live layout hidden since startLive and marks the live as initialised.
     */
    private void onJoinChannelSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (agoraManager != null) {
                    agoraManager.resetHeadSet();
                }
                NimAgoraStat.Companion.getInstance(context).success(NimAgoraStat.SceneType.AUDIO_ROOM, NimAgoraStat.ServiceType.AGORA);
                hideErrorLayoutMsg();
                isLiveInited = true;
                if (self != null && self.getRoot() != null) {
                    new YDSnackbar().make(self.getRoot(), isMePresenter ? "开始直播" : "直播开始", Snackbar.LENGTH_SHORT).show();
                }
                Logger.writeLog(TAG, "onJoinChannelSuccess:" + isMePresenter);
                // Only the presenter announces liveStart on AppBus; onDestroy posts the matching
                // liveEnd.
                if (isMePresenter) {
                    AppBus.getInstance().post("liveStart");
                }
                self.stage.txtNetwork.setVisibility(View.VISIBLE);
                refreshStage();

                //显示领取玫瑰红包浮层
                if (!room.showed_rose_packet_enter && room.red_packet != null && room.red_packet.canShowRosePacketView(me.member_id)) {
                    self.rosePacketView.showView(context, room.red_packet);
                }
                // Set even when nothing was shown, so the enter popup appears at most once per
                // room; setRoom carries this flag over when a fetch replaces the room.
                room.showed_rose_packet_enter = true;
            }
        });
    }

    /**
     * Receives batches of chat room messages, ignores those from other sessions or rooms, and
     * refreshes the adapter once per batch instead of once per message.
     */
    private Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            boolean newMsg = false;
            if (messages != null) {
                for (ChatRoomMessage msg : messages) {
                    // Needs room.chat_room_id: a message is handled only when it is a chat room
                    // message whose session id equals this room's id.
                    if (SessionTypeEnum.ChatRoom == msg.getSessionType()
                            && room.chat_room_id != null
                            && room.chat_room_id.equals(msg.getSessionId())) {
                        //普通文字消息
                        if (msg.getMsgType() == MsgTypeEnum.text) {
                            // Empty text is dropped entirely: no list entry, no bubble, no
                            // barrage.
                            if (!TextUtils.isEmpty(msg.getContent())) {
                                newMsg = true;
                                msgList.add(msg);
                                initChatBubble(msg);
                                //vip弹幕
                                initVipChat(msg);
                            }
                        } else if (msg.getMsgType() == MsgTypeEnum.custom) {
                            CustomMsg customMsg = (CustomMsg) NimLiveUtils.msgToCustom(msg);
                            // A null result from msgToCustom skips the message.
                            if (customMsg != null) {
                                Logger.i(TAG, "incomingChatRoomMsg :: customMsg = " + customMsg.toJson(false));
                                //进入
                                if (customMsg.msgType == CustomMsgType.ENTER_CHAT_ROOM) {
                                    msgList.add(msg);
                                    newMsg = true;
                                    showEnterEffect(customMsg);
                                }
                                //离开
                                else if (customMsg.msgType == CustomMsgType.EXIT_CHAT_ROOM) {
                                    showExitEffect(customMsg);
                                }
                                //上麦
                                else if (customMsg.msgType == CustomMsgType.NEW_STAGE_ON) {
                                    showStageOnEffect(customMsg);
                                }
                                //下麦
                                else if (customMsg.msgType == CustomMsgType.NEW_STAGE_OFF) {
                                    showStageOffEffect(msg, customMsg);
                                }
                                //开麦
                                else if (customMsg.msgType == CustomMsgType.NEW_MIC_ON) {
                                    showMicSwitchEffect(customMsg);
                                }
                                //闭麦
                                else if (customMsg.msgType == CustomMsgType.NEW_MIC_OFF) {
                                    showMicSwitchEffect(customMsg);
                                }
                                //踢出
                                else if (customMsg.msgType == CustomMsgType.KICK_OUT) {
                                    showKickOutEffect(customMsg);
                                }
                                //禁言
                                else if (customMsg.msgType == CustomMsgType.NO_SPEAKING) {
                                    // Added to msgList without setting newMsg, so it appears only
                                    // when a later new message triggers notifyDataSetChanged.
                                    msgList.add(msg);
                                    showNoSpeakingEffect(customMsg);
                                }
                                //玫瑰
                                else if (customMsg.msgType == CustomMsgType.SEND_GIFT_ROSE) {
                                    // Rose gifts enter the message list only at a total price of
                                    // 66 or more: a total of 60 still plays the effect for others
                                    // but adds no line.
                                    if (customMsg.getGiftTotalPrice() >= 66) {
                                        msgList.add(msg);
                                        newMsg = true;
                                    }
                                    if (!me.id.equals(customMsg.account)) {//本人送出忽略，已经有动画
                                        showRosesEffect(customMsg);
                                    }
                                }
                                //说话态
                                else if (customMsg.msgType == CustomMsgType.SPEAKINGS) {
                                    showSpeakingsEffect(customMsg);
                                }
                                //申请上/下麦
                                else if (customMsg.msgType == CustomMsgType.APPLY_MIC) {
                                    refreshMicApply(customMsg);
                                } else if (customMsg.msgType == CustomMsgType.CANCEL_APPLY) {
                                    refreshMicApply(customMsg);
                                }
                                //直播间实时数据更新
                                else if (customMsg.msgType == CustomMsgType.ACTIVE_NUM) {
                                    // Count sent by the presenter from apiSyncRoomOnlineNumber;
                                    // the parsed value replaces active_num before the header
                                    // refresh.
                                    room.active_num = MiscUtils.parseInt(customMsg.content);
                                    refreshHeader();
                                }
                                //直播间实时数据更新
                                else if (customMsg.msgType == CustomMsgType.ROOM_SYNC) {
                                    showRoomSyncEffect(customMsg.room);
                                }
                                //设置管理员
                                else if (customMsg.msgType == CustomMsgType.SET_ADMIN) {
                                    msgList.add(msg);
                                    newMsg = true;
                                    // Admin changes are listed for everyone, but only the affected
                                    // user refetches the room, without rejoining the channel,
                                    // which updates me.is_room_admin.
                                    if (me.id.equals(customMsg.toAccount)) {
                                        fetchRoomInfo(false);
                                    }
                                } else if (customMsg.msgType == CustomMsgType.CANCEL_ADMIN) {
                                    msgList.add(msg);
                                    newMsg = true;
                                    if (me.id.equals(customMsg.toAccount)) {
                                        fetchRoomInfo(false);
                                    }
                                }
                                //贡献榜
                                else if (customMsg.msgType == CustomMsgType.ROOM_CONTRIBUTION) {
                                    List<RoomContribution> roomContributions = customMsg.roomContribution;
                                    // A pushed ranking replaces the whole contribution list, which
                                    // is then padded from audienceList.
                                    notifyContributionList(roomContributions);
                                }
                                //超级礼物提示
                                else if (customMsg.msgType == CustomMsgType.SUPER_GIFT_TOP_TIP) {
                                    // Super gift tips and guardian messages share the top floating
                                    // view.
                                    self.liveTopFloatView.show(customMsg);
                                } else if (customMsg.msgType == CustomMsgType.GUARDIAN) {
                                    self.liveTopFloatView.show(customMsg);
                                } else if (customMsg.msgType == CustomMsgType.SWEETHEART) {//情侣卡片
                                    boolean isShowCard = true;
                                    if (room != null && room.getStageMember(me.id) != null) {//麦上人把情侣卡片效果拦截在顶部
                                        isShowCard = false;
                                    }
                                    if (customMsg.relation_members != null && room != null && customMsg.relation_members.isCurrentRoom(room.room_id)) {
                                        self.giftSendAndEffectView.showSweetheartsEffect(customMsg.relation_members);
                                        isShowCard = false;
                                    }
                                    self.liveTopFloatView.show(customMsg, isShowCard);
                                } else if (customMsg.msgType == CustomMsgType.RED_PACKET) {//领取红包/玫瑰
                                    RosePacketDetail rosePacketDetail = customMsg.red_packet;
                                    if (rosePacketDetail != null) {
                                        Logger.i(TAG, "incomingChatRoomMsg :: RED_PACKET :: my id = " + me.id + ", " +
                                                "send packet member id = " + (rosePacketDetail.getMember() == null ? "member is null" : rosePacketDetail.getMember().id) + ", " +
                                                "my member id = " + me.member_id);

                                        // The newest packet replaces room.red_packet. The popup
                                        // goes to everyone except the packet's sender, subject to
                                        // canShowRosePacketView for my member id.
                                        room.red_packet = rosePacketDetail;
                                        self.rosePacketDetailButton.initView(context, rosePacketDetail);
                                        if (rosePacketDetail.getMember() != null && !me.id.equals(rosePacketDetail.getMember().id)) {
                                            if (rosePacketDetail.canShowRosePacketView(me.member_id)) {
                                                self.rosePacketView.showView(context, rosePacketDetail);
                                            }
                                        }
                                    }
                                } else if (customMsg.msgType == CustomMsgType.RED_PACKET_LUCK) {//玫瑰幸运榜更新
                                    // A luck ranking update refreshes both the ranking view and
                                    // the packet button.
                                    self.luckAtRosePacketView.showView(customMsg.red_packet);
                                    self.rosePacketDetailButton.initView(context, customMsg.red_packet);
                                }
                            }
                        }
                    }
                }
            }

            // One refresh and scroll per batch, and only when at least one message was flagged
            // new.
            if (newMsg) {
                dynamicMsgAdapter.notifyDataSetChanged();
                scrollToBottom();
            }
        }
    };

    //头像旁边消息气泡展示
    protected void initChatBubble(ChatRoomMessage msg) {
        // Bubbles need living members; with none, nothing happens, not even hiding of stale
        // bubbles.
        if(room == null ||room.living_members == null || room.living_members.size() == 0){
            return;
        }
        String guest1_id = "";
        String guest2_id = "";
        String guest3_id = "";

        // Guest seats keyed "2", "3" and "4" feed bubbles 1, 2 and 3. An empty seat leaves its id
        // as the empty string, which the isEmpty checks below exclude from matching.
        V2Member vip1 = room.getCurrentBlindGuest("2");
        if (vip1 != null) {
            guest1_id = vip1.id;
        }

        V2Member vip2 = room.getCurrentBlindGuest("3");
        if (vip2 != null) {
            guest2_id = vip2.id;
        }

        V2Member vip3 = room.getCurrentBlindGuest("4");
        if (vip3 != null) {
            guest3_id = vip3.id;
        }

        // A sender matches at most one seat. If that bubble is already up, it fades out first and
        // the new text shows when the fade ends; otherwise the bubble shows directly.
        if (!TextUtils.isEmpty(guest1_id) && guest1_id.equals(msg.getFromAccount())) {
            if (self.stage.layoutBubble1.getVisibility() == View.VISIBLE) {
                showHideAnimation(msg, self.stage.layoutBubble1, self.stage.textBubble1, 0L);
            } else {
                showChatBubble(msg, self.stage.layoutBubble1, self.stage.textBubble1);
            }
        } else if (!TextUtils.isEmpty(guest2_id) && guest2_id.equals(msg.getFromAccount())) {
            if (self.stage.layoutBubble2.getVisibility() == View.VISIBLE) {
                showHideAnimation(msg, self.stage.layoutBubble2, self.stage.textBubble2, 0L);
            } else {
                showChatBubble(msg, self.stage.layoutBubble2, self.stage.textBubble2);
            }
        } else if (!TextUtils.isEmpty(guest3_id) && guest3_id.equals(msg.getFromAccount())) {
            if (self.stage.layoutBubble3.getVisibility() == View.VISIBLE) {
                showHideAnimation(msg, self.stage.layoutBubble3, self.stage.textBubble3, 0L);
            } else {
                showChatBubble(msg, self.stage.layoutBubble3, self.stage.textBubble3);
            }
        }

        // Bubbles of empty seats are faded out so a guest who left keeps no stale text;
        // showHideAnimation ignores bubbles that are already gone.
        if (TextUtils.isEmpty(guest1_id)) {
            showHideAnimation(null, self.stage.layoutBubble1, self.stage.textBubble1, 0L);
        }
        if (TextUtils.isEmpty(guest2_id)) {
            showHideAnimation(null, self.stage.layoutBubble2, self.stage.textBubble2, 0L);
        }
        if (TextUtils.isEmpty(guest3_id)) {
            showHideAnimation(null, self.stage.layoutBubble3, self.stage.textBubble3, 0L);
        }
    }

    /**
     * Plays the bubble-in animation. As it starts, it fills in the text, shows the layout and
     * queues a fade-out with a 3 000 ms start offset, so a bubble stays about three seconds unless
     * replaced.
     */
    protected void showChatBubble(final ChatRoomMessage msg, final RelativeLayout layoutDrum, final TextView textDrum) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.daltavia_bubble_in_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                String content = msg.getContent();
                // Long texts are cut to 18 characters: a 25-character message shows its first 18.
                if (!TextUtils.isEmpty(content) && content.length() > 18) {
                    content = content.substring(0, 18);
                }

                textDrum.setText(content);
                layoutDrum.setVisibility(View.VISIBLE);
                showHideAnimation(null, layoutDrum, textDrum, 3 * 1000);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // clearAnimation drops any queued fade on this bubble before the new animation starts.
        layoutDrum.clearAnimation();
        layoutDrum.startAnimation(animation);
    }

    /**
     * Fades a bubble out and hides it. A non-null msg is then shown in the same bubble when the
     * fade ends, which is how a new message replaces an old one. A GONE bubble is left untouched,
     * and a positive startOffset delays the fade.
     */
    public void showHideAnimation(final ChatRoomMessage msg, final RelativeLayout layoutDrum, final TextView textDrum, long startOffset) {
        if (layoutDrum.getVisibility() == View.GONE) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.daltavia_bubble_out_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textDrum.setText("");
                layoutDrum.setVisibility(View.GONE);
                if (msg != null) {
                    showChatBubble(msg, layoutDrum, textDrum);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (startOffset > 0) {
            animation.setStartOffset(startOffset);
        }

        layoutDrum.clearAnimation();
        layoutDrum.startAnimation(animation);
    }

    //vip弹幕
    protected void initVipChat(ChatRoomMessage msg) {
        // Only messages carrying a remote extension can become VIP barrages.
        if (msg == null || msg.getRemoteExtension() == null) {
            return;
        }
        Map<String, Object> map = msg.getRemoteExtension();
        boolean mType = false;
        String nickname = "";
        String avatar = "";
        // Reads type, nickname and avatar from the extension; only type "vip" leads to a barrage,
        // and a missing nickname or avatar stays empty.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if ("type".equals(entry.getKey()) && "vip".equals(entry.getValue())) {
                mType = true;
            }
            if ("nickname".equals((entry.getKey()))) {
                nickname = (String) entry.getValue();
            }
            if ("avatar".equals(entry.getKey())) {
                avatar = (String) entry.getValue();
            }
        }

        if (mType) {
            // Reuses the first barrage view whose chat layout is INVISIBLE, meaning idle. A new
            // view is added only when all existing ones are busy, so the pool grows to the peak
            // number of barrages shown at once.
            int childCount = self.vipChat.getChildCount();
            if (childCount > 0) {
                VipBarrageView vipBarrageView;
                for (int i = 0; i < childCount; i++) {
                    vipBarrageView = (VipBarrageView) self.vipChat.getChildAt(i);
                    if (vipBarrageView.binding.chatLayout.getVisibility() == View.INVISIBLE) {
                        initChatView(vipBarrageView, avatar, nickname, msg);
                        vipBarrageView.showBarrageAnimation();
                        return;
                    }
                }
            }

            VipBarrageView vipBarrageView = new VipBarrageView(context);
            initChatView(vipBarrageView, avatar, nickname, msg);
            // Starts in the INVISIBLE state that the reuse loop treats as idle;
            // showBarrageAnimation then runs it.
            vipBarrageView.binding.chatLayout.setVisibility(View.INVISIBLE);
            self.vipChat.addView(vipBarrageView);
            vipBarrageView.showBarrageAnimation();
        }
    }

    /**
     * Fills a barrage view: avatar, text as "nickname:  content" or the bare content when no
     * nickname is given, and a text colour picked at random from color.
     */
    private void initChatView(VipBarrageView vipBarrageView, String avatar, String nickname, ChatRoomMessage msg) {
        //头像加载
        ImageDownloader.getInstance().loadCirCle(context, vipBarrageView.binding.vipAvatar, avatar, R.drawable.daltavia_img_avatar_bg);

        //设置文字
        vipBarrageView.binding.chatContent.setText(TextUtils.isEmpty(nickname) ? msg.getContent() : (nickname + ":  " + msg.getContent()));

        //设置颜色
        vipBarrageView.binding.chatContent.setTextColor(ContextCompat.getColor(context, color[random.nextInt(color.length)]));
    }

    protected void scrollToBottom() {
        // Targets the last adapter position, getCount() - 1.
        self.dynamic.msgList.smoothScrollToPosition(dynamicMsgAdapter.getCount() - 1);
    }

    /**
     * Barrage text colours; initChatView picks one of these eight uniformly at random.
     */
    private int[] color = new int[]{R.color.mi_text_white_color, R.color.mi_text_yellow_color,
            R.color.mi_text_red_color, R.color.mi_text_tag1_color, R.color.mi_text_tag2_color,
            R.color.mi_text_tag3_color, R.color.mi_text_green_color, R.color.mi_text_tab_normal_color};
    private Random random = new Random();

    protected LiveHeaderAudienceAdapter audienceHorAdapter;
    protected LiveDynamicMsgAdapter dynamicMsgAdapter;

    /**
     * Applies the room carried by a ROOM_SYNC message.
     */
    protected abstract void showRoomSyncEffect(Room room);

    protected abstract void initBg();

    protected abstract void initDynamic();

    protected abstract void initHeader();

    protected abstract void broadCastStageOffMsg(String account);

    protected abstract void initSpecialEffect();

    protected abstract void broadCastRoomSync();

    protected abstract void initFooter();

    protected abstract void showKickOutEffect(CustomMsg customMsg);

    protected abstract void showNoSpeakingEffect(CustomMsg customMsg);

    public abstract void showRosesEffect(CustomMsg customMsg);

    protected abstract void showMicSwitchEffect(CustomMsg customMsg);

    protected abstract void showStageOffEffect(ChatRoomMessage msg, CustomMsg customMsg);

    protected abstract void showStageOnEffect(CustomMsg customMsg);

    protected abstract void showExitEffect(CustomMsg customMsg);

    protected abstract void showEnterEffect(CustomMsg customMsg);

    public abstract void refreshMicApply(CustomMsg customMsg);

    /**
     * Called with false when a user joins the voice channel, clearing that account's connecting
     * marker.
     */
    protected abstract void toggleShowMicConnect(String account, boolean show);

    protected abstract void broadCastEnterExitMsg(CustomMsgType type, String id, String extra);

    protected abstract void refreshHeader();

    /**
     * Called after RTC membership changes, after chat room entry and on every setRoom.
     */
    protected abstract void refreshStage();

    protected abstract void initStage();

    /**
     * Set by fetchRoomInfo when the room is not processing and cleared after one audience sync in
     * onlineNumberRunnable, so an audience member sends at most one sync per such fetch.
     */
    private boolean audienceNeedSyncOnlineNumber = false;

    protected abstract void broadCastNoSpeaking(CustomMsg customMsg);

    protected abstract void broadCastMicSwitchMsg(String account, int audience);

    protected abstract void showSpeakingsEffect(CustomMsg customMsg);

    /**
     * Fetches chat room info and shows online and cumulative counts. Cumulative is the larger of
     * room.active_num and the online count: 120 and 80 show 120. The presenter syncs the online
     * count on each run; an audience member syncs only when the room is not processing and a sync
     * is pending. Failures are ignored.
     */
    protected Runnable onlineNumberRunnable = new Runnable() {
        @Override
        public void run() {
            NIMClient.getService(ChatRoomService.class)
                    .fetchRoomInfo(room.chat_room_id)
                    .setCallback(new RequestCallback<ChatRoomInfo>() {
                        @Override
                        public void onSuccess(ChatRoomInfo param) {
                            if (param != null) {
                                self.header.txtAudienceNum.setVisibility(View.VISIBLE);
                                self.header.txtAudienceNum.setText("在线：" + param.getOnlineUserCount());
                                self.header.txtAudienceNumAll.setText("累计：" + (room.active_num > param.getOnlineUserCount() ? room.active_num : param.getOnlineUserCount()) + "");
                                if (!isMePresenter) {
                                    if (!room.is_processing) {
                                        if (audienceNeedSyncOnlineNumber) {
                                            audienceNeedSyncOnlineNumber = false;
                                            apiSyncRoomOnlineNumber(param.getOnlineUserCount(), false);
                                        }
                                    }
                                } else {
                                    apiSyncRoomOnlineNumber(param.getOnlineUserCount(), false);
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
        }
    };

    /**
     * Fetches a page of GUEST members into audienceList. If the contribution list is short of
     * five, it appends every guest not yet in contributionIds, so the list may pass five, and then
     * notifies the subclass.
     */
    protected Runnable onlineMembersRunnable = new Runnable() {
        @Override
        public void run() {
            NIMClient.getService(ChatRoomService.class).fetchRoomMembers(room.chat_room_id, MemberQueryType.GUEST, 0, 10)
                    .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                        @Override
                        public void onSuccess(List<ChatRoomMember> param) {
                            if (param != null) {
                                audienceList.clear();
                                audienceList.addAll(param);
                                Logger.i(TAG, "onlineMembersRunnable :: param size = " + param.size() + ", contributionList size = " + contributionList.size() + ", audienceList size = " + audienceList.size());
                                //上次的贡献榜优先显示，剩余位置填充观众信息
                                if (contributionList.size() < DEFAULT_CONTRIBUTION_LIST_COUNT) {
                                    for (ChatRoomMember chatRoomMember : audienceList) {
                                        if (!(contributionIds.size() != 0 && contributionIds.contains(chatRoomMember.getAccount()))) {
                                            contributionList.add(chatRoomMember);
                                            contributionIds.add(chatRoomMember.getAccount());
                                        }
                                    }
                                }
                                notifyAudienceListChanged();
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            Logger.showToast(context, "getNimMembers-failed:" + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Logger.showToast(context, "getNimMembers-exception:" + exception.getMessage());
                        }
                    });
        }
    };

    /**
     * Prompts only when IM is neither logged in nor logging in and the activity still exists;
     * confirming restarts with stopLive and then startLive.
     */
    private Runnable showError408Runnable = new Runnable() {
        @Override
        public void run() {
            if (NIMClient.getStatus() != StatusCode.LOGINED
                    && NIMClient.getStatus() != StatusCode.LOGINING
                    && AppUtils.contextExist(LiveBaseActivity.this)) {
                CustomDialog customDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void onPositiveBtnClick(CustomDialog dialog) {
                        stopLive();
                        startLive();
                    }

                    @Override
                    public void onNegativeBtnClick(CustomDialog dialog) {
                    }
                });
                customDialog.textContent.setText("您可能已离线\n" + NimLiveUtils.getErrorMessage(408) + "\n点击确定重试");
                customDialog.show();
            }
        }
    };


    /**
     * Receives the contribution fetch started in fetchRoomInfo; on error, passing null rebuilds
     * the list from audience members alone.
     */
    private LiveManager.CallBack roomContributionCallBack = new LiveManager.CallBack<List<RoomContribution>>() {
        @Override
        public void onSuccess(List<RoomContribution> data) {
            notifyContributionList(data);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public boolean onError() {
            notifyContributionList(null);
            return false;
        }
    };

    /**
     * Values for leaveAudioCallRoom: 0 switches to MIC_SPEAKER, 1 back to AUDIENCE, and 2 leaves
     * the RTC channel.
     */
    protected final int LEAVE_INT_JOIN_LM = 0;
    protected final int LEAVE_INT_END_LM = 1;
    protected final int LEAVE_INT_END_LIVE = 2;
    /**
     * Request code matched in onRequestPermissionsResult for the microphone permission.
     */
    private final int PERMISSION_REQ_ID_RECORD_AUDIO = 17;

    //IM在线状态监听
    private Observer<StatusCode> imObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            // On NET_BROKEN the live is torn down and the error layer becomes a retry button; any
            // other status is ignored here.
            if (statusCode == StatusCode.NET_BROKEN) {
                isLiveInited = false;
                stopLive();
                showErrorLayoutMsg(getString(R.string.live_error_init));
                self.layoutLoading.setOnClickListener(new NoDoubleClickListener(1000) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // A tap does nothing while offline. Once online, the listener removes
                        // itself so repeated taps can't start several retries, then it shows the
                        // spinner, logs in again and restarts the live.
                        if (MiscUtils.checkNet(context)) {
                            self.layoutLoading.setOnClickListener(null);
                            self.progressBar.setVisibility(View.VISIBLE);
                            NimLiveUtils.doLiveLogin(LiveBaseActivity.this);
                            startLive();
                        }
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置直播页屏幕常亮
        context = this;
        // Room comes from the "room" intent extra; with no room isMePresenter stays false and
        // joinChatRoom later only logs.
        room = (Room) getIntent().getSerializableExtra("room");
        me = CurrentMember.mine(this);
        isMePresenter = room != null && room.presenter != null && me.id.equals(room.presenter.id);
        self = DataBindingUtil.setContentView(this, R.layout.activity_live);
        // The manager gets rtcEngineEventHandler, so all RTC callbacks land in this class;
        // isMePresenter is already known at this point.
        agoraManager = new AgoraManager(this, AgoraManager.LiveMode.AUDIO_LIVE, rtcEngineEventHandler);
        // Registered here and unregistered in onDestroy.
        AppBus.getInstance().register(this);
    }

    /**
     * Reports onlineNumber to the server and first records it in room.online_num, so onDestroy can
     * resend the last value with liveEnd set.
     */
    protected void apiSyncRoomOnlineNumber(final int onlineNumber, final boolean liveEnd) {
        RoomSyncRecord roomSyncRecord = new RoomSyncRecord(onlineNumber);
        roomSyncRecord.member_id = me.id;
        roomSyncRecord.live_end = liveEnd;
        room.online_num = onlineNumber;
        MiApi.getInstance().syncRoom(room.room_id + "", roomSyncRecord).enqueue(new Callback<RoomSyncResponse>() {
            @Override
            public void onResponse(Call<RoomSyncResponse> call, Response<RoomSyncResponse> response) {
                // Only the presenter acts on the reply. A positive active_num outside the final
                // sync updates the local count and is broadcast as ACTIVE_NUM, which audiences
                // apply in incomingChatRoomMsg.
                if (response.isSuccessful() && isMePresenter) {
                    RoomSyncResponse roomSyncResponse = response.body();
                    if (roomSyncResponse != null && roomSyncResponse.active_num > 0 && !liveEnd) {
                        //房间实时总活跃人数
                        room.active_num = roomSyncResponse.active_num;
                        CustomMsg customMsg = new CustomMsg(CustomMsgType.ACTIVE_NUM);
                        customMsg.account = me.id;
                        customMsg.content = roomSyncResponse.active_num + "";
                        LiveManager.getInstance().sendChatRoomCustomMsg(null, LiveBaseActivity.this, room, customMsg, true, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<RoomSyncResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Time in milliseconds of the last shown local speaking update, compared in
     * onAudioVolumeIndication.
     */
    protected long LAST_SYNC_TIME_SPEAKING_SATE = 0;  // 最后一次同步当前说话时间

    /**
     * Starts or restarts the whole sequence; the layout shows the preparing text until
     * onJoinChannelSuccess hides it.
     */
    public void startLive() {
        showErrorLayoutMsg(getString(R.string.live_preparing));

        // Observers are removed first, inside try so that a failure there can't block the restart,
        // and then added again, so each start registers from a removed state.
        try {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imObserver, false);
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imObserver, true);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
        self.stage.txtNetwork.setVisibility(View.GONE);
        joinChatRoom();
    }

    /**
     * Inverse of showErrorLayoutMsg: shows the live layout and footer and hides the loading layer
     * and spinner.
     */
    protected void hideErrorLayoutMsg() {
        self.layoutLive.setVisibility(View.VISIBLE);
        self.footer.getRoot().setVisibility(View.VISIBLE);
        self.layoutLoading.setVisibility(View.GONE);
        self.progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides the live layout and footer, shows errorMsg on the loading layer without a spinner, and
     * hides the three rose packet views so none floats over the message.
     */
    protected void showErrorLayoutMsg(String errorMsg) {
        self.layoutLive.setVisibility(View.GONE);
        self.footer.getRoot().setVisibility(View.GONE);
        self.layoutLoading.setVisibility(View.VISIBLE);
        self.progressBar.setVisibility(View.GONE);
        self.txtLoading.setText(errorMsg);
        //隐藏玫瑰红包领取入口
        self.createRosePacketView.hideView();
        self.rosePacketView.hideView();
        self.luckAtRosePacketView.hideView();
    }

    protected void showErrorLayoutMsg(String errorMsg, final int code) {
        // Code 408 leaves the layout alone and hands showError408Runnable to
        // handler.postFrequencyly with 10 * 1000 ms; the dialog then appears only while IM stays
        // offline.
        if (408 == code) {
            handler.postFrequencyly(showError408Runnable, 10 * 1000);
        } else {
            showErrorLayoutMsg(errorMsg);
            // Code 1000 tears the live down and turns the loading layer into a retry that logs in
            // again and calls startLive on success. Any other code, such as the 0 passed by
            // fetchRoomInfo, only shows the message.
            if (1000 == code) {
                stopLive();
                self.layoutLoading.setOnClickListener(new NoDoubleClickListener(1000) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        self.layoutLoading.setOnClickListener(null);
                        self.progressBar.setVisibility(View.VISIBLE);
                        NimLiveUtils.doLiveLogin(context, new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo param) {
                                startLive();
                            }

                            @Override
                            public void onFailed(int code) {
                                self.progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                self.progressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * First stage of startLive. The one-, two- and three-dot variants of the same starting text
     * mark entering the chat room, fetching the room and joining the voice channel.
     */
    protected void joinChatRoom() {
        if (room == null) {
            Logger.writeLog(TAG, "加入聊天室失败：room is null");
        } else {
            EnterChatRoomData data = new EnterChatRoomData(room.chat_room_id);
            showErrorLayoutMsg("即将开始.");
            Logger.writeLog(TAG, "开始加入聊天室：" + room.chat_room_id);
            NimAgoraStat.Companion.getInstance(context).before(NimAgoraStat.SceneType.AUDIO_ROOM, NimAgoraStat.ServiceType.NIM);
            // Entering is asynchronous, so the log line after this call runs before any callback.
            NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1).setCallback(new RequestCallback<EnterChatRoomResultData>() {

                @Override
                public void onSuccess(EnterChatRoomResultData param) {
                    Logger.writeLog(TAG, "加入聊天室成功:" + me.id + "," + room.chat_room_id);
                    NimAgoraStat.Companion.getInstance(context).success(NimAgoraStat.SceneType.AUDIO_ROOM, NimAgoraStat.ServiceType.NIM);
                    // On entry it announces me, refreshes header and stage, then fetches the room
                    // with joinChannel true, which continues into the RTC join.
                    broadCastEnterExitMsg(CustomMsgType.ENTER_CHAT_ROOM, me.id, null);
                    refreshHeader();
                    refreshStage();

                    fetchRoomInfo(true);
                }

                @Override
                public void onFailed(int code) {
                    Logger.writeLog(TAG, "加入聊天室失败：" + code);
                    String error = NimLiveUtils.getErrorMessage(code);
                    NimAgoraStat.Companion.getInstance(context).error(NimAgoraStat.SceneType.AUDIO_ROOM, NimAgoraStat.ServiceType.NIM, error);
                    // Failure codes go to the two-argument showErrorLayoutMsg, so 408 and 1000 get
                    // their retry handling; the apply button hides while outside the room.
                    showErrorLayoutMsg(getString(R.string.live_join_chat_failed) + error, code);
                    self.miApply.getRoot().setVisibility(View.GONE);
                }

                @Override
                public void onException(Throwable exception) {
                    Logger.writeLog(TAG, "加入聊天室异常：" + exception.getMessage());
                    NimAgoraStat.Companion.getInstance(context).error(NimAgoraStat.SceneType.AUDIO_ROOM, NimAgoraStat.ServiceType.NIM, "ex:" + exception.getMessage());
                    // An exception only shows the message, with no retry handling.
                    showErrorLayoutMsg(String.format(getString(R.string.live_join_chat_exception), "" + exception.getMessage()));
                    self.miApply.getRoot().setVisibility(View.GONE);
                }
            });
            Logger.writeLog(TAG, "结束加入聊天室：" + room.chat_room_id);
        }
    }

    //刷新房间信息数据
    protected void fetchRoomInfo(final boolean joinChannel) {
        Logger.d(TAG, "fetchRoomInfo::" + joinChannel);
        if (joinChannel) {
            showErrorLayoutMsg("即将开始..");
        }
        // Asks for the room with the joinChannel flag and the current Unix time in seconds.
        MiApi.getInstance().getRoom(room.room_id, joinChannel, System.currentTimeMillis() / 1000).enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Logger.d(TAG, "fetchRoomInfo,response not null" + response.body());
                        // setRoom merges packet state and refreshes the stage; admin status then
                        // follows the new room and is saved to preferences.
                        setRoom(response.body());
                        me.is_room_admin = room.isAdmin();
                        CurrentMember.saveMemberToPref(context, me);
                        // Only the entry path joins the RTC channel. It chooses KTV audio for mode
                        // "ktv", the PRESENT or AUDIENCE role by isMePresenter, and loads the
                        // contribution ranking.
                        if (joinChannel && agoraManager != null) {
                            showErrorLayoutMsg("即将开始...");
                            NimAgoraStat.Companion.getInstance(context).before(NimAgoraStat.SceneType.AUDIO_ROOM, NimAgoraStat.ServiceType.AGORA);
                            agoraManager.setAudioKtvMode(room != null && "ktv".equals(room.mode));
                            if (isMePresenter) {

                                agoraManager.joinChannel(room.access_token, room.push_url, room.channel_id, AgoraManager.AgoraRole.PRESENT);
                            } else {
                                agoraManager.joinChannel(room.access_token, room.push_url, room.channel_id, AgoraManager.AgoraRole.AUDIENCE);
                            }
                            LiveManager.getInstance().getRoomContribution(context, room.room_id, 5, 1, roomContributionCallBack);

                            // The intent's couple effect plays once, on the first time this path
                            // runs.
                            if (sweetheartMsg == null) {
                                sweetheartMsg = (CustomMsg) getIntent().getSerializableExtra("customMsg");
                                if (sweetheartMsg != null && sweetheartMsg.relation_members != null) {
                                    self.giftSendAndEffectView.showSweetheartsEffect(sweetheartMsg.relation_members);
                                }
                            }
                        }
                        // The apply button is visible by default, hidden for a member already
                        // living on stage, and hidden for non-presenters when the room is not
                        // processing.
                        self.miApply.getRoot().setVisibility(View.VISIBLE);
                        if (room != null && room.getLivingMemberById(me.id) != null) {
                            self.miApply.getRoot().setVisibility(View.GONE);
                        }
                        if (!response.body().is_processing) {
                            audienceNeedSyncOnlineNumber = true;
                            refreshHeader();
                            //普通用户，连麦关了，无权申请上麦
                            if (!isMePresenter) {
                                self.miApply.getRoot().setVisibility(View.GONE);
                            }
                        }

                        // The merged room is also saved as JSON under live_room in preferences.
                        String roomString = new Gson().toJson(room);
                        PrefUtils.putString(LiveBaseActivity.this, "live_room", roomString);
                    } else {
                        // An empty body becomes an error screen during entry (code 0, no retry
                        // handling) and a toast on a later refresh.
                        if (joinChannel) {
                            showErrorLayoutMsg(getString(R.string.fetch_room_error), 0);
                        } else {
                            Toast.makeText(context, getString(R.string.fetch_room_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Non-successful replies go to MiApi.makeText.
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
                if (joinChannel) {
                    showErrorLayoutMsg(getString(R.string.fetch_room_exception) + "\n" + t.getMessage(), 0);
                } else {
                    Toast.makeText(context, getString(R.string.fetch_room_exception) + "\n" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //贡献榜数据下发 设置贡献榜数据 刷新头像
    private void notifyContributionList(List<RoomContribution> data) {
        // Rebuilds from scratch: entries from data come first in the given order, then audience
        // members not already listed while the count is below five. With null or empty data the
        // list holds audience members only.
        contributionList.clear();
        contributionIds.clear();
        if (data != null && data.size() > 0) {
            for (RoomContribution contribution : data) {
                contributionList.add(contribution.conversionChatRoomMember());
                contributionIds.add(contribution.member.member_id);
            }
        }
        if (contributionList.size() < DEFAULT_CONTRIBUTION_LIST_COUNT && audienceList.size() > 0) {
            for (ChatRoomMember chatRoomMember : audienceList) {
                if (!(contributionIds.size() != 0 && contributionIds.contains(chatRoomMember.getAccount()))) {
                    contributionList.add(chatRoomMember);
                    contributionIds.add(chatRoomMember.getAccount());
                }
            }
        }
        notifyAudienceListChanged();
    }

    /**
     * Called after contributionList or audienceList changes so the subclass can redraw the
     * avatars.
     */
    protected abstract void notifyAudienceListChanged();

    //离开艾格拉 连麦房间
    protected void leaveAudioCallRoom(int leave) {
        // A missing agoraManager or an unknown leave value does nothing.
        if (agoraManager != null) {
            if (leave == LEAVE_INT_JOIN_LM) {
                agoraManager.changeRole(AgoraManager.AgoraRole.MIC_SPEAKER);
            } else if (leave == LEAVE_INT_END_LM) {
                agoraManager.changeRole(AgoraManager.AgoraRole.AUDIENCE);
            } else if (leave == LEAVE_INT_END_LIVE) {
                agoraManager.leaveChannel();
            }
        }
    }

    //离开IM房间
    protected void leaveChatRoom() {
        // The exit is announced before leaving, while the room is still joined.
        broadCastEnterExitMsg(CustomMsgType.EXIT_CHAT_ROOM, me.id, null);

        NIMClient.getService(ChatRoomService.class).exitChatRoom(room.chat_room_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQ_ID_RECORD_AUDIO: {
                // A grant starts the live; a denial or an empty result closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLive();
                } else {
                    Toast.makeText(this, "No permission for android.permission.RECORD_AUDIO", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            }
        }
    }

    //停止直播 释放内存
    public void stopLive() {
        // Leaves RTC, then announces the exit and leaves the chat room, drops every queued handler
        // task (including a pending live end or 408 prompt) and unregisters both observers.
        self.laughterView.stopLaughter();
        leaveAudioCallRoom(LEAVE_INT_END_LIVE);
        leaveChatRoom();
        handler.removeCallbacksAndMessages(null);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imObserver, false);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, false);
    }

    @Override
    protected void onDestroy() {
        // Only the presenter sends the final sync, with liveEnd true so no ACTIVE_NUM broadcast
        // follows, and posts liveEnd; isMePresenter implies room was non-null in onCreate.
        if (isMePresenter) {
            //同步直播间在线人数
            apiSyncRoomOnlineNumber(room.online_num, true);
            AppBus.getInstance().post("liveEnd");
        }
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    public CurrentMember getMe() {
        return me;
    }

    public Room getRoom() {
        return room;
    }

    /**
     * Adopts a fetched room: converts its blind date list to living members, keeps earlier packet
     * state and refreshes the rose button. A null argument keeps the current room, and
     * refreshStage runs either way.
     */
    protected Room setRoom(Room room) {
        if (room != null) {
            room.transBlindDateListToLivingMembers();
            if (this.room != null) {
                // A held packet overrides the fetched room's red_packet, and a shown flag already
                // set stays set.
                if (this.room.red_packet != null) {
                    room.red_packet = this.room.red_packet;
                }

                if (this.room.showed_rose_packet_enter) {
                    room.showed_rose_packet_enter = true;
                }
            }
            this.room = room;
            self.rosePacketDetailButton.initView(context, room.red_packet);
        }
        refreshStage();
        return this.room;
    }

    // 直播结束
    protected Runnable liveEndRunnable = new Runnable() {
        @Override
        public void run() {
            // Scheduled by onUserOffline for audience members when the presenter drops; cancelled
            // by onUserJoined or cleared by stopLive.
            afterLiveEnd();
        }
    };

    /**
     * Subclass hook for the end-of-live state, run from liveEndRunnable.
     */
    protected abstract void afterLiveEnd();
}
