/*
 * Drives the screen of a live video blind-date room, with a presenter slot, a male and a female
 * guest slot, a bottom timer bar, gift effects and dialogs. NIM observers deliver online-status
 * changes, chat-room messages, one-to-one messages and kick-outs, and custom messages are routed
 * by type. A room update is merged into the model that TeamLiveVideoManager holds, and then
 * refreshStageVideoView and refreshData redraw the screen. The binding, the context, the current
 * member and the manager are all set in onCreateView, so the other callbacks depend on it having
 * run. The host activity is reached through mListener, which is set in onAttach.
 */
package com.daltavia.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.squareup.otto.Subscribe;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.response.GiftResponse;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.interfaces.LiveVideoActivtyInterface;
import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.interfaces.NoDoubleClickListener;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.interfaces.TimerCallBack;
import com.daltavia.interfaces.VideoBaseFragmentInterface;
import com.daltavia.model.Configuration;
import com.daltavia.model.Grade;
import com.daltavia.model.Member;
import com.daltavia.model.Msg;
import com.daltavia.model.Reward;
import com.daltavia.model.V2Member;
import com.daltavia.model.events.KickoutEvent;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.GiftConsumeRecord;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoGiftTip;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.presenter.TeamLiveVideoManager;
import com.daltavia.utils.AESUtil;
import com.daltavia.utils.AgoraManager;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.EmptyLiveMonitor;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.utils.YDHandler;
import com.daltavia.view.ILiveVideoUI;
import com.daltavia.view.LiveRewardDialog;
import com.daltavia.view.LiveSOSView;
import com.daltavia.view.LiveVideoTimerView;
import com.daltavia.view.SelfChooseDialog;
import com.daltavia.view.SendGiftsView;
import com.daltavia.view.VideoAudienceView;
import com.daltavia.view.VideoCallCountDownDialog;
import com.daltavia.view.VideoCallScoreDialog;
import com.daltavia.view.VideoInviteDialog;
import com.daltavia.view.VideoMemberManageDialog;
import com.daltavia.view.VideoPlayerView;
import com.daltavia.view.YDSnackbar;

import io.agora.rtc.RtcEngine;

import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.FragmentLiveVideoBinding;

/**
 * 显示视频相亲的 View 层
 */
public class VideoBaseFragment extends Fragment implements ILiveVideoUI, LiveVideoClickListener,
        VideoBaseFragmentInterface {

    public String actionFrom;
    /**
     * Log tag taken from the activity class's simple name, so this fragment's log lines share the
     * activity's tag.
     */
    protected final String TAG = LiveVideoActivity2.class.getSimpleName();

    /**
     * Created in onCreateView with this fragment as its UI. It owns the room model, roles, live
     * status and the Agora manager, and almost every method here dereferences it.
     */
    protected TeamLiveVideoManager liveVideoManager;

    /**
     * Inflated once. onCreateView skips its whole setup block when this is already non-null, so a
     * recreated view reuses the same binding and listeners.
     */
    protected FragmentLiveVideoBinding self;

    /**
     * Set to the hosting activity in onCreateView, not in onAttach.
     */
    protected Context context;

    /**
     * Read from preferences once in onCreateView. refreshMyRoseCounts falls back to 20 when this
     * is null or its one-minute value is zero.
     */
    protected Configuration configuration;

    /**
     * Bound to the main looper so posted runnables touch views on the UI thread.
     * stopLiveAndResetView removes every pending callback and message.
     */
    protected YDHandler handler = new YDHandler(Looper.getMainLooper());

    /**
     * Loaded once in onCreateView. Its id is compared with member ids in the room to decide
     * whether this user is the presenter, a guest or an audience member.
     */
    protected CurrentMember currentMember;

    /**
     * Set in onAttach and cleared in onDetach. finishActivity does nothing while it is null.
     */
    protected LiveVideoActivtyInterface mListener;

    /**
     * A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
     */
    protected VideoMemberManageDialog videoMemberManageDialog;

    /**
     * Created and started in onCreateView. refreshData tells it whether both guest seats are
     * empty, and touches on the mask, on the invite dialog and the back key restart it.
     */
    private EmptyLiveMonitor emptyLiveMonitor;

    /**
     * At most one invite dialog is kept. showInviteDialog dismisses a showing one before it builds
     * the next.
     */
    private VideoInviteDialog inviteDialog;

    /**
     * Seeded from the intent's room the first time the view is built, and set to true in
     * refreshBottomView. Once true, the apply button stays in its applied state even if a later
     * room update reports requested as false.
     */
    private boolean isRequestedMic;

    // NIM 的在线状态观察者
    private Observer<StatusCode> imObserver = new Observer<StatusCode>() {
        // Only NET_BROKEN and the two kick codes are acted on. Other non-logged-in states, such as
        // LOGINING, are ignored. For those three codes the live session is stopped, an error text
        // is chosen (kick versus init) and the load layout becomes a tap-to-retry button.
        @Override
        public void onEvent(StatusCode statusCode) {
            boolean isKickout = StatusCode.KICKOUT == statusCode || StatusCode.KICK_BY_OTHER_CLIENT == statusCode;
            if (statusCode != StatusCode.LOGINED) {
                if (statusCode == StatusCode.NET_BROKEN || isKickout) {
                    Logger.writeLog(TAG, "imObserver :: NET_BROKEN :: stop live");
                        liveVideoManager.stopLive();
                    showErrorMsgLayout(context.getString(isKickout ? R.string.live_error_kickout : R.string.live_error_init));
                    // NoDoubleClickListener with 1000 guards the retry against rapid double taps.
                    self.loadLayout.setOnClickListener(new NoDoubleClickListener(1000) {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if (MiscUtils.checkNet(context)) {
                                // The listener is removed before retrying so further taps cannot
                                // start a second login and fetch while one is running. Without
                                // network the tap does nothing and the listener stays.
                                self.loadLayout.setOnClickListener(null);
                                self.progressBar.setVisibility(View.VISIBLE);
                                NimLiveUtils.doLiveLogin(context);
                                // The retry refetches the room stored in the model, with the team
                                // name and id that onCreateView saved.
                                liveVideoManager.fetchRoomInfo(liveVideoManager.getModel().getVideoRoom(), true
                                        , liveVideoManager.getModel().getTeamName(), liveVideoManager.getModel().getTeamId());
                            }
                        }
                    });
                }
            }
        }
    };

    // NIM 的聊天室消息观察者
    private Observer<List<ChatRoomMessage>> videoLiveMsgObserver = new Observer<List<ChatRoomMessage>>() {
        // Drops messages from any other session, or when the current room or its chat_room_id is
        // unknown. Non-empty text messages and custom messages that parse are both passed on, but
        // doChatRoomMessage only acts on custom ones, so text messages end there.
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages != null) {
                Logger.i(TAG, "videoLiveMsgObserver :: messages size = " + messages.size());
                for (ChatRoomMessage message : messages) {
                    if (SessionTypeEnum.ChatRoom == message.getSessionType()
                            && liveVideoManager.getModel().getVideoRoom() != null
                            && liveVideoManager.getModel().getVideoRoom().chat_room_id != null
                            && liveVideoManager.getModel().getVideoRoom().chat_room_id.equals(message.getSessionId())) {
                        if (message.getMsgType() == MsgTypeEnum.text) {
                            if (!TextUtils.isEmpty(message.getContent())) {
                                doChatRoomMessage(message);
                            }
                        } else if (message.getMsgType() == MsgTypeEnum.custom) {
                            CustomMsg customMsg = (CustomMsg) NimLiveUtils.msgToCustom(message);
                            if (customMsg != null) {
                                Logger.i(TAG, "videoLiveMsgObserver :: customMsg = " + customMsg.toJson(false));
                                doChatRoomMessage(message);
                            }
                        }
                    }
                }
            }

        }
    };

    // NIM 的单聊消息观察者
    private Observer<List<IMMessage>> imMessageObserver = new Observer<List<IMMessage>>() {
        // Unlike the chat-room observer, this has no session filter. Any custom one-to-one message
        // whose payload parses is handed to doIMMessage.
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages != null) {
                // 解析消息内容
                Logger.i(TAG, "imMessageObserver :: imMessages size = " + messages.size());
                for (IMMessage message : messages) {
                    if (message.getMsgType() == MsgTypeEnum.custom) {
                        CustomMsg customMsg = (CustomMsg) NimLiveUtils.msgToCustom(message);
                        if (customMsg != null) {
                            Logger.i(TAG, "imMessageObserver :: customMsg = " + customMsg.toJson(false));
                            doIMMessage(message);
                        }
                    }
                }
            }
        }
    };

    // NIM 的聊天室踢出观察者
    private Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        // Only a kick by a manager is handled. The "reason" entry of the event extension is stored
        // per room through KickoutEvent, then a toast is shown and the activity is closed.
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {

            if (ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER == chatRoomKickOutEvent.getReason()) {
                String roomId = chatRoomKickOutEvent.getRoomId();
                Map<String, Object> map = chatRoomKickOutEvent.getExtension();
                if (map != null) {
                    String timeStr = String.valueOf(map.get("reason"));
                    if (!TextUtils.isEmpty(timeStr)) {
                        KickoutEvent.setKickoutTime(context, roomId, timeStr);
                        Toast.makeText(context, "你已被管理员踢出房间", Toast.LENGTH_SHORT).show();
                        finishActivity();
                    }
                }
            }
        }
    };

    /**
     * Routes a chat-room custom message by its msgType. Types not listed fall through without
     * effect, and non-custom messages are ignored.
     */
    protected void doChatRoomMessage(ChatRoomMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomMsg customMsg = (CustomMsg) NimLiveUtils.msgToCustom(message);
            if (customMsg.msgType == CustomMsgType.VIDEO_ROOM) {
                onRoomInfoUpdate(customMsg);
            }
            else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_MEMBER) {
                // Only the presenter updates the counts. videoRoomMember is split on ";": part 0
                // goes to liveMemberText and part 1 to liveMemberLeftText. For example, "2/5;1/3"
                // shows "2/5" and "1/3", and any further parts are ignored. Both labels are hidden
                // in private rooms.
                if (liveVideoManager.getModel().isMePresenter(currentMember.id)) {
                    // 如果当前自己是主持人，就进行处理
                    // 如果显示人数
                    if (customMsg.videoRoomMsg != null) {
                        if (!TextUtils.isEmpty(customMsg.videoRoomMsg.videoRoomMember)) {
                            if (self != null) {
                                String[] memberArr = customMsg.videoRoomMsg.videoRoomMember.split(";");
                                for (int i = 0; i < memberArr.length; i++) {
                                    if (i == 0) {
                                        self.presenterView.binding.liveMemberText.setVisibility(liveVideoManager.getModel().roomIsPrivate() ? View.GONE : View.VISIBLE);
                                        self.presenterView.binding.liveMemberText.setText(memberArr[i]);
                                    }
                                    if (i == 1) {
                                        self.presenterView.binding.liveMemberLeftText.setVisibility(liveVideoManager.getModel().roomIsPrivate() ? View.GONE : View.VISIBLE);
                                        self.presenterView.binding.liveMemberLeftText.setText(memberArr[i]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // 如果是收礼物，先判断是不是本人送的礼物,本人送的非视频消费礼物不再显示
            else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_GIFT) {
                // Gift effects are skipped only when the record exists, this user sent it, and it
                // is not a video-consume gift, because the sender's own effect is already drawn
                // locally through showGiftEffect. A record without a member shows nothing.
                if (customMsg.giftConsumeRecord == null
                        || !customMsg.giftConsumeRecord.isMeSend(context)
                        || customMsg.giftConsumeRecord.isVideoConsume()) {
                    if (customMsg.giftConsumeRecord != null
                            && customMsg.giftConsumeRecord.member != null) {
                        GiftConsumeRecord.ConsumeGift gift = customMsg.giftConsumeRecord.gift;
                        // In a private room only gifts from an invited member or from the
                        // presenter are shown. The female guest, whose member_id matches this
                        // user, does not see gifts whose name contains the one-minute rose marker.
                        // For example, an invited male sending that gift is shown to the presenter
                        // but not to her.
                        if (liveVideoManager.getModel().roomIsPrivate()) {
                            VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
                            // 收到礼物消息后，判断送礼物的人是否是被邀请人，或者主持人
                            if ((videoRoom != null && videoRoom.inVideoInvide(customMsg.giftConsumeRecord.member.member_id) != null)
                                    || liveVideoManager.getModel().isMePresenter(customMsg.giftConsumeRecord.member.member_id)) {
                                // 1分钟扣玫瑰花的礼物不给女嘉宾显示特效
                                if (videoRoom == null
                                        || videoRoom.getFemale() == null
                                        || !videoRoom.getFemale().member_id.equals(currentMember.id)
                                        || gift == null
                                        || gift.name == null
                                        || !gift.name.contains("一分钟扣玫瑰")) {
                                    self.giftSendAndEffectView.showGiftEffect(customMsg, true);
                                }
                            }
                        } else {
                            self.giftSendAndEffectView.showGiftEffect(customMsg, true);
                        }
                    }
                }
            }
            // 弹窗提示男嘉宾送礼物
            else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_ASK_GIFT) {
                // sex 0 is treated as a male guest here, and the presenter is excluded even if
                // male.
                if (currentMember.sex == 0) {
                    // 男嘉宾
                    if (!liveVideoManager.getModel().isMePresenter(currentMember.id)) {
                        // 弹窗引导男嘉宾送礼物
                        showAskGiftDialog();
                    }
                }
            }
            // 如果接收到后端发送的尊享榜上榜提示消息
            else if (customMsg.msgType == CustomMsgType.SUPER_GIFT_TOP_TIP) {
                // 如果显示尊享榜上榜的提示文案
                self.liveTopFloatView.show(customMsg);
            }
            // 如果接收到后端发送的贴身护卫提示消息
            else if (customMsg.msgType == CustomMsgType.GUARDIAN) {
                // 如果显示贴身护卫的提示文案
                self.liveTopFloatView.show(customMsg);
            }
            else if (customMsg.msgType == CustomMsgType.SWEETHEART) {
                // 房间存在且自己不在房间内时，通过 showSendToPrivate 参数进行控制
                VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
                // True only when the room is known and this user is not in it. With no room it is
                // false.
                boolean showSendToPrivate = videoRoom != null && videoRoom.inVideoRoom(currentMember.id) == null;
                self.liveTopFloatView.show(customMsg, showSendToPrivate);
            }
            else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_NOTICE) {
                // refreshData later copies this label text back into the room when the room's own
                // notice is empty, so a pushed notice survives room refreshes.
                self.notice.setText(customMsg.content);
            }
        }
    }

    /**
     * Routes one-to-one custom messages by msgType. For VIDEO_ROOM the model is merged first, and
     * refreshUseCardTimer then reads the card data from the message itself.
     */
    protected void doIMMessage(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomMsg customMsg = (CustomMsg) NimLiveUtils.msgToCustom(message);
            if (customMsg.msgType == CustomMsgType.VIDEO_ROOM) {
                onRoomInfoUpdate(customMsg);
                refreshUseCardTimer(customMsg);
            }
            else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_SCORE) {
                showScoreDialog(customMsg);
            }
            else if (customMsg.msgType == CustomMsgType.CM_VIDEO_INVITE_CONSUME) {
                consumeRoseNotice(customMsg);
            }
            else if (customMsg.msgType == CustomMsgType.CM_REWARD) {
                rewardNotice(customMsg);
            }
            else if (customMsg.msgType == CustomMsgType.QUEUE_CANCEL) {
                // 发给本人的消息才提示
                if (currentMember.id.equals(customMsg.toAccount)) {
                    Toast.makeText(context, "" + customMsg.content, Toast.LENGTH_SHORT).show();
                }
            }
            else if (customMsg.msgType == CustomMsgType.CM_SEND_GIFT_CHAT_TIP) {
                showChatTip(customMsg);
            }
            // 女嘉宾时长提醒
            else if (customMsg.msgType == CustomMsgType.FEMALE_DURATION_REMIND) {
                showFemaleDurationDialog(customMsg);
            }
            // 收到嘉宾选择的消息
            else if (customMsg.msgType == CustomMsgType.FEMALE_INVITE_MALE) {
                VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
                // 只有自己是被邀请的女嘉宾才展示
                if (videoRoom != null && videoRoom.getInviteFemale(currentMember.id) != null) {
                    // Only one choose dialog at a time, and only while the host context still
                    // exists.
                    if (selfChooseDialog == null || !selfChooseDialog.isShowing()) {
                        if (AppUtils.contextExist(context)) {
                            selfChooseDialog = new SelfChooseDialog(context, videoRoom);
                            selfChooseDialog.show();
                        }
                    }
                }
            }
            // 收到更新玫瑰数量的消息
            else if (customMsg.msgType == CustomMsgType.MEMBER_GIFT_COUNT) {
                VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
                // 只有自己是被邀请的男嘉宾且在私密房间时才刷新
                if (videoRoom != null && videoRoom.getInviteMale(currentMember.id) != null) {
                    if (liveVideoManager.getModel().roomIsPrivate()) {
                        refreshMyRoseCounts(customMsg.content);
                    }
                }
            }

        }
    }

    private SelfChooseDialog selfChooseDialog;

    // 刷新我的玫瑰花个数，如果个数小于1分钟所需的个数就进行提示
    private VideoCallCountDownDialog videoCallCountDownDialog;

    /**
     * content must be an integer string, otherwise Integer.parseInt throws NumberFormatException.
     * The count label is updated only when the bottom bar's first child is a LiveVideoTimerView.
     * Example: with no configured value the threshold is 20, so a rest of 15 shows the warning and
     * a rest of 25 does not.
     */
    private void refreshMyRoseCounts(String content) {
        if (AppUtils.contextExist(context) && !TextUtils.isEmpty(content)) {
            int rest = Integer.parseInt(content);
            if (self != null && self.bottomView.binding.includeLayout.getChildCount() > 0
                    // 显示剩余玫瑰花的个数
                    && self.bottomView.binding.includeLayout.getChildAt(0) instanceof LiveVideoTimerView) {
                LiveVideoTimerView view = (LiveVideoTimerView) self.bottomView.binding.includeLayout.getChildAt(0);
                view.binding.myRoseCounts.setText(context.getString(R.string.my_rose_counts, "" + rest));
            }
            int countDownTime = (configuration == null || configuration.getOne_minute_blind_date_gift() == 0) ? 20 : configuration.getOne_minute_blind_date_gift();
            if (rest < countDownTime) {
                // The warning is not re-shown while it is already visible, so repeated count
                // messages do not restack it.
                if (videoCallCountDownDialog == null || !videoCallCountDownDialog.isShowing()) {
                    if (videoCallCountDownDialog == null) {
                        videoCallCountDownDialog = new VideoCallCountDownDialog(context, "page_live_video_room");
                        Logger.i(TAG, "显示通话时长不足1分钟提示弹窗" + " :: rest = " + rest);
                    }
                    videoCallCountDownDialog.show();
                    videoCallCountDownDialog.refreshContent("50");
                }
            }
        }
    }

    // 显示男嘉宾送礼物的弹窗
    private CustomDialog askGiftDialog;

    /**
     * Acts only when no ask dialog is showing, the context exists, and the room has an invited
     * female with member data. The positive button opens the gift panel aimed at her and counts
     * the click.
     */
    private void showAskGiftDialog() {
        if (askGiftDialog == null || !askGiftDialog.isShowing()) {
            if (AppUtils.contextExist(context)) {
                final VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
                if (videoRoom != null && videoRoom.invite_female != null && videoRoom.invite_female.member != null) {
                    askGiftDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void onPositiveBtnClick(CustomDialog dialog) {
                            onClickOpenGiftView(videoRoom.invite_female.member);
                            StatUtil.count(context, "click_send_gift", "page_ask_gift");
                        }

                        @Override
                        public void onNegativeBtnClick(CustomDialog dialog) {

                        }
                    });
                    askGiftDialog.textContent.setText(Html.fromHtml(String.format(context.getString(R.string.prompt_male_send_gift_desc))));
                    askGiftDialog.btnPositive.setText("送礼物");
                    askGiftDialog.btnNegative.setText("狠心拒绝");
                    StatUtil.viewPage(context, "page_ask_gift");
                }
            }
        }
    }

    // 显示送礼物加好友的提示弹窗
    private void showChatTip(CustomMsg customMsg) {
        // A new dialog is built for each tip message. The positive button opens the gift panel for
        // the tip's target, and a null tip or missing context does nothing.
        final VideoGiftTip tip = customMsg.videoGiftTip;
        if (tip != null && AppUtils.contextExist(context)) {
            CustomDialog dialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {
                    onClickOpenGiftView(tip.getTarget());
                }

                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {

                }
            });
            dialog.setUpdateType(1);
            dialog.textContent.setText(tip.getContent());
            dialog.btnNegative.setText("取消");
            dialog.btnPositive.setText("送礼物加好友");
            dialog.show();
        }
    }

    // 显示评分对话框
    private void showScoreDialog(CustomMsg customMsg) {
        // When the score dialog closes in a private room the activity closes too. In a public room
        // the user stays.
        if (customMsg.videoScore != null && AppUtils.contextExist(context)) {
            VideoCallScoreDialog scoreDialog = new VideoCallScoreDialog(context, customMsg.videoScore);
            scoreDialog.show();
            scoreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (liveVideoManager.getModel().roomIsPrivate()) {
                        finishActivity();
                    }
                }
            });
        }
    }

    // 如果是主持人，并且男嘉宾使用了卡片，就需要更新倒计时
    private void refreshUseCardTimer(CustomMsg customMsg) {
        // Starts the male slot's countdown only for the presenter, when the pushed room has a
        // paying invited male holding a card and also has an invited female. The card's
        // remaining_time is used as the start value.
        if (customMsg.videoRoomMsg != null && customMsg.videoRoomMsg.videoRoom != null) {
            VideoInvite inviteMale = customMsg.videoRoomMsg.videoRoom.getPayInviteMale();
            if (inviteMale != null && inviteMale.card != null) {
                if (liveVideoManager.getModel().isMePresenter(currentMember.id)) {
                    if (customMsg.videoRoomMsg.videoRoom.invite_female != null) {
                        startCardTimer(inviteMale.card.remaining_time);
                    }
                }
            }
        }
    }

    // 收到房间信息更新的消息后，对各人界面进行刷新
    private void onRoomInfoUpdate(CustomMsg customMsg) {

        // If the message carries no room, the model keeps its room but the screen is still
        // redrawn. isMePresenter is computed after the merge so role changes in the update take
        // effect. In an unvisible room, a user who is neither presenter nor invited is sent out.
        if (customMsg.videoRoomMsg != null) {
            liveVideoManager.getModel().setVideoRoomWithSame(customMsg.videoRoomMsg.videoRoom);
        }
        boolean isMePresenter = liveVideoManager.getModel().isMePresenter(currentMember.id);
        refreshStageVideoView(liveVideoManager.getModel().getVideoRoom(), liveVideoManager.getAgoraManager(), isMePresenter);
        refreshData(liveVideoManager.getModel().getVideoRoom(), liveVideoManager.getAgoraManager(), isMePresenter);
        // 私密房间中，自己既不是主持人也不在邀请中时，结束页面
        VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
        if (videoRoom != null
                && !isMePresenter
                && videoRoom.inVideoInvide(currentMember.id) == null) {
            if (videoRoom.unvisible) {
                finishActivity();
            }
        }

    }

    // 消耗玫瑰花后的消息
    private void consumeRoseNotice(CustomMsg customMsg) {
        // Only the presenter sees the consume toast, with the payer's nickname. The male countdown
        // is then stopped and hidden.
        if (customMsg.consumeRecord != null) {
            if (customMsg.consumeRecord.member != null) {
                if (liveVideoManager.getModel().isMePresenter(currentMember.id)) {
                    Toast.makeText(context, context.getString(R.string.live_video_consume_rose_notice, customMsg.consumeRecord.member.nickname), Toast.LENGTH_SHORT).show();
                    self.maleView.binding.videoLiveCountDownView.stopTimerWithVisibility(View.GONE);
                }
            }
        }
    }

    // 用户收到红包消息后的消息Tip展示
    private void rewardNotice(CustomMsg customMsg) {
        // Only non-presenters with sex 1 react. Prices are divided by 100 with integer division,
        // so 250 shows as 2. A price equal to the configured blind-date reward gets the duration
        // toast. Otherwise only grades other than RANK_D get the general toast. The red-envelope
        // dialog follows in both cases.
        Reward reward = customMsg.reward;
        if (reward == null || currentMember == null) return; // 这里做个容错，防止空指针
        if (!liveVideoManager.getModel().isMePresenter(currentMember.id) && currentMember.sex == 1) {
            // 不同的情况需要展示不同的文案
            Configuration configuration = PrefUtils.getConfig(context);
            if (configuration != null && reward.price == configuration.getBlindDateDurationReward()) {
                // 1分钟相亲红包
                Toast.makeText(context, context.getString(R.string.live_video_blind_duration_reward, (reward.price / 100)), Toast.LENGTH_SHORT).show();
            } else if (!Grade.RANK_D.value.equals(currentMember.grade)) {
                Toast.makeText(context, context.getString(R.string.live_video_reward, (reward.price / 100)), Toast.LENGTH_SHORT).show();
            }
            showRedEnvelopesDialog(context.getString(R.string.live_video_blind_red_envelopes_title),
                    context.getString(R.string.live_video_blind_red_envelopes_title2), reward.price / 100 + "", "已存入钱包");
        }
    }

    private LiveRewardDialog liveRewardDialog;

    /**
     * 显示打开红包对话框
     */
    private void showRedEnvelopesDialog(final CharSequence openBeforeTitleText, final CharSequence openAfterTitleText,
                                        final CharSequence openAfterContentText, final CharSequence openAfterBottomText) {
        // The dialog is built once and reused. Each call resets its before-open view, and the tap
        // handler switches to the after-open texts and schedules closing after 5000 ms.
        if (liveRewardDialog == null) {
            liveRewardDialog = new LiveRewardDialog(context);
        }
        liveRewardDialog.show();
        StatUtil.viewPage(context, "page_red_bag_live_video");
        liveRewardDialog.binding.redEnvelopeView.setOpenBeforeView(openBeforeTitleText, null, true, new OnVideoViewClickListener() {
            @Override
            public void onClick(View view) {
                StatUtil.count(context, "click_open_red_bag", "page_live_video_room");
                liveRewardDialog.binding.redEnvelopeView.setOpenAfterView(openAfterTitleText, openAfterContentText, openAfterBottomText);
                liveRewardDialog.setHandlerCloseTime(5000L);
            }
        });

    }

    @Override
    public void showErrorMsgLayout(String errorMsg) {
        self.liveLayout.setVisibility(View.GONE);
        self.loadLayout.setVisibility(View.VISIBLE);
        self.progressBar.setVisibility(View.GONE);
        self.loadText.setText(errorMsg);
    }

    @Override
    public void showErrorMsgLayout(String errorMsg, int code) {


        if (408 == code) {
            handler.postFrequencyly(new ErrorRunnable(), 10000L);
        } else {
            showErrorMsgLayout(errorMsg);
            if (1000 == code) {
                Logger.writeLog(TAG, "showErrorMsgLayout :: stopLive ::");
                liveVideoManager.stopLive();
                self.loadLayout.setOnClickListener(new NoDoubleClickListener(1000) {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The listener is removed before the login so a second tap cannot start
                        // another login. The spinner is hidden again if the login fails or throws.
                        self.loadLayout.setOnClickListener(null);
                        self.progressBar.setVisibility(View.VISIBLE);
                        NimLiveUtils.doLiveLogin(context, new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo param) {
                                liveVideoManager.startLive();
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

    @Override
    public void hideErrorMsgLayout() {
        self.liveLayout.setVisibility(View.VISIBLE);
        self.loadLayout.setVisibility(View.GONE);
        self.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void finishActivity() {
        if (mListener != null) {
            mListener.finishActivity();
        }
    }

    @Override
    public void registerImObserver(boolean isRegister) {
        try {
            NIMClient.getService(AuthServiceObserver.class)
                    .observeOnlineStatus(imObserver, isRegister);
            NIMClient.getService(ChatRoomServiceObserver.class)
                    .observeReceiveMessage(videoLiveMsgObserver, isRegister);
            NIMClient.getService(MsgServiceObserve.class)
                    .observeReceiveMessage(imMessageObserver, isRegister);
            NIMClient.getService(ChatRoomServiceObserver.class)
                    .observeKickOutEvent(kickOutObserver, isRegister);
        } catch (Exception e) {
            Logger.writeLog(TAG, "registerImObserver :: exception message = " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void setNetworkStatusVisibility(int visibility) {
        self.presenterView.binding.txtNetwork.setVisibility(visibility);
    }

    @Override
    public void setLoadingVisibility(int visibility) {
        self.loading.setVisibility(visibility);
    }

    @Override
    public void setTextLoadingVisibility(VideoRoom videoRoom, String rid, int visibility) {
        Logger.i(TAG, "设置加载进度条-setTextLoadingVisibility :: visibility = " + visibility + ", memberId = " + rid);
        if (videoRoom != null) {
            if (rid.equals(videoRoom.member.member_id)) { // 主持人
                Logger.i(TAG, "设置加载进度条-setTextLoadingVisibility :: 主持人 visibility = " + visibility);
                if (visibility == View.VISIBLE) {
                    self.presenterView.binding.textLoadingView.setVisibilityWithTheme();
                } else {
                    self.presenterView.binding.textLoadingView.setVisibility(View.GONE);
                }
            } else {
                LiveMember male = videoRoom.getMale();
                LiveMember female = videoRoom.getFemale();
                if (male != null && rid.equals(male.member_id)) { // 男嘉宾
                    Logger.i(TAG, "设置加载进度条-setTextLoadingVisibility :: 男嘉宾 visibility = " + visibility);
                    if (visibility == View.VISIBLE) {
                        self.maleView.binding.textLoadingView.setVisibilityWithTheme();
                    } else {
                        self.maleView.binding.textLoadingView.setVisibility(View.GONE);
                    }
                } else if (female != null && rid.equals(female.member_id)) { // 女嘉宾
                    Logger.i(TAG, "设置加载进度条-setTextLoadingVisibility :: 女嘉宾 visibility = " + visibility);
                    if (visibility == View.VISIBLE) {
                        self.femaleView.binding.textLoadingView.setVisibilityWithTheme();
                    } else {
                        self.femaleView.binding.textLoadingView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void startCardTimer(int second) {
        // On each timer callback the current second is passed to useCardEndAndHangUp.
        self.maleView.binding.videoLiveCountDownView.startTimer(second, new TimerCallBack() {
            @Override
            public void progress(int second) {
                liveVideoManager.useCardEndAndHangUp(second);
            }
        });
    }

    @Override
    public void initAddTimeUsingRoses(VideoRoom videoRoom, int visibility) {
        // A null room leaves the add-time control untouched.
        if (videoRoom != null) {
            self.maleView.binding.videoLiveCountDownView.setAddTimeUsingRoses(videoRoom.room_id, visibility);
        }
    }

    @Override
    public void setLiveTimer(boolean isTimer) {
        if (self.bottomView.binding.includeLayout.getChildCount() > 0) {
            LiveVideoTimerView view = ((LiveVideoTimerView) self.bottomView.binding.includeLayout.getChildAt(0));
            if (isTimer) {
                view.startTimer();
            } else {
                view.stopTimer();
            }
        }
    }

    @Override
    public void setSnackBarText(String text) {
        // Skips the snackbar when the binding or its root is not there yet.
        if (self != null && self.getRoot() != null)
            new YDSnackbar().make(self.getRoot(), text, 0).show();
    }

    @Override
    public void setNetworkQuality(int txQuality, int rxQuality) {
        self.presenterView.binding.txtNetwork.onNetQuality(txQuality, rxQuality);
    }

    @Override
    public void checkLiveSOSView(int uid, VideoRoom videoRoom) {
        self.presenterView.binding.sosView.checking(uid, videoRoom);
    }

    @Override
    public void stopLiveAndResetView() {
        // 注销im
        registerImObserver(false);
        // 清除所有的handler
        handler.removeCallbacksAndMessages(null);

        emptyLiveMonitor.stop();

        // 清掉View防止缓存
        self.presenterView.binding.videoLayout.removeAllViews();
        self.presenterView.setTag("");
        self.maleView.binding.videoLayout.removeAllViews();
        self.maleView.setTag("");
        self.femaleView.binding.videoLayout.removeAllViews();
        self.femaleView.setTag("");

        self.presenterView.binding.textLoadingView.setVisibility(View.GONE);
        self.maleView.binding.textLoadingView.setVisibility(View.GONE);
        self.femaleView.binding.textLoadingView.setVisibility(View.GONE);

        self.maleView.binding.videoLiveCountDownView.stopTimerWithVisibility(View.GONE);

        // 清除礼物特效
        self.giftSendAndEffectView.stopGiftEffect();

        // 清除笑声
        self.presenterView.binding.laughterView.stopLaughter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (LiveVideoActivtyInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement LiveVideoActivtyInterface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * 初始化数据
     */

    private void initData() {
        // Sets fixed slot backgrounds and the title from the intent room. The title falls back to
        // empty when the room or its name is missing.
        self.maleView.binding.bgImg.setImageResource(R.drawable.daltavia_img_video_live_male_bg);
        self.femaleView.binding.bgImg.setImageResource(R.drawable.daltavia_img_video_live_female_bg);
        VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
        self.presenterView.binding.title.setText((videoRoom == null || TextUtils.isEmpty(videoRoom.name))? "" : videoRoom.name);
    }

    private void initListener() {
        // The on-screen back icon runs the same path as this fragment's onBackPressed.
        self.presenterView.binding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void refreshData(VideoRoom videoRoom, AgoraManager agoraManager, boolean isMePresenter) {
        if (videoRoom == null)
            return;
        self.presenterView.binding.title.setText(TextUtils.isEmpty(videoRoom.name) ? "" : videoRoom.name);
        self.giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.VIDEO_ROOM, SendGiftsView.GiftSceneType.VIDEO,
                videoRoom.room_id);

        refreshPresenterView(videoRoom, agoraManager, isMePresenter);
        refreshAudienceView(videoRoom, isMePresenter);

        // 设置空房间状态
        if (videoRoom.invite_male == null && videoRoom.invite_female == null) {
            emptyLiveMonitor.setEmptyLive(true, isMePresenter);
        } else {
            emptyLiveMonitor.setEmptyLive(false, isMePresenter);
        }

        self.bottomView.refreshView(videoRoom, isMePresenter);
        refreshBottomView(videoRoom, isMePresenter);

        // A room notice overwrites the label. If the room has none, the label's current text is
        // written back into the room, so a notice pushed earlier is kept.
        if (!TextUtils.isEmpty(videoRoom.notice)) {
            self.notice.setText(videoRoom.notice);
        } else if (self.notice.getText() != null) {
            videoRoom.notice = self.notice.getText().toString();
        }

        // The panel top is the screen y of the more button plus its height plus 4 px. For example,
        // y 120 and height 60 give 184. Before layout both are 0, so top+4 equals 4 and the 198dp
        // dimension is used instead.
        int top;
        int[] location = new int[2];
        self.presenterView.binding.moreButton.getLocationOnScreen(location);
        top = location[1] + self.presenterView.binding.moreButton.getHeight();

        int topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_width_198dp);
        int rightMargin = context.getResources().getDimensionPixelSize(R.dimen.padding_width_10dp);

        top = (top + 4) == 4 ? topMargin : (top + 4);

        RelativeLayout.LayoutParams moreButtonLayoutParams=
                (RelativeLayout.LayoutParams) self.videoMoreButtonView.getLayoutParams();
        moreButtonLayoutParams.setMargins(0, top, rightMargin, 0);
        self.videoMoreButtonView.setLayoutParams(moreButtonLayoutParams);
        self.videoMoreButtonView.refreshView(context, videoRoom, this);

    }

    /**
     * The recorded room video plays only for non-presenters while the room is not live, has a
     * video_url and the live status is REST. When those hold for the presenter, the player is
     * neither started nor stopped. In every other case it is stopped.
     */
    private void refreshPresenterView(final VideoRoom videoRoom, AgoraManager agoraManager, boolean isMePresenter) {
        self.presenterView.refreshView(videoRoom, isMePresenter, this);

        if (!videoRoom.beLive()
                && !TextUtils.isEmpty(videoRoom.video_url)
                && liveVideoManager.getModel().getLiveStatus() == AgoraManager.LiveStatus.REST) {
            if (!isMePresenter) {
                // 播放房间视频
                self.presenterView.binding.videoPlayerView.setUp(this.context, videoRoom.video_url, true,
                        VideoPlayerView.Mode.AUTO_PLAY);
            }
        } else {
            self.presenterView.binding.videoPlayerView.stop();
        }
        // 我是主持人
        if (isMePresenter) {
            self.presenterView.binding.laughterView.setSource(true, agoraManager.getRtcEngine(),
                    PrefUtils.getString(context, "/laughter.mp3"));

            // 麦克风操作
            onClickMic(self.presenterView.binding.micImg, videoRoom.member);
            // 标签
            onClickShowInviteDialog(self.presenterView.binding.liveMemberLeftText, videoRoom, 0);
            onClickShowInviteDialog(self.presenterView.binding.liveMemberText, videoRoom, 1);

        } else {
            GiftResponse giftResponse = liveVideoManager.getModel().getGiftResponse();
            // Viewers get a rose button aimed at the presenter. A missing gift response passes a
            // null gift.
            self.presenterView.binding.singleRoseBtn.refreshButton(videoRoom.room_id,
                    videoRoom.member.member_id, giftResponse == null ? null : giftResponse.rose,
                    new SendEggAndRoseCallBack(videoRoom.member));

        }
        // 红娘详情
        self.presenterView.binding.matchmakerInfo.matchmakerInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoRoom.member != null) {
                    onClickShowDetailDialog(videoRoom.member.member_id);
                }
            }
        });
    }

    /**
     * Each guest seat is drawn as empty or filled. The presenter gets the invite action on an
     * empty seat and the mic, info-edit, team-invite and send-wechat actions on a filled one. The
     * male button uses against_gift and the female button uses rose.
     */
    private void refreshAudienceView(final VideoRoom videoRoom, boolean isMePresenter) {
        GiftResponse giftResponse = liveVideoManager.getModel().getGiftResponse();
        // 男嘉宾
        if (videoRoom.invite_male == null) {
            self.maleView.showEmptyInviteView(videoRoom, isMePresenter, VideoAudienceView.OperationType.MALE);
            if (isMePresenter) { // 我是主持人
                onClickShowInviteDialog(self.maleView.binding.middleLayout, videoRoom, 0);
            }
        } else {
            LiveMember male = videoRoom.invite_male.member;
            self.maleView.showDataView(videoRoom, videoRoom.invite_male, isMePresenter, this);
            self.maleView.binding.smashEggsBtn.refreshButton(videoRoom.room_id, male.member_id,
                    giftResponse == null ? null : giftResponse.against_gift, new SendEggAndRoseCallBack(male));
            if (isMePresenter) { // 我是主持人
                onClickMic(self.maleView.binding.micImg, male);
                onClickShowEditGuestInfoDialog(self.bottomView.binding.maleInfoBtn, male.member_id, 0);
                onClickInviteJoinTeam(self.maleView.binding.inviteJoinTeamBtn, male.member_id);
                onClickSendWechat(self.maleView.binding.addWechat, male.member_id);
            }
        }

        // 女嘉宾
        if (videoRoom.invite_female == null) {
            self.femaleView.showEmptyInviteView(videoRoom, isMePresenter, VideoAudienceView.OperationType.FEMALE);
            if (isMePresenter) { // 我是主持人
                onClickShowInviteDialog(self.femaleView.binding.middleLayout, videoRoom, 1);
            }
        } else {
            LiveMember female = videoRoom.invite_female.member;
            self.femaleView.showDataView(videoRoom, videoRoom.invite_female, isMePresenter, this);
            self.femaleView.binding.singleRoseBtn.refreshButton(videoRoom.room_id, female.member_id,
                    giftResponse != null ? giftResponse.rose : null, new SendEggAndRoseCallBack(female));
            if (isMePresenter) { // 我是主持人
                onClickMic(self.femaleView.binding.micImg, female);
                onClickShowEditGuestInfoDialog(self.bottomView.binding.femaleInfoBtn, female.member_id, 1);
                onClickInviteJoinTeam(self.femaleView.binding.inviteJoinTeamBtn, female.member_id);
                onClickSendWechat(self.femaleView.binding.addWechat, female.member_id);
            }
        }

    }

    // 底部计时器、挂断和申请上麦按钮
    protected void refreshBottomView(VideoRoom videoRoom, boolean isMePresenter) {
        // The timer bar is added only once and reused. Hang-up opens the manager's exit dialog.
        if (self.bottomView.binding.includeLayout.getChildCount() == 0) {
            self.bottomView.binding.includeLayout.addView(new LiveVideoTimerView(context));
        }
        LiveVideoTimerView view = (LiveVideoTimerView) self.bottomView.binding.includeLayout.getChildAt(0);
        view.refreshView(videoRoom, isMePresenter);
        view.binding.hangUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveVideoManager.showExitDialog();
                StatUtil.count(context, "click_hang_up_video", "page_live_video_room");
            }
        });
        if (!isMePresenter) {
            // The apply button's flag is true only when the hosting activity's intent action is
            // "live_get_reward". A non-activity context gives an empty action.
            String action = context instanceof Activity ? ((Activity) context).getIntent().getAction() : "";
            view.binding.applyLiveBtn.setUp(videoRoom, "live_get_reward".equals(action),
                    new LiveVideoLiveApplyCallBack());
            if (isRequestedMic || videoRoom.requested) {
                isRequestedMic = true;
                view.binding.applyLiveBtn.setApplyed();
            }
            // Viewers in an unvisible room get no apply button.
            view.binding.applyLiveBtn.setVisibility(videoRoom.unvisible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void initSingleRoseBtn(Gift gift) {

    }

    // 显示送礼物的Dialog以及普通用户送鲜花
    @Override
    public void onClickOpenGiftView(LiveMember target) {
        // Copies the avatar, nickname and id into a Member for the gift panel. A null target or an
        // empty id does nothing.
        if (target != null && !TextUtils.isEmpty(target.member_id)) {
            Member member = new Member();
            member.avatar_url = target.avatar_url;
            member.nickname = target.nickname;
            member.member_id = target.member_id;

            self.giftSendAndEffectView.sendGift(member, SendGiftsView.GiftSceneType.VIDEO, true,
                    sendGiftListener);
        }
    }

    /**
     * Wraps an egg or rose request. The loading overlay is shown for the length of the call, and
     * on success a local effect toward the target is drawn. Errors are ignored.
     */
    protected class SendEggAndRoseCallBack implements ApiRequestCallBack<Gift> {

        private LiveMember target;

        public SendEggAndRoseCallBack(LiveMember target) {
            this.target = target;
        }

        @Override
        public void onStart() {
            setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onEnd() {
            setLoadingVisibility(View.GONE);
        }

        @Override
        public void onSuccess(Gift gift) {
            if (target != null) {
                showGiftEffect(target.member_id, gift);
            }
        }

        @Override
        public void onError(String error) {

        }
    }

    // 申请上麦的回调
    protected class LiveVideoLiveApplyCallBack implements ApiRequestCallBack<VideoRoom> {

        @Override
        public void onStart() {
            setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onEnd() {
            setLoadingVisibility(View.GONE);
        }

        @Override
        public void onSuccess(VideoRoom videoRoom) {
            if (videoRoom != null) {
                liveVideoManager.getModel().setVideoRoomWithSame(videoRoom);
                VideoRoom newVideoRoom = liveVideoManager.getModel().getVideoRoom();
                boolean isMePresenter = liveVideoManager.getModel().isMePresenter(currentMember.id);
                refreshStageVideoView(newVideoRoom, liveVideoManager.getAgoraManager(), isMePresenter);
                refreshData(newVideoRoom, liveVideoManager.getAgoraManager(), isMePresenter);
            }
        }

        @Override
        public void onError(String error) {

        }
    }

    @Override
    public void onClickSendSingleRose() {

    }

    @Override
    public void onClickShowDetailDialog(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            VideoRoom videoRoom = liveVideoManager.getModel().getVideoRoom();
            if (videoMemberManageDialog == null || !videoMemberManageDialog.isShowing()) {
                videoMemberManageDialog = new VideoMemberManageDialog(context, videoRoom, liveVideoManager.getModel().getManager(),
                        new ButtonCallBack() {
                            @Override
                            public void onButton(ActionType actionType, Object object1, Object object2, int p0) {
                                notifyDataClickDialogButton(actionType, object1, object2, p0);
                            }
                        });

                videoMemberManageDialog.show();
                videoMemberManageDialog.setModel(VideoMemberManageDialog.Model.VIDEO);
                videoMemberManageDialog.setData(mid, "page_live_video_room", null);
                videoMemberManageDialog.getAtButton().setTextColor(ContextCompat.getColor(context, R.color.mi_text_gray_color));
                videoMemberManageDialog.getAtButton().setClickable(false);

            }
        }

    }

    @Override
    public void notifyDataClickDialogButton(ActionType actionType, Object object1, Object object2, int p0) {
        if (object2 != null && object2 instanceof V2Member) {
            V2Member member = (V2Member) object2;
            String targetMemberId = member.id;
            switch (actionType) {
                case CHAT: {
                    CommonUtils.gotoConversation(context, targetMemberId, "page_live_video_room");
                    StatUtil.count(context, "click_send_message", "page_live_video_room");
                    break;
                }
                case GIVE_GIFT_CHAT: {
                    self.giftSendAndEffectView.sendGift(member, SendGiftsView.GiftSceneType.VIDEO, true,
                            sendGiftListener);
                    StatUtil.count(context, "click_send_gift_chat", "page_live_video_room");
                    break;
                }
                case GIVE_GIFT: {
                    self.giftSendAndEffectView.sendGift(member, SendGiftsView.GiftSceneType.VIDEO, true,
                            sendGiftListener);
                    break;
                }
                case END: {
                    liveVideoManager.hangUpVideo(targetMemberId);
                    break;
                }
            }
        }
    }

    @Override
    public void onClickMoreButton() {
        Logger.i(TAG, "onClickMoreButton :: ");
        self.videoMoreButtonView.setVisibilityWithAnim();
    }

    // 更新房间信息的成功的回调
    @Override
    public void putVideoNoticeSuccess(VideoRoom videoRoom) {
        if (videoRoom != null) {
            liveVideoManager.getModel().setVideoRoomWithSame(videoRoom);
            boolean isMePresenter = liveVideoManager.getModel().isMePresenter(currentMember.id);
            refreshStageVideoView(videoRoom, liveVideoManager.getAgoraManager(), isMePresenter);
            refreshData(videoRoom, liveVideoManager.getAgoraManager(), isMePresenter);
        }
    }

    @Override
    public void notifyLoadingSetVisibility(int visibility) {
        setLoadingVisibility(visibility);
    }

    // 礼物操作的监听
    protected SendGiftsView.SendGiftListener sendGiftListener = new SendGiftsView.SendGiftListener() {
        @Override
        public void onViewOpened() {

        }

        @Override
        public void onSuccess(String targetId, Gift gift) {
            showGiftEffect(targetId, gift);
        }
    };

    /**
     * Builds a SEND_GIFT_ROSE message from this user to the target so locally sent gifts reuse the
     * same effect view as received ones. An empty target or a null gift does nothing.
     */
    private void showGiftEffect(String targetId, Gift gift) {
        if (!TextUtils.isEmpty(targetId)) {
            if (gift != null) {
                CustomMsg customMsg = new CustomMsg(CustomMsgType.SEND_GIFT_ROSE);
                customMsg.gift = gift;
                customMsg.account = currentMember.id;
                customMsg.toAccount = targetId;
                self.giftSendAndEffectView.showGiftEffect(customMsg, true);
            }
        }
    }

    /**
     * Binds a mic toggle for one member. The member is captured at bind time, so each room refresh
     * rebinds it.
     */
    private void onClickMic(View view, final LiveMember member) {
        if (view != null && member != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    liveVideoManager.openOrOffMic(member);
                }
            });
        }
    }

    /**
     * sex 0 means the male seat and 1 the female seat, as the dialog callbacks check. The room
     * object is captured when the listener is bound.
     */
    private void onClickShowInviteDialog(View view, final VideoRoom videoRoom, final int sex) {
        if (view != null && videoRoom != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInviteDialog(videoRoom, sex);
                }
            });
        }
    }

    /**
     * hasInvited reports true when the seat for that sex is already filled. success shows the
     * invite text only in a seat that is still empty, and the member list goes to
     * refreshVideoRoomMember. The dialog cannot be cancelled, and touches on its mask restart the
     * empty-room monitor without consuming the event.
     */
    private void showInviteDialog(final VideoRoom videoRoom, int sex) {
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }
        if (videoRoom != null) {
            inviteDialog = new VideoInviteDialog(context, new VideoInviteDialog.InviteSuccessListener() {
                @Override
                public boolean hasInvited(int sex) {
                    boolean result = true;
                    if (sex == 0) {
                        // 有男嘉宾了
                        if (videoRoom.getMale() == null) {
                            result = false;
                        }
                    } else {
                        // 有女嘉宾了
                        if (videoRoom.getFemale() == null) {
                            result = false;
                        }
                    }
                    return result;
                }

                @Override
                public void success(int sex) {
                    if (sex == 0 && videoRoom.getMale() == null) {
                        self.maleView.showInviteText(videoRoom);
                    }
                    //女嘉宾邀请
                    else if (sex == 1 && videoRoom.getFemale() == null) {
                        self.femaleView.showInviteText(videoRoom);
                    }
                }

                @Override
                public void roomMember(int sex, List<Member> result) {
                    refreshVideoRoomMember(sex, result);
                }
            });
            inviteDialog.setParams(videoRoom.room_id, sex, videoRoom.team != null, videoRoom.unvisible);
            inviteDialog.setCancelable(false);
            inviteDialog.show();
            inviteDialog.getMask().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    emptyLiveMonitor.restart();
                    return false;
                }
            });
        }
    }

    /**
     * An informational dialog whose buttons do nothing. Adding "" turns the content into text, and
     * a null content shows as "null".
     */
    private void showFemaleDurationDialog(final CustomMsg customMsg) {
        if (AppUtils.contextExist(context)) {
            CustomDialog dialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {

                }

                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {

                }
            });
            dialog.textContent.setText(customMsg.content + "");
            dialog.show();
        }
    }

    /**
     * Labels use the form requested/total. An update is dropped when the new list is smaller than
     * the current total: with label "2/5", a list of 3 is dropped. A list of 6 with 4 requesting
     * becomes "4/6", and an empty list that gets through shows "0/0". A non-numeric total makes
     * parseInt throw.
     */
    private void refreshVideoRoomMember(int sex, List<Member> result) {
        if (result != null) {
            if (sex == 0) {
                // 判断男嘉宾现在的数量和请求的数量
                String maleText = self.presenterView.binding.liveMemberLeftText.getText().toString().trim();
                if (!TextUtils.isEmpty(maleText) && maleText.contains("/")) {
                    String[] maleArr = maleText.split("/");
                    if (maleArr.length > 1) {
                        if (result.size() < Integer.parseInt(maleArr[1])) {
                            return;
                        }
                    }
                }
            } else {
                // 判断女嘉宾现在的数量和请求的数量
                String femaleText = self.presenterView.binding.liveMemberText.getText().toString().trim();
                if (!TextUtils.isEmpty(femaleText) && femaleText.contains("/")) {
                    String[] femaleArr = femaleText.split("/");
                    if (femaleArr.length > 1) {
                        if (result.size() < Integer.parseInt(femaleArr[1])) {
                            return;
                        }
                    }
                }
            }
            String memberText = "0/0";
            if (result.size() > 0) {
                int requestCount = 0;
                for (Member m : result) {
                    if (m.requests) {
                        requestCount++;
                    }
                }
                memberText = requestCount + "/" + result.size();
            }
            if (sex == 0) {
                self.presenterView.binding.liveMemberLeftText.setVisibility(liveVideoManager.getModel().roomIsPrivate() ? View.GONE : View.VISIBLE);
                self.presenterView.binding.liveMemberLeftText.setText(memberText);
            } else {
                self.presenterView.binding.liveMemberText.setVisibility(liveVideoManager.getModel().roomIsPrivate() ? View.GONE : View.VISIBLE);
                self.presenterView.binding.liveMemberText.setText(memberText);
            }
        }
    }

    // 邀请加入公会
    private void onClickInviteJoinTeam(View view, final String targetId) {
        // Each of these binders ignores a null view or an empty target id, leaving any earlier
        // listener in place.
        if (view != null && !TextUtils.isEmpty(targetId)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    liveVideoManager.showInviteJoinTeamDiolog(targetId);
                }
            });
        }
    }

    // 发送微信
    private void onClickSendWechat(View view, final String targetId) {
        if (view != null && !TextUtils.isEmpty(targetId)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    liveVideoManager.sendWechat(targetId);
                    StatUtil.count(context, "click_send_wechat", "page_live_video_room");
                }
            });
        }
    }

    // 编辑嘉宾信息
    private void onClickShowEditGuestInfoDialog(View view, final String targetId, final int sex) {
        if (view != null && !TextUtils.isEmpty(targetId)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sex == 0) {
                        StatUtil.count(context, "click_edit_male_info", "page_live_video_room");
                    } else {
                        StatUtil.count(context, "click_edit_female_info", "page_live_video_room");
                    }
                    liveVideoManager.showEditGuestInfoDialog(targetId);
                }
            });
        }
    }

    // 收到消息后，更新
    @Subscribe
    public void onNewMsg(Msg msg) {
        Logger.i(TAG, "onNewMsg :: msg = " + msg);
        if (currentMember.isMatchmaker) {
            self.topFloatView.showMsg(msg);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        liveVideoManager.onNewIntent(intent);
    }

    @Override
    public void activityFinished() {
        liveVideoManager.stopLive();
        try {
            RtcEngine.destroy();
        } catch (Exception e) {

        }
        self.presenterView.binding.videoPlayerView.stop();
    }

    @Override
    public void onBackPressed() {
        if (self.videoMoreButtonView.getVisibility() == View.VISIBLE) {
            self.videoMoreButtonView.setVisibilityWithAnim();
        } else {
            emptyLiveMonitor.restart();
            if (self.giftSendAndEffectView.binding.sendGiftsView.getVisibility() == View.VISIBLE) {
                self.giftSendAndEffectView.binding.sendGiftsView.hide();
            } else {
                liveVideoManager.showExitDialog();
            }
        }
    }

    @Override
    public VideoRoom getVideoRoom() {
        return liveVideoManager.getModel().getVideoRoom();
    }

    @Override
    public CustomDialog getExitDialog() {
        return liveVideoManager.customDialog;
    }

    @Override
    public void stopLive() {
        liveVideoManager.stopLive();
    }

    @Override
    public void setPermissionResult(boolean check) {
        if (check) {
            Logger.writeLog(TAG, "setPermissionResult :: 有权限，进入视频相亲页");
            liveVideoManager.fetchRoomInfo(liveVideoManager.getModel().getVideoRoom(), true,
                    liveVideoManager.getModel().getTeamName(), liveVideoManager.getModel().getTeamId());
        } else {
            finishActivity();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.i(TAG, "onStop :: VideoBaseFragment ::");
        self.giftSendAndEffectView.stopGiftEffect();
    }

    @Override
    public void onDestroy() {
        Logger.i(TAG, "onDestroy :: VideoBaseFragment ::");
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.i(TAG, "onCreateView :: VideoBaseFragment ::");
        if (self == null) {
            self = DataBindingUtil.inflate(inflater, R.layout.fragment_live_video, container, false);

            context = getActivity();

            AppBus.getInstance().register(this);

            currentMember = CurrentMember.mine(context);
            configuration = PrefUtils.getConfig(context);

            liveVideoManager = new TeamLiveVideoManager(this, context);
            VideoRoom videoRoom = (VideoRoom) getActivity().getIntent().getSerializableExtra("video_room");
            this.isRequestedMic = videoRoom != null ? videoRoom.requested : false;
            String videoName = "";
            if (getActivity().getIntent().getStringExtra("video_name") != null) {
                videoName = getActivity().getIntent().getStringExtra("video_name");
            }
            String teamId = getActivity().getIntent().getStringExtra("team_id");
            boolean roomType = getActivity().getIntent().getBooleanExtra("video_type", false);
            liveVideoManager.getModel().setVideoRoomWithSame(videoRoom);
            liveVideoManager.getModel().setTeamName(videoName);
            liveVideoManager.getModel().setTeamId(teamId);
            liveVideoManager.getModel().setRoomType(roomType);

            emptyLiveMonitor = new EmptyLiveMonitor(context);
            emptyLiveMonitor.start();

            StatUtil.viewPage(context, "page_live_video_room");
            initData();
            initListener();
            boolean hasVideoPermission = AppUtils.hasVideoPermission(context, new OnVideoViewClickListener() {
                @Override
                public void onClick(View view) {
                    // 设置权限失败的回调
                    finishActivity();
                }
            });
            if (hasVideoPermission) {
                Logger.writeLog(TAG, "有权限，进入视频相亲页");
                liveVideoManager.fetchRoomInfo(videoRoom, true, videoName, teamId);
            }

            // 点击其他页面刷新计时器
            self.mask.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger.e(TAG, "onTouch:" + event);
                    if (self.videoMoreButtonView.getVisibility() == View.VISIBLE) {
                        self.videoMoreButtonView.setVisibilityWithAnim();
                    } else {
                        emptyLiveMonitor.restart();
                    }
                    return false;
                }
            });

            // 踢出之后刷新
            self.presenterView.binding.sosView.setListener(new LiveSOSView.RoomBlockUserListener<VideoRoom>() {
                @Override
                public void onKickout(VideoRoom videoRoom) {
                    if (videoRoom != null) {
                        liveVideoManager.getModel().setVideoRoomWithSame(videoRoom);
                        refreshStageVideoView(liveVideoManager.getModel().getVideoRoom(), liveVideoManager.getAgoraManager(),
                                liveVideoManager.getModel().isMePresenter(currentMember.id));
                    }
                }
            });
        }
        return self.getRoot();
    }

    @Override
    public void refreshStageVideoView(VideoRoom videoRoom, AgoraManager agoraManager, boolean isMePresenter) {
        hideErrorMsgLayout();
        if (videoRoom == null || agoraManager == null || !AppUtils.contextExist(context)) return;

        // 隐藏不需要显示的一些视图，包括主持人、男嘉宾，女嘉宾
        if (videoRoom.member == null || !self.presenterView.isBeforeMember(videoRoom.member.member_id)) {
            self.presenterView.binding.videoLayout.removeAllViews();
            self.presenterView.setTag("");
        }
        LiveMember female = videoRoom.getFemale();
        if (female == null || !self.femaleView.isBeforeMember(female.member_id)) {
            if (female == null) {
                liveVideoManager.getModel().setFemaleRemoteVideoFrame(false);
                if (self.femaleView.isBeforeMember(currentMember.id)) {
                    liveVideoManager.getModel().setLocalVideoFrame(false);
                }
            }
            self.femaleView.binding.videoLayout.removeAllViews();
            self.femaleView.setTag("");
        }
        LiveMember male = videoRoom.getMale();
        if (male == null || !self.maleView.isBeforeMember(male.member_id)) {
            if (male == null) {
                liveVideoManager.getModel().setMaleRemoteVideoFrame(false);
                if (self.maleView.isBeforeMember(currentMember.id)) {
                    liveVideoManager.getModel().setLocalVideoFrame(false);
                }
            }
            self.maleView.binding.videoLayout.removeAllViews();
            self.maleView.setTag("");
        }
        // 刷新本人在麦上的状态
        if (!isMePresenter) {
            // 根据是否可以发言切换角色
            if (videoRoom.memberCanSpeak(currentMember.id)) {
                if (videoRoom.inVideoRoom(currentMember.id) != null) {
                    agoraManager.changeRole(AgoraManager.AgoraRole.MIC_SPEAKER);
                }
            } else if (videoRoom.inVideoRoom(currentMember.id) != null) {
                agoraManager.changeRole(AgoraManager.AgoraRole.MIC_SPEAKER);
                agoraManager.muteLocalAudioStream(true);
            } else {
                agoraManager.changeRole(AgoraManager.AgoraRole.AUDIENCE);
            }
        } else {
            if (videoRoom.inVideoRoom(currentMember.id) != null) {
                agoraManager.muteLocalAudioStream(!videoRoom.memberCanSpeak(currentMember.id));
            }
        }

        // 主持人视频直播显示
        refreshMic(videoRoom, videoRoom.member.member_id, 2);
        // Member ids are turned into the numeric RTC uid, and setVideoLayout turns the uid back
        // into an id to find the matching slot.
        setVideoLayout(videoRoom, agoraManager, AESUtil.decryptInt(videoRoom.member.member_id, AESUtil.KeyIv.MEMBER));

        // 女嘉宾
        if (female != null) {
            refreshMic(videoRoom, female.member_id, 1);
            setVideoLayout(videoRoom, agoraManager, AESUtil.decryptInt(female.member_id, AESUtil.KeyIv.MEMBER));
        } else {
            self.femaleView.binding.textLoadingView.setVisibility(View.GONE);
        }
        if (male != null) {
            refreshMic(videoRoom, male.member_id, 0);
            setVideoLayout(videoRoom, agoraManager, AESUtil.decryptInt(videoRoom.getMale().member_id, AESUtil.KeyIv.MEMBER));
        } else {
            self.maleView.binding.textLoadingView.setVisibility(View.GONE);
            // When the male seat is empty, the pay timer and the male countdown are stopped.
            liveVideoManager.stopPayTimer();
            self.maleView.binding.videoLiveCountDownView.stopTimerWithVisibility(View.GONE);
        }

        if (agoraManager != null) {
            agoraManager.setVideoCompositingLayout(videoRoom.getStageAllUids());
        }
        refreshOnlineState(videoRoom);

    }

    // 把 uid 对应的视频画面放到主持人或嘉宾的位置上
    private void setVideoLayout(VideoRoom videoRoom, AgoraManager agoraManager, int uid) {
        Logger.i(TAG, "setVideoLayout :: uid = " + uid);
        String memberId = AESUtil.encrypt(uid + "", AESUtil.KeyIv.MEMBER);
        if (!TextUtils.isEmpty(memberId) && videoRoom != null && agoraManager != null) {
            if (videoRoom.beLive()) {
                LiveMember female = videoRoom.getFemale();
                LiveMember male = videoRoom.getMale();
                if (memberId.equals(videoRoom.member.member_id)) { // 主持人
                    self.presenterView.binding.videoPlayerView.stop();
                    if (!self.presenterView.isBeforeMember(videoRoom.member.member_id)) {
                        self.presenterView.binding.videoLayout.removeAllViews();
                        SurfaceView surfaceView = agoraManager.getSurfaceView(uid);
                        self.presenterView.binding.videoLayout.addView(surfaceView);
                        setTextLoadingVisibility(videoRoom, memberId, View.VISIBLE);
                    }
                    self.presenterView.setTag(memberId);
                } else if (female != null && memberId.equals(female.member_id)) { // 女嘉宾
                    if (!self.femaleView.isBeforeMember(female.member_id)) {
                        self.femaleView.binding.videoLayout.removeAllViews();
                        SurfaceView surfaceView = agoraManager.getSurfaceView(uid);
                        self.femaleView.binding.videoLayout.addView(surfaceView);
                        setTextLoadingVisibility(videoRoom, memberId, View.VISIBLE);
                    }
                    self.femaleView.setTag(memberId);
                } else if (male != null && memberId.equals(male.member_id)) { // 男嘉宾
                    if (!self.maleView.isBeforeMember(male.member_id)) {
                        self.maleView.binding.videoLayout.removeAllViews();
                        SurfaceView surfaceView = agoraManager.getSurfaceView(uid);
                        self.maleView.binding.videoLayout.addView(surfaceView);
                        setTextLoadingVisibility(videoRoom, memberId, View.VISIBLE);
                    }
                    self.maleView.setTag(memberId);
                }
            }

        }
    }

    // 刷新主持人和男女嘉宾的在线状态
    @Override
    public void refreshOnlineState(final VideoRoom videoRoom) {
        if (videoRoom != null) {
            self.presenterView.binding.textState.setVisibility(View.GONE);
            self.femaleView.binding.textState.setVisibility(View.GONE);
            self.maleView.binding.textState.setVisibility(View.GONE);

            if (!videoRoom.beLive()) {
                self.presenterView.binding.textState.setVisibility(View.VISIBLE);
            } else {
                List<String> ids = videoRoom.getStageAllMemberIds();
                ((ChatRoomService) NIMClient.getService(ChatRoomService.class)).
                        fetchRoomMembersByIds(videoRoom.chat_room_id, ids)
                        .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                            @Override
                            public void onSuccess(List<ChatRoomMember> param) {
                                Logger.w(TAG, "refreshOnlineState onSuccess:" + param);
                                if (param != null && param.size() > 0) {
                                    for (String mid : videoRoom.getStageAllMemberIds()) {
                                        boolean online = false;
                                        for (ChatRoomMember m : param) {
                                            Logger.w(TAG, "chatRoomMember:" + m.getNick() + "," + m.isOnline());
                                            if (m.getAccount().equals(mid) && m.isOnline()) {
                                                online = true;
                                            }
                                        }
                                        if (!online) {
                                            if (mid.equals(videoRoom.member.member_id)) {
                                                Logger.w(TAG, "离线：主持人离线了");
                                                self.presenterView.binding.textState.setVisibility(View.VISIBLE);
                                            }
                                            if (videoRoom.getFemale() != null && mid.equals(videoRoom.getFemale().member_id)) {
                                                Logger.w(TAG, "离线：女嘉宾离线了");
                                                self.femaleView.binding.textState.setVisibility(View.VISIBLE);
                                            }
                                            if (videoRoom.getMale() != null && mid.equals(videoRoom.getMale().member_id)) {
                                                self.maleView.binding.textState.setVisibility(View.VISIBLE);
                                                Logger.w(TAG, "离线：男嘉宾离线了");
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                                Logger.w(TAG, "refreshOnlineState onFailed:" + code);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                Logger.w(TAG, "refreshOnlineState onException:" + exception.getMessage());
                            }
                        });

            }
        }
    }

    // site: 0 男嘉宾，1 女嘉宾，2 主持人
    @Override
    public void refreshMic(VideoRoom videoRoom, String memberId, int site) {
        if (site == 0) {
            self.maleView.refreshMic(videoRoom, memberId);
        } else if (site == 1) {
            self.femaleView.refreshMic(videoRoom, memberId);
        } else if (site == 2) {
            self.presenterView.refreshMic(videoRoom, memberId);
        }
    }

    /**
     * Shows the offline dialog only when NIM is neither logged in nor logging in, so a recovery
     * within the delay shows nothing. Confirming stops and then restarts the live session.
     */
    private class ErrorRunnable implements Runnable {

        @Override
        public void run() {
            if (NIMClient.getStatus() != StatusCode.LOGINED
                    && NIMClient.getStatus() != StatusCode.LOGINING) {
                CustomDialog dialog = new CustomDialog(context, null,
                        CustomDialog.DialogType.CONFIRM_NO_TITLE,
                        new CustomDialog.CustomDialogCallback() {
                            @Override
                            public void onPositiveBtnClick(CustomDialog dialog) {
                                liveVideoManager.stopLive();
                                liveVideoManager.startLive();
                            }

                            @Override
                            public void onNegativeBtnClick(CustomDialog dialog) {

                            }
                        });
                dialog.textContent.setText("您可能已离线\n"
                        + NimLiveUtils.getErrorMessage(408)
                        + "\n点击确定重试");
                dialog.show();
            }
        }

    }
}
