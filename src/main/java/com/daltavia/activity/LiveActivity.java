/*
 * Runs the live audio room screen on top of LiveBaseActivity, using inherited state such as room,
 * me, self, handler, msgList and agoraManager. onCreate starts asynchronous fetches of the
 * mic-apply queue and the gift list, wires the header, notice, stage, message list, effects and
 * footer, and then calls startLive. The stage has a presenter seat and four guest seats keyed "1"
 * to "4" through room.getCurrentBlindGuest. Two runnables redraw those seats and record which
 * stage members are offline. Incoming custom chat-room messages reach the show*Effect overrides,
 * which replace the shared room with setRoom and, for a non-presenter, choose between
 * leaveAudioCallRoom(0) and leaveAudioCallRoom(1) and decide whether to mute. The "apply_mic"
 * preference and applyMicAmount together drive the badge and label that refreshMicApply draws.
 */
package com.daltavia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.GiftResponse;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.module.ReportModule;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.interfaces.NoDoubleClickListener;
import com.daltavia.interfaces.OnClickViewListener;
import com.daltavia.model.ApiResult;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.FriendRequest;
import com.daltavia.model.RosePacketDetail;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.MicRequests;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomRole;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LiveManager;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.CreateRosePacketView;
import com.daltavia.view.GagDialog;
import com.daltavia.view.LiveApplyListDialog;
import com.daltavia.view.LiveAudienceListDialog;
import com.daltavia.view.LiveAvatarView;
import com.daltavia.view.LiveDetailDialog;
import com.daltavia.view.LiveManageDialog;
import com.daltavia.view.LiveSOSView;
import com.daltavia.view.MusicDialog;
import com.daltavia.view.SendGiftsView;
import com.daltavia.view.adapter.DialogRecyclerAdapter;
import com.daltavia.view.adapter.LiveDynamicMsgAdapter;
import com.daltavia.view.adapter.LiveHeaderAudienceAdapter;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveActivity extends LiveBaseActivity {

    /**
     * Pending mic-request count shown on the apply badge. It is written in three places: from the
     * fetched list size in apiGetApplyList, from the value the apply dialog reports, and from a
     * number parsed out of a custom message's content in refreshMicApply.
     */
    public int applyMicAmount;
    /**
     * Mirrors only the latest successful server response, because it is cleared and then refilled
     * on each successful fetch.
     */
    private List<MicRequests> applyList = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Stays null until getGiftsInfo succeeds. Until then the rose button is not made visible here,
     * and a single-rose click passes a null gift to LiveManager.
     */
    private GiftResponse mGiftResponse;
    /**
     * Created on the first tap of the music label and reused afterwards, so its player state and
     * label listener persist for the life of the activity.
     */
    private MusicDialog musicDialog;
    /**
     * Each of these dialog fields is checked with isShowing so a second tap cannot stack a
     * duplicate dialog. When the old dialog is no longer showing, a fresh one is built with
     * current data.
     */
    private LiveAudienceListDialog liveAudienceListDialog;
    private LiveApplyListDialog liveApplyListDialog;
    private LiveDetailDialog liveDetailDialog;
    private LiveManageDialog liveManageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context must be set before the fetches and init methods below, because they all read it.
        context = this;

        // Passing null as the action type makes the response recompute the apply_mic flag from
        // scratch, the same way an APPLY_MIC action does.
        apiGetApplyList(null);
        getGiftsInfo();

        // The init calls run before startLive, so every view and listener is already wired when
        // the live session begins.
        initBg();
        initHeader();
        initNotice();
        initStage();
        initDynamic();
        initSpecialEffect();
        initMicApply();
        initFooter();

        startLive();

        // Runs after startLive, so laughterView receives the RTC engine from agoraManager only
        // after the session has been started. The sound path is read from the preference stored
        // under "/laughter.mp3".
        self.laughterView.setSource(isMePresenter, agoraManager.getRtcEngine(), PrefUtils.getString(context, "/laughter.mp3"));

        StatUtil.viewPage(context, "page_live_love_room");

        // When the SOS view reports a room after a kick, that room replaces the current one. A
        // null room is ignored, so the old state stays.
        self.sosView.setListener(new LiveSOSView.RoomBlockUserListener<Room>() {
            @Override
            public void onKickout(Room room) {
                if (room != null) {
                    setRoom(room);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i(TAG, "onActivityResult :: requestCode = " + requestCode + ", resultCode = " + resultCode);

        // Request code 206 with RESULT_OK reopens the rose-packet creation view, unless it is
        // already visible. The view receives the room's current red_packet id, or 0 when the room
        // has no packet.
        if (requestCode == 206
                && resultCode == RESULT_OK) {
            if (self.createRosePacketView.getVisibility() != View.VISIBLE) {
                self.createRosePacketView.showView(context, room.room_id, "Room", room.red_packet != null ? room.red_packet.getId() : 0, sendRosePacketListener);
            }
        }
    }

    @Override
    protected void initBg() {
        if (room != null) {
            int width = PrefUtils.getScreenWidth(this);
            int height = PrefUtils.getScreenHeight(this);
            // The background URL is resized to the screen's pixel size before the blurred load,
            // and audio_mode_bg is passed as the fallback drawable.
            ImageDownloader.getInstance().loadWithBlur(this, self.bg, CommonUtils.resizeUrl(room.bg, width, height), R.drawable.audio_mode_bg);
        }
    }

    @Override
    protected void initHeader() {
        // An empty or null member id from an adapter item opens the full audience list. Any other
        // id goes to showDetailDialog, which then picks the manage or detail dialog.
        audienceHorAdapter = new LiveHeaderAudienceAdapter(this, contributionList, new LiveHeaderAudienceAdapter.OnItemClickListener() {
            @Override
            public void onClick(String memberId) {
                if(TextUtils.isEmpty(memberId)) {
                    showCurrentAudience(audienceList);
                } else {
                    showDetailDialog(memberId);
                }
            }
        });

        self.header.txtAudienceNum.setVisibility(View.INVISIBLE);
        self.header.audienceList.setAdapter(audienceHorAdapter);

        // Closing goes through showCloseDialog, so the presenter, and audience members while the
        // presenter is online, get a confirmation before leaving.
        self.header.layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCloseDialog();
            }
        });

        // Queues onlineNumberRunnable on the handler with a one-second argument. refreshHeader
        // queues it again, together with onlineMembersRunnable.
        handler.postFrequencyly(onlineNumberRunnable, 1 * 1000);
    }

    /**
     * Hides the whole notice bar when the room's notice text is empty or null, so a room without a
     * notice shows no bar at all.
     */
    private void initNotice() {
        if (room != null) {
            String notice =  room.getNoticeText();
            self.notice.setText(notice);
            self.noticeLayout.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The list passed in is shown under the APPLY_LIST action. The tap is counted for statistics
     * only when a new dialog actually opens.
     */
    private void showCurrentAudience(List<ChatRoomMember> audienceList) {
        if (liveAudienceListDialog == null || !liveAudienceListDialog.isShowing()) {
            liveAudienceListDialog = new LiveAudienceListDialog(context, LiveAudienceListDialog.DialogType.LIST_MORE, room);
            liveAudienceListDialog.show();
            liveAudienceListDialog.setList("当前观众", audienceList, DialogRecyclerAdapter.OperateAction.APPLY_LIST);
            StatUtil.count(context, "click_more", "page_live_love_room");
        }
    }

    @Override
    protected void initStage() {
        // Tapping the presenter seat opens the member dialog and also calls fetchRoomInfo(false).
        // NoDoubleClickListener(1000) wraps the handler against repeated taps.
        self.stage.presenter.layout.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                showDetailDialog(room.presenter.id);
                fetchRoomInfo(false);
            }
        });
        self.stage.mainGuest.layout.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                // Seat mapping used across this class: mainGuest is seat "1", guest1 is "2",
                // guest2 is "3" and guest3 is "4". An empty seat yields "", which showDetailDialog
                // ignores.
                V2Member guest = room.getCurrentBlindGuest("1");
                showDetailDialog(guest == null ? "" : guest.id);
                fetchRoomInfo(false);
            }
        });
        self.stage.guest1.layout.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty seat, or a null room, gives a null id, and showDetailDialog does
                // nothing for that.
                V2Member guest = room != null ? room.getCurrentBlindGuest("2") : null;
                showDetailDialog(guest != null ? guest.id : null);
            }
        });
        self.stage.guest2.layout.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                V2Member guest = room != null ? room.getCurrentBlindGuest("3") : null;
                showDetailDialog(guest != null ? guest.id : null);
            }
        });
        self.stage.guest3.layout.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                V2Member guest = room != null ? room.getCurrentBlindGuest("4") : null;
                showDetailDialog(guest != null ? guest.id : null);
            }
        });
        // Each seat gets its own listener. Its open and close microphone buttons turn into
        // broadCastMicSwitchMsg calls with type 1 or 0 for that seat's account.
        self.stage.presenter.setOnClickButtonListener(new OnClickMicListener());
        self.stage.mainGuest.setOnClickButtonListener(new OnClickMicListener());
        self.stage.guest1.setOnClickButtonListener(new OnClickMicListener());
        self.stage.guest2.setOnClickButtonListener(new OnClickMicListener());
        self.stage.guest3.setOnClickButtonListener(new OnClickMicListener());
    }

    /**
     * A null or empty id does nothing. The presenter, or anyone CurrentMember.mine marks as a room
     * admin, gets the manage dialog. Everyone else gets the detail dialog. Both dialogs send their
     * button actions back through OnClickDialogButtonCallBack.
     */
    public void showDetailDialog(String memberId) {
        if (!TextUtils.isEmpty(memberId)) {
            // The admin check reads CurrentMember.mine(context) on each call, so a role change
            // takes effect on the next tap. onDestroy clears that flag when the screen closes.
            if (isMePresenter || CurrentMember.mine(context).is_room_admin) {
                showManageDialog(memberId);
            } else {
                if (liveDetailDialog == null || !liveDetailDialog.isShowing()) {
                    liveDetailDialog = new LiveDetailDialog(context, room, new OnClickDialogButtonCallBack());
                    liveDetailDialog.show();
                    liveDetailDialog.setData(memberId, LiveActivity.this, "page_live_love_room", "click_member_detail%page_live_love_room");
                }
            }
        }
    }

    /**
     * Only one manage dialog is kept open at a time. A new one is built with the current room for
     * each member tapped.
     */
    private void showManageDialog(String memberId) {
        if (liveManageDialog == null || !liveManageDialog.isShowing()) {
            liveManageDialog = new LiveManageDialog(context, room, new OnClickDialogButtonCallBack());
            liveManageDialog.show();
            liveManageDialog.setData(memberId);
        }
    }

    /**
     * Builds a SET_ADMIN or CANCEL_ADMIN message. Its content joins a fixed prefix, the target's
     * nickname and the type's description, and it is sent through LiveManager with resent false
     * and no callback.
     */
    private void broadSetAdminMsg(String targetId, String targetName, CustomMsgType msgType) {
        CustomMsg setAdminMsg = new CustomMsg(msgType);
        setAdminMsg.account = me.id;
        setAdminMsg.toAccount = targetId;
        setAdminMsg.content = "将" + targetName + setAdminMsg.msgType.description;
        ChatRoomMessage chatMsg = sendChatRoomCustomMsg(null, setAdminMsg, false, null);
        // The sender's own list is updated from the returned message. A null return means nothing
        // is appended or scrolled.
        if (chatMsg != null) {
            msgList.add(chatMsg);
            dynamicMsgAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    @Override
    protected void initDynamic() {
        // Tapping a member inside a message routes to showDetailDialog. The adapter shares the
        // same msgList that other code appends to before calling notifyDataSetChanged.
        dynamicMsgAdapter = new LiveDynamicMsgAdapter(this, handler, msgList, 200, new OnClickViewListener<String>() {
            @Override
            public void onClick(View view, String memberId) {
                showDetailDialog(memberId);
            }
        });
        self.dynamic.msgList.setAdapter(dynamicMsgAdapter);
    }

    @Override
    protected void initSpecialEffect() {
        // The effect layer is always visible in this room, but its enter-room text is hidden. Gift
        // scene data is set only once the room is known, because it needs room_id.
        self.specialEffect.getRoot().setVisibility(View.VISIBLE);
        self.specialEffect.txtEnterRoom.setVisibility(View.GONE);
        if (room != null) {
            self.giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.LIVE_ROOM, SendGiftsView.GiftSceneType.AUDIO, room.room_id);
        }
    }

    /**
     * Only builds the SEND_GIFT_ROSE message, setting the sender to me.id, the receiver and the
     * admin flag. Nothing is sent from here. Both gift callers hand the result to showRosesEffect
     * so the effect plays locally.
     */
    public CustomMsg broadCastSendGift(Gift gift, String targetMemberId) {
        CustomMsg customMsg = new CustomMsg(CustomMsgType.SEND_GIFT_ROSE);
        customMsg.gift = gift;
        customMsg.account = me.id;
        customMsg.toAccount = targetMemberId;
        customMsg.isAdmin = CurrentMember.mine(context).is_room_admin;
        return customMsg;
    }

    /**
     * Fetches the room's mic requests and refreshes the badge. A null type, as from onCreate, or
     * APPLY_MIC recomputes the apply_mic flag. Any other type leaves it as stored. Failures are
     * ignored, so the badge keeps its previous count.
     */
    private void apiGetApplyList(final ActionType type) {
        Logger.i(TAG, "apiGetApplyList :: type = " + type);

        // With no room there is no room_id to query, so nothing is requested.
        if (room != null) {
            MiApi.getInstance().getApplyList(room.room_id).enqueue(new Callback<List<MicRequests>>() {
                @Override
                public void onResponse(Call<List<MicRequests>> call, Response<List<MicRequests>> response) {
                    if (response.isSuccessful()) {
                        applyList.clear();
                        applyList.addAll(response.body());
                        applyMicAmount = applyList.size();

                        // The flag is reset to false first and set to true only when a request's
                        // member_id equals me.id. For example, requests from members a and b with
                        // me = b store true.
                        if (type == null || type == ActionType.APPLY_MIC) {
                            PrefUtils.putBoolean(context, "apply_mic", false);
                            if (applyList != null && applyList.size() > 0) {
                                for (int i = 0; i < applyList.size(); i++) {
                                    if (me.id.equals(applyList.get(i).member.member_id)) {
                                        PrefUtils.putBoolean(context, "apply_mic", true);
                                        break;
                                    }
                                }
                            }
                        }

                        // Wraps the count as a string so refreshMicApply parses it the same way as
                        // a broadcast count. For example, 3 requests give "3" and the badge shows
                        // "3人".
                        refreshMicApply(new CustomMsg("" + applyList.size()));
                    }
                }

                @Override
                public void onFailure(Call<List<MicRequests>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * The apply button always asks for the LIST_APPLY dialog, but showListDialog overrides that
     * for the presenter.
     */
    private void initMicApply() {
        self.miApply.getRoot().setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                showListDialog(LiveApplyListDialog.DialogType.LIST_APPLY);
            }
        });
    }

    /**
     * The caller's dialog type applies only to non-presenters, who get the APPLY_LIST action. The
     * presenter always gets LIST_RADIO with SELECT_GUESTS, whatever type is passed in.
     */
    public void showListDialog(LiveApplyListDialog.DialogType dialogType) {
        if (liveApplyListDialog == null || !liveApplyListDialog.isShowing()) {
            DialogRecyclerAdapter.OperateAction operateAction = DialogRecyclerAdapter.OperateAction.APPLY_LIST;
            if (isMePresenter) {
                dialogType = LiveApplyListDialog.DialogType.LIST_RADIO;
                operateAction = DialogRecyclerAdapter.OperateAction.SELECT_GUESTS;
            }
            // The dialog reports back the new request count, an updated room and the action taken.
            // The count and room are applied at once, then the list is fetched again with that
            // action so apply_mic is recomputed only for APPLY_MIC.
            liveApplyListDialog = new LiveApplyListDialog(context, dialogType, new ButtonCallBack<Room, Object>() {
                @Override
                public void onButton(ActionType actionType, Room data, Object object, int value) {
                    applyMicAmount = value;
                    refreshMicApply(new CustomMsg("" + applyMicAmount));
                    setRoom(data);

                    apiGetApplyList(actionType);
                }
            }, room);
            liveApplyListDialog.show();
            liveApplyListDialog.setApplyMembers(LiveActivity.this, "等待连线", operateAction);
        }
    }

    @Override
    protected void initFooter() {
        // Starts with the keyboard hidden and the input cleared and unfocused.
        hideSoftInput();
        // Focus toggles clickability, while the text watcher below toggles the enabled state and
        // colour. Together the send button responds only when the field is focused and not empty.
        self.footer.txtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    self.footer.btnSend.setClickable(true);
                } else {
                    self.footer.btnSend.setClickable(false);
                }
            }
        });

        // The send button starts disabled and grey because the input starts empty.
        self.footer.btnSend.setEnabled(false);
        self.footer.btnSend.setTextColor(ContextCompat.getColor(context, R.color.mi_text_gray_color));
        self.footer.txtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Uses the final text after each edit. Empty text disables the button and greys it
            // out, and any other text enables it with the active colour.
            @Override
            public void afterTextChanged(Editable s) {
                String editText = s.toString();
                if (TextUtils.isEmpty(editText)) {
                    self.footer.btnSend.setEnabled(false);
                    self.footer.btnSend.setTextColor(ContextCompat.getColor(context, R.color.mi_text_gray_color));

                } else {
                    self.footer.btnSend.setEnabled(true);
                    self.footer.btnSend.setTextColor(ContextCompat.getColor(context, R.color.daltavia_btn_text_color));
                }
            }
        });

        // The gift target is the guest in seat "1". When that seat is empty the presenter is used.
        // If both are missing, a null target is passed on.
        self.footer.btnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                V2Member targetMember = room.getCurrentBlindGuest("1");
                // 当 targetMember 为空时，判定为房主
                if (targetMember == null && room.presenter != null) {
                    targetMember = room.presenter;
                }
                self.giftSendAndEffectView.sendGift(
                        targetMember, SendGiftsView.GiftSceneType.AUDIO, true, new MySendGiftListener());
            }
        });

        self.footer.btnSingleRose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                V2Member targetMember = room.getCurrentBlindGuest("1");
                // Seat "1" is again preferred over the presenter. The id is captured now and
                // travels with the callback, so the effect names this target even if the seat
                // changes while the request runs.
                String targetId = targetMember != null ? targetMember.id : room.presenter.id;
                // The gift is null until getGiftsInfo has stored a rose gift.
                Gift gift = mGiftResponse != null ? mGiftResponse.rose : null;
                LiveManager.getInstance().sendSingleRose(LiveActivity.this, room.room_id, targetId, gift, new SendSingleRoseCallBack(targetId, gift));
            }
        });

        // The rose-packet button is always shown in this room. A click opens the creation view
        // with the current packet id, or 0 when the room has none.
        self.footer.rosePacketBtn.setVisibility(View.VISIBLE);
        self.footer.rosePacketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (room !=  null) {
                    self.createRosePacketView.showView(context, room.room_id, "Room", room.red_packet != null ? room.red_packet.getId() : 0, sendRosePacketListener);
                }
            }
        });

        // Validates and sends a chat message. Empty text and text longer than 40 characters only
        // show a toast, so 40 characters pass and 41 are refused. Valid text is sent only after
        // LiveManager returns the room's extend info.
        self.footer.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String msg = self.footer.txtInput.getText().toString();
                if(TextUtils.isEmpty(msg)) {
                    Toast.makeText(context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                } else if(msg.length() > 40) {
                    Toast.makeText(context, "最多输入40个字", Toast.LENGTH_SHORT).show();
                } else {
                    // Sending waits for this callback because the message extension is built from
                    // the extend info it delivers.
                    LiveManager.getInstance().getExtendInfo(context, room.room_id, new LiveManager.GetExtendCallBack<ExtendInfo>() {
                        @Override
                        public void onEnd(ExtendInfo extendInfo) {
                            // 创建文本消息
                            ChatRoomMessage textMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(room.chat_room_id, msg);
                            textMessage.setFromAccount(me.id);

                            // Attaches the extension map from LiveManager as the message's remote
                            // extension before sending.
                            Map<String, Object> map = LiveManager.getInstance().getMsgExtension(context, extendInfo);
                            textMessage.setRemoteExtension(map);

                            // The input is cleared before the send result arrives. The message
                            // object itself is held by the callback, which appends it to the list
                            // on success.
                            self.footer.txtInput.setText("");
                            // 发送消息到聊天室
                            NIMClient.getService(ChatRoomService.class)
                                    .sendMessage(textMessage, true)
                                    .setCallback(new SendTextMessageCallBack(textMessage));
                        }
                    });
                }
            }
        });

        // The label text switches between playing and accompaniment wording according to the flag
        // the music dialog reports.
        self.textMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lazily created once with agoraManager, then reused for every later tap.
                if (musicDialog == null) {
                    musicDialog = new MusicDialog(context, agoraManager, new MusicDialog.PlayMusicListener() {
                        @Override
                        public void clickPlayMusic(boolean isPlay) {
                            self.textMusic.setText(isPlay ? "播放中" : "伴奏");
                        }
                    });
                }
                musicDialog.show();
            }
        });
    }


    /**
     * Fetches the "audio" gift set for me.id. On success it stores the response and reveals the
     * single-rose button. On failure nothing changes, so the button keeps its layout visibility.
     */
    private void getGiftsInfo() {
        MiApi.getInstance().getGifts(me.id, "audio")
                .enqueue(new Callback<GiftResponse>() {
                    @Override
                    public void onResponse(Call<GiftResponse> call, Response<GiftResponse> response) {
                        if (response.isSuccessful()) {
                            mGiftResponse = response.body();
                            initSingleRoseBtn();
                        }
                    }

                    @Override
                    public void onFailure(Call<GiftResponse> call, Throwable t) {

                    }
                });
    }

    /**
     * The button is shown only when the response has a rose gift. Its icon is loaded from that
     * gift's icon_url, with icon_rose as the fallback drawable.
     */
    private void initSingleRoseBtn() {
        if (mGiftResponse != null && mGiftResponse.rose != null) {
            self.footer.btnSingleRose.setVisibility(View.VISIBLE);
            ImageDownloader.getInstance().load(context, self.footer.btnSingleRose, mGiftResponse.rose.icon_url, R.drawable.icon_rose);
        }
    }

    /**
     * Result handler for a single-rose send. It holds the target and gift captured at click time,
     * and shows and hides the loading overlay around the request. onError does nothing, so a
     * failed send only removes the overlay through onEnd.
     */
    private class SendSingleRoseCallBack implements ApiRequestCallBack<ApiResult> {
        private String targetId;
        private Gift gift;

        public SendSingleRoseCallBack(String targetId, Gift gift) {
            this.targetId = targetId;
            this.gift = gift;
        }

        @Override
        public void onStart() {
            self.layoutLoading.setVisibility(View.VISIBLE);
            // Only the progress bar is shown while sending. onEnd makes txtLoading visible again
            // for other uses of the same overlay.
            self.txtLoading.setVisibility(View.GONE);
            self.progressBar.show();
        }

        @Override
        public void onEnd() {
            self.layoutLoading.setVisibility(View.GONE);
            self.txtLoading.setVisibility(View.VISIBLE);
            self.progressBar.hide();
        }

        @Override
        public void onError(String error) {
        }

        /**
         * On success the send is counted, the keyboard and draft are cleared, and the rose effect
         * plays locally from a message built by broadCastSendGift.
         */
        @Override
        public void onSuccess(ApiResult apiResult) {
            StatUtil.count(context, "click_send_single_rose", "page_live_love_room");
            hideSoftInput();
            CustomMsg customMsg = broadCastSendGift(gift, targetId);
            showRosesEffect(customMsg);
        }
    }

    /**
     * Gift-panel listener. Opening the panel hides the keyboard, and a successful send plays the
     * gift effect locally through broadCastSendGift and showRosesEffect.
     */
    private class MySendGiftListener implements SendGiftsView.SendGiftListener {
        @Override
        public void onViewOpened() {
            hideSoftInput();
        }

        @Override
        public void onSuccess(String targetMemberId, Gift gift) {
            CustomMsg customMsg = broadCastSendGift(gift, targetMemberId);
            showRosesEffect(customMsg);
        }
    }

    /**
     * Routes button actions from the detail and manage dialogs. The instance keeps memberId and
     * member between calls. They change only when obj2 is a V2Member, so an action without one
     * reuses the member from an earlier call, or null on the first.
     */
    private class OnClickDialogButtonCallBack implements ButtonCallBack {

        private String memberId;
        private V2Member member;

        public OnClickDialogButtonCallBack() {
        }

        @Override
        public void onButton(ActionType type, Object obj1, Object obj2, int value) {
            // The instanceof test already excludes null, so a missing or non-member obj2 simply
            // leaves the fields as they were.
            if (obj2 != null && obj2 instanceof V2Member) {
                member = (V2Member) obj2;
                memberId = member.id;
            }

            // Starts as NEW_STAGE_ON. Only the END and BANNED branches overwrite its type, and
            // only BANNED uses the message.
            CustomMsg customMsg = new CustomMsg(CustomMsgType.NEW_STAGE_ON);
            customMsg.account = memberId;

            switch (type) {
                case END:
                    customMsg.msgType = CustomMsgType.NEW_STAGE_OFF;
                    broadCastStageOffMsg(memberId);
                    break;
                // With value 1, broadCastGag is called directly with 0 as expiresAt. Any other
                // value opens GagDialog, which supplies the duration type.
                case BANNED:
                    customMsg.msgType = CustomMsgType.NO_SPEAKING;
                    if (value == 1) {
                        broadCastGag(memberId, 0);
                    } else {
                        broadCastNoSpeaking(customMsg);
                    }
                    break;
                case REPORT:
                    new ReportModule(context).showReportDialog(memberId, null, 2, null);
                    break;
                case CHAT:
                    CommonUtils.gotoConversation(context, memberId, "page_live_love_room");
                    StatUtil.count(context, "click_send_message", "page_live_love_room");
                    break;
                // Uses the member object saved from obj2, which may be left over from an earlier
                // action.
                case GIVE_GIFT:
                    self.giftSendAndEffectView.sendGift(
                            member, SendGiftsView.GiftSceneType.AUDIO, true, new MySendGiftListener());
                    break;
                // Appends "@nickname " to the trimmed draft, adding a space only when the draft is
                // not empty. For example, draft "hi" and nickname "Ann" give "hi @Ann ", and an
                // empty draft gives "@Ann ". showSoftInput then moves the cursor to the end.
                case AT:
                    if (obj2 != null && obj2 instanceof V2Member && !TextUtils.isEmpty(((V2Member) obj2).nickname)) {
                        String oldText = self.footer.txtInput.getText().toString().trim();
                        self.footer.txtInput.setText((TextUtils.isEmpty(oldText) ? "" : (oldText + " ")) + "@" + ((V2Member) obj2).nickname + " ");
                        showSoftInput(self.footer.txtInput, self.footer.txtInput.getText().toString());
                    }
                    break;
                case ROOM_SYNC:
                    broadCastRoomSync();
                    break;
                // Both objects must have the expected types. A role whose status is NORMAL
                // produces SET_ADMIN, and any other status produces CANCEL_ADMIN.
                case ADMIN_SETTING:
                    if (obj1 != null && obj1 instanceof RoomRole && obj2 != null && obj2 instanceof V2Member) {
                        RoomRole roomRole = (RoomRole) obj1;
                        V2Member member = (V2Member) obj2;
                        // This local member shadows the field of the same name and does not update
                        // it.
                        broadSetAdminMsg(member.id, member.nickname, roomRole.status == RoomRole.Status.NORMAL ? CustomMsgType.SET_ADMIN : CustomMsgType.CANCEL_ADMIN);
                    }
                    break;
                // Opens the gift list for the saved memberId and counts the guard click.
                case GUARD:
                    CommonUtils.gotoGiftList(context, memberId);
                    StatUtil.count(context, "click_guard", "page_live_love_room");
                    break;
                // Sends a friend request. On success apiRequestFriend opens the returned
                // conversation.
                case REQUEST_FRIEND:
                    apiRequestFriend(memberId);
                    StatUtil.count(context, "click_request_friend", "page_live_love_room");
                    break;
            }

        }
    }

    /**
     * Hides the gift panel first so the keyboard does not open under it. It then shows the
     * keyboard on the window's decor view, moves the cursor to the end of textInput and focuses
     * the field. The selection is skipped for empty text.
     */
    private void showSoftInput(EditText editText, String textInput) {
        if (self.giftSendAndEffectView.binding.sendGiftsView.getVisibility() == View.VISIBLE) {
            self.giftSendAndEffectView.binding.sendGiftsView.hide();
        }

        View v = getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
        if (editText != null) {
            if (!TextUtils.isEmpty(textInput)) {
                editText.setSelection(textInput.length());
            }
            editText.requestFocus();
        }
    }

    /**
     * Besides hiding the keyboard, this clears the draft and the focus. The focus listener then
     * makes send unclickable and the text watcher disables it, so every caller leaves the footer
     * fully reset.
     */
    private void hideSoftInput() {
        View v = getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
        self.footer.txtInput.setText("");
        // 清除EditText的焦点
        self.footer.txtInput.clearFocus();
    }

    /**
     * Queues both header runnables on the handler with a one-second argument. It is called after
     * syncs and after member enter or exit messages.
     */
    @Override
    protected void refreshHeader() {
        handler.postFrequencyly(onlineNumberRunnable, 1 * 1000);
        handler.postFrequencyly(onlineMembersRunnable, 1 * 1000);
    }

    /**
     * Queues the seat redraw and the online-state check. The music label is shown only when room
     * exists, me.id can speak and the room mode is "ktv".
     */
    @Override
    protected void refreshStage() {
        handler.postFrequencyly(refreshStageRunnable, 1000);
        handler.postFrequencyly(refreshStageStatesRunnable, 1 * 1000);
        self.textMusic.setVisibility(room != null && room.memberCanSpeak(me.id) && "ktv".equals(room.mode) ? View.VISIBLE : View.GONE);
    }

    /**
     * Redraws all five seats from the current room. Each view's tag is set to the occupant's id,
     * or null for an empty seat. showSpeakingsEffect relies on these tags. HashMap iteration order
     * does not matter because each view is refreshed on its own.
     */
    private Runnable refreshStageRunnable = new Runnable() {
        @Override
        public void run() {
            HashMap<LiveAvatarView, V2Member> members = new HashMap<>();
            members.put(self.stage.presenter, room.presenter);
            members.put(self.stage.mainGuest, room.getCurrentBlindGuest("1"));
            members.put(self.stage.guest1, room.getCurrentBlindGuest("2"));
            members.put(self.stage.guest2, room.getCurrentBlindGuest("3"));
            members.put(self.stage.guest3, room.getCurrentBlindGuest("4"));
            // room is read when the runnable runs, so each redraw reflects the latest setRoom
            // call.
            for (LiveAvatarView view : members.keySet()) {
                V2Member member = members.get(view);
                view.setTag(member != null ? member.id : null);
                view.refreshView(room, member);
            }
        }
    };

    /**
     * Always cancels the pending timeout and hides the label first, so calling with false just
     * clears it, and calling with true again restarts the 15-second timer.
     */
    @Override
    protected void toggleShowMicConnect(String memberId, boolean isShow) {
        handler.removeCallbacks(micConnectRunnable);
        self.stage.txtMicConnect.setVisibility(View.GONE);
        if (isShow) {
            self.stage.txtMicConnect.setText("开始连麦");
            // The name can arrive two ways. A non-null return is used at once, and the async
            // success callback also rewrites the label. Failures keep the generic start text.
            NimUserInfo userInfo = NimLiveUtils.fetchUserInfo(memberId, true, new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> param) {
                    if (param != null && param.size() > 0) {
                        self.stage.txtMicConnect.setText("与" + param.get(0).getName() + "连麦中");
                    }
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });

            if (userInfo != null) {
                self.stage.txtMicConnect.setText("与" + userInfo.getName() + "连麦中");
            }
            self.stage.txtMicConnect.setVisibility(View.VISIBLE);
            // If nothing calls this method again within 15 seconds, micConnectRunnable hides the
            // label and shows a timeout toast.
            handler.postDelayed(micConnectRunnable, 15 * 1000);
        }
    }

    private Runnable micConnectRunnable = new Runnable() {
        @Override
        public void run() {
            self.stage.txtMicConnect.setVisibility(View.GONE);
            Toast.makeText(LiveActivity.this, "连麦超时", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Completion handler for a text send. It holds the exact message so success can append that
     * same object to the list.
     */
    private class SendTextMessageCallBack implements RequestCallback<Void> {
        private ChatRoomMessage textMessage;

        public SendTextMessageCallBack(ChatRoomMessage textMessage) {
            this.textMessage = textMessage;
        }

        /**
         * The message is added locally only after the send succeeds. The draft and keyboard are
         * cleared, and the chat bubble and VIP chat views are updated from it.
         */
        @Override
        public void onSuccess(Void aVoid) {
            msgList.add(textMessage);
            dynamicMsgAdapter.notifyDataSetChanged();
            scrollToBottom();

            StatUtil.count(context, "click_send_message", "page_live_love_room");
            hideSoftInput();

            initChatBubble(textMessage);
            initVipChat(textMessage);
        }

        /**
         * The toast shows NimLiveUtils' message for the code. Code 408 also raises the error
         * layout with an offline hint.
         */
        @Override
        public void onFailed(int i) {
            Toast.makeText(context, NimLiveUtils.getErrorMessage(i), Toast.LENGTH_SHORT).show();
            if (i == 408) {
                showErrorLayoutMsg("您可能已离线\n" + NimLiveUtils.getErrorMessage(i), i);
            }
            hideSoftInput();
        }

        /**
         * The exception text is appended to a fixed prefix in the toast, and the footer is reset
         * in the same way.
         */
        @Override
        public void onException(Throwable throwable) {
            Toast.makeText(context, "发送失败:" + throwable, Toast.LENGTH_SHORT).show();
            hideSoftInput();
        }
    }

    /**
     * Makes the audience grid exactly as wide as its items. For example, 5 items with a 40 px
     * column dimension give 5 columns and a 200 px width.
     */
    @Override
    protected void notifyAudienceListChanged() {
        audienceHorAdapter.notifyDataSetChanged();
        self.header.audienceList.setNumColumns(audienceHorAdapter.getCount());
        self.header.audienceList.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.live_header_audience_column_width) * audienceHorAdapter.getCount();
    }

    /**
     * Back is always consumed, so the system never handles it directly. If the gift panel is open,
     * back only closes it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (self.giftSendAndEffectView.binding.sendGiftsView.getVisibility() == View.VISIBLE) {
                self.giftSendAndEffectView.binding.sendGiftsView.hide();
                return true;
            }
            // The close prompt appears only when both hideView calls return true and the
            // rose-packet view is not visible. The second hideView is evaluated only when the
            // first returns true.
            if (self.createRosePacketView.hideView() && self.luckAtRosePacketView.hideView() && self.rosePacketView.getVisibility() != View.VISIBLE) {
                showCloseDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the whole current room as a ROOM_SYNC message with resent true. On success the sender
     * applies the same room locally through showRoomSyncEffect. Failures and exceptions are
     * ignored.
     */
    @Override
    protected void broadCastRoomSync() {
        final CustomMsg customMsg = new CustomMsg(CustomMsgType.ROOM_SYNC);
        customMsg.room = room;
        LiveManager.getInstance().sendChatRoomCustomMsg(null, context, room, customMsg, true, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Toast.makeText(context, "已同步给所有观众", Toast.LENGTH_SHORT).show();
                showRoomSyncEffect(room);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * The enter or exit tip is sent only after LiveManager delivers the extend info, which is
     * passed through to the message.
     */
    @Override
    public void broadCastEnterExitMsg(final CustomMsgType msgType, final String account, final String toAccount) {
        LiveManager.getInstance().getExtendInfo(context, room.room_id, new LiveManager.GetExtendCallBack<ExtendInfo>() {
            @Override
            public void onEnd(ExtendInfo extendInfo) {
                sendEnterExitMsg(msgType, account, toAccount, extendInfo);
            }
        });
    }

    /**
     * Builds the tip and resolves the account's display name. When the lookup returns no user, or
     * fails, nothing is sent or shown.
     */
    private void sendEnterExitMsg(CustomMsgType msgType, String account, String toAccount, final ExtendInfo extendInfo) {
        final CustomMsg tipMsg = new CustomMsg(msgType);
        tipMsg.account = account;
        tipMsg.toAccount = toAccount;
        tipMsg.isAdmin = CurrentMember.mine(context).is_room_admin;

        NimLiveUtils.fetchUserInfo(account, true, new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                // Content is the user's name followed by the type's description. The sent message
                // is appended locally and the list scrolls to the end.
                if (param != null && param.size() >= 1) {
                    tipMsg.content = param.get(0).getName() + tipMsg.msgType.description;
                    ChatRoomMessage msg = sendChatRoomCustomMsg(extendInfo, tipMsg, false, null);
                    msgList.add(msg);
                    dynamicMsgAdapter.notifyDataSetChanged();
                    scrollToBottom();

                    // Only entry tips also trigger the entry effect. Exit tips just appear in the
                    // list.
                    if (tipMsg.msgType == CustomMsgType.ENTER_CHAT_ROOM) {
                        showEnterEffect(tipMsg);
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

    /**
     * Applies a synced room. It replaces room and redraws the header, stage, background and
     * notice. For a non-presenter, a living member gets leaveAudioCallRoom(0) and is muted if not
     * allowed to speak, and anyone else gets leaveAudioCallRoom(1).
     */
    @Override
    protected void showRoomSyncEffect(Room room) {
        if (room != null) {
            setRoom(room);
            refreshHeader();
            refreshStage();
            initBg();
            initNotice();

            // Skipped when agoraManager is null, and skipped for the presenter.
            if (agoraManager != null && !isMePresenter) {
                if (room.getLivingMemberById(me.id) != null) {
                    leaveAudioCallRoom(0);
                    if (!room.memberCanSpeak(me.id)) {
                        agoraManager.muteLocalAudioStream(true);
                    }
                } else {
                    leaveAudioCallRoom(1);
                }
            }
        }
    }

    /**
     * Asks LiveManager to take memberId off stage. The returned room replaces the current one. An
     * error returns false to LiveManager, and a cancel does nothing.
     */
    @Override
    protected void broadCastStageOffMsg(final String memberId) {
        LiveManager.getInstance().broadCastStageOff(this, room, memberId, new LiveManager.CallBack<Room>() {
            @Override
            public void onSuccess(Room mRoom) {
                setRoom(mRoom);
            }

            @Override
            public boolean onError() {
                return false;
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Type 0 builds NEW_MIC_OFF and type 1 builds NEW_MIC_ON. The account is both sender and
     * target.
     */
    @Override
    protected void broadCastMicSwitchMsg(final String account, int type) {
        final CustomMsg customMsg = new CustomMsg((type == 0 ? CustomMsgType.NEW_MIC_OFF : CustomMsgType.NEW_MIC_ON));
        customMsg.account = account;
        customMsg.toAccount = account;
        // For type 1 the connecting label and its 15-second timer start before the request, and
        // onError and onCancel clear them. Success only replaces the room and leaves the label to
        // the timer or a later toggle.
        if (type == 1) {
            toggleShowMicConnect(customMsg.account, true);
        }
        LiveManager.getInstance().broadCastMicSwitch(this, room, customMsg, type, new LiveManager.CallBack<Room>() {
            @Override
            public void onSuccess(Room mRoom) {
                setRoom(mRoom);
            }

            @Override
            public boolean onError() {
                toggleShowMicConnect(customMsg.account, false);
                return false;
            }

            @Override
            public void onCancel() {
                toggleShowMicConnect(customMsg.account, false);
            }
        });
    }

    /**
     * The type chosen in GagDialog is passed on as expiresAt for the account in customMsg.
     */
    @Override
    protected void broadCastNoSpeaking(final CustomMsg customMsg) {
        new GagDialog(context, new GagDialog.ClickGagCallBack() {
            @Override
            public void clickGag(int type) {
                broadCastGag(customMsg.account, type);
            }
        }).show();
    }

    /**
     * Posts the gag request. Toasts appear only while AppUtils.contextExist reports the context. A
     * successful body's is_gag picks between the gag-on and gag-off text, and a null body gives a
     * generic success text.
     */
    private void broadCastGag(String targetId, int expiresAt) {
        MiApi.getInstance().gagFromLiveRoom(room.room_id, targetId, expiresAt).enqueue(new Callback<RoomRole>() {
            @Override
            public void onResponse(Call<RoomRole> call, Response<RoomRole> response) {
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful()) {
                        String error = "成功";
                        if (response.body() != null) {
                            error = response.body().is_gag ?  "禁言成功" : "取消禁言成功";
                        }
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    } else {
                        MiApi.makeErrorText(context, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<RoomRole> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败:", t);
                }
            }
        });
    }

    /**
     * Handles someone entering. The header is always refreshed. A stage member entering triggers a
     * stage redraw, and an audience member sees a pending live-end timer cancelled when the
     * presenter enters.
     */
    @Override
    protected void showEnterEffect(CustomMsg customMsg) {
        refreshHeader();
        if (customMsg.account != null && room.getStageAllMemberIds().contains(customMsg.account)) {

            // The presenter sends a NEW_MIC_OFF switch for a stage member who enters, unless that
            // member is the presenter.
            if (isMePresenter && !customMsg.account.equals(me.id)) {
                broadCastMicSwitchMsg(customMsg.account, 0);
            }
            refreshStage();
        }

        if (!isMePresenter && customMsg.account != null && customMsg.account.equals(room.presenter.id)) {
            handler.removeCallbacks(liveEndRunnable);
        }
    }

    /**
     * When the presenter leaves, a non-presenter restarts a 20-second liveEndRunnable. Removing it
     * first keeps only one pending. The presenter's re-entry, or the online check finding the
     * presenter, cancels it.
     */
    @Override
    protected void showExitEffect(CustomMsg customMsg) {
        if (customMsg.account != null && customMsg.account.equals(room.presenter.id)) {
            if (!isMePresenter) {
                handler.removeCallbacks(liveEndRunnable);
                handler.postDelayed(liveEndRunnable, 20 * 1000);
                refreshStage();
            }
        }
        refreshHeader();
        // The stage is redrawn only when the leaving account holds a stage seat. The header is
        // refreshed for anyone.
        if (customMsg.account != null && room.getStageAllMemberIds().contains(customMsg.account)) {
            refreshStage();
        }
    }

    /**
     * Applies a stage-on message. room is replaced first so the living-member and speak checks
     * below use the new state.
     */
    @Override
    protected void showStageOnEffect(CustomMsg customMsg) {
        setRoom(customMsg.room);
        // For a non-presenter who is not living, the result is leaveAudioCallRoom(1). A living
        // member whose account matches the message gets leaveAudioCallRoom(0), and is muted when
        // memberCanSpeak is false.
        if (!isMePresenter) {
            if (room == null || room.getLivingMemberById(me.id) == null) {
                Logger.i(TAG, "showStageOnEffect :: I am not a living member!");
                leaveAudioCallRoom(1);
            } else {
                Logger.i(TAG, "showStageOnEffect :: I am a living member!");
                if (me.id.equals(customMsg.account) && room.memberCanSpeak(me.id)) {
                    Logger.i(TAG, "showStageOnEffect :: I can speak!");
                    leaveAudioCallRoom(0);
                } else if (me.id.equals(customMsg.account) && !room.memberCanSpeak(me.id)) {
                    Logger.i(TAG, "showStageOnEffect :: I can not speak!");
                    leaveAudioCallRoom(0);
                    agoraManager.muteLocalAudioStream(true);
                }
                // Any living non-presenter loses the apply button and has the apply_mic flag
                // cleared, whether or not the message concerns them.
                self.miApply.getRoot().setVisibility(View.GONE);
                PrefUtils.putBoolean(context, "apply_mic", false);
            }
        }
        // The message content is parsed as the new request count. Non-numeric content keeps the
        // old count.
        refreshMicApply(customMsg);
        refreshStage();
    }

    /**
     * Handles a stage-off message. A non-presenter who was taken off gets leaveAudioCallRoom(1),
     * sees the apply button again and has the flag cleared.
     */
    @Override
    protected void showStageOffEffect(ChatRoomMessage message, CustomMsg customMsg) {
        if (!isMePresenter) {
            if (me.id.equals(customMsg.account)) {
                leaveAudioCallRoom(1);
                self.miApply.getRoot().setVisibility(View.VISIBLE);
                PrefUtils.putBoolean(context, "apply_mic", false);
            }
            // This runs before setRoom, so the seat lookup still uses the old room, where the
            // removed member still holds a seat.
            hideChatBubble(room, customMsg);
        }
        // The room from the message is applied only after the bubble lookup above.
        setRoom(customMsg.room);
        initChatBubble(message);
    }

    /**
     * Hides the chat bubble of the seat that the account occupies: seat "2" uses bubble 1, "3"
     * uses bubble 2 and "4" uses bubble 3. Seat "1" and the presenter have no bubble here. It
     * returns early for a missing room, no living members or an empty account.
     */
    private void hideChatBubble(Room room, CustomMsg customMsg) {
        if (room == null || room.living_members == null || room.living_members.size() == 0 || customMsg == null || TextUtils.isEmpty(customMsg.account)) {
            return;
        }

        V2Member mainMember = room.getCurrentBlindGuest("2");
        if (mainMember != null && customMsg.account.equals(mainMember.id)) {
            showHideAnimation(null, self.stage.layoutBubble1, self.stage.textBubble1, 0);
        } else {
            V2Member member = room.getCurrentBlindGuest("3");
            if (member != null && customMsg.account.equals(member.id)) {
                showHideAnimation(null, self.stage.layoutBubble2, self.stage.textBubble2, 0);
            } else {
                V2Member guest = room.getCurrentBlindGuest("4");
                if (guest != null && customMsg.account.equals(guest.id)) {
                    showHideAnimation(null, self.stage.layoutBubble3, self.stage.textBubble3, 0);
                }
            }
        }
    }

    /**
     * Applies a mic switch. Both branches call leaveAudioCallRoom(0) for the affected
     * non-presenter, and they differ only in muting when memberCanSpeak is false.
     */
    @Override
    protected void showMicSwitchEffect(CustomMsg customMsg) {
        Logger.i(TAG, "showMicSwitchEffect :: account = " + customMsg.account);

        setRoom(customMsg.room);
        if (!isMePresenter && me.id.equals(customMsg.account)) {
            Logger.i(TAG, "showMicSwitchEffect :: the account is me, can peak = " + room.memberCanSpeak(me.id));
            if (room.memberCanSpeak(me.id)) {
                leaveAudioCallRoom(0);
            } else {
                leaveAudioCallRoom(0);
                agoraManager.muteLocalAudioStream(true);
            }
        }
        refreshStage();
    }

    /**
     * Only the targeted member sees the toast, which has fixed text.
     */
    @Override
    protected void showNoSpeakingEffect(CustomMsg notification) {
        if (notification.account != null && notification.account.equals(me.id)) {
            Toast.makeText(context, "您已被管理员禁言15分钟", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Marks seats whose occupant is in the speakings list. Empty seats, those with a null tag,
     * have their speaking icon hidden. Occupied seats whose id is not in the list are left
     * untouched here.
     */
    @Override
    protected void showSpeakingsEffect(CustomMsg customMsg) {
        List<LiveAvatarView> stageViews = new ArrayList<>();
        stageViews.add(self.stage.presenter);
        stageViews.add(self.stage.mainGuest);
        stageViews.add(self.stage.guest1);
        stageViews.add(self.stage.guest2);
        stageViews.add(self.stage.guest3);

        for (LiveAvatarView view : stageViews) {
            if (view.getTag() == null) {
                view.layout.iconSpeaking.setVisibility(View.INVISIBLE);
                continue;
            }
            // Compares each speaking account with the occupant id that refreshStageRunnable stored
            // as the tag.
            for (String account : customMsg.speakings) {
                if (account.equals(view.getTag().toString())) {
                    view.showSpeakingEffect();
                }
            }
        }
    }

    /**
     * Sends a friend request tagged with the room source. Success with a body opens the
     * conversation it names. A non-success response goes to makeTextWithCheckCode with the
     * no-roses string, and a transport failure shows a toast.
     */
    private void apiRequestFriend(String id) {
        MiApi.getInstance().inviteBecomeFriend(id, FriendRequest.Source.ROOM.getType()).enqueue(new Callback<FriendRequest>() {
            @Override
            public void onResponse(Call<FriendRequest> call, Response<FriendRequest> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        CommonUtils.gotoConversation(context, response.body().getConversation_id(), "page_live_love_room");
                        StatUtil.count(context, "click_request_friend_success", "page_live_love_room");
                    }
                } else {
                    MiApi.makeTextWithCheckCode(context, "click_request_friend%page_live_love_room", getString(R.string.video_call_send_invite_no_roses), response);
                }
            }

            @Override
            public void onFailure(Call<FriendRequest> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * A kicked non-presenter finishes the activity, which stops the live session. The room is
     * still replaced afterwards, because finish does not return early.
     */
    @Override
    protected void showKickOutEffect(CustomMsg customMsg) {
        if (!isMePresenter && me.id.equals(customMsg.account)) {
            finish();
        }
        setRoom(customMsg.room);
    }

    @Override
    public void showRosesEffect(CustomMsg customMsg) {
        self.giftSendAndEffectView.showGiftEffect(customMsg, true);
    }

    private void showCloseDialog() {
        if (isMePresenter || !room.isMemberOffLine(room.presenter.id)) {
            CustomDialog dialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog customDialog) {
                    customDialog.dismiss();
                }

                @Override
                public void onPositiveBtnClick(CustomDialog customDialog) {
                    customDialog.dismiss();
                    finish();
                }
            });
            dialog.btnPositive.setText("确认");
            dialog.btnNegative.setText("取消");
            dialog.show();
            dialog.textContent.setText("确认要退出直播吗？");
        } else {
            finish();
        }
    }

    /**
     * Updates the apply badge and label. The count comes from the message content when a message
     * is given, and an unparsable string keeps the previous value. A count of 0 or less shows the
     * empty icon. Otherwise the badge shows the count followed by "人".
     */
    @Override
    public void refreshMicApply(CustomMsg customMsg) {
        if (customMsg != null) {
            try {
                applyMicAmount = Integer.parseInt(customMsg.content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (applyMicAmount <= 0) {
            self.miApply.imgNoApplyMic.setVisibility(View.VISIBLE);
            self.miApply.txtApplyNum.setVisibility(View.GONE);
        } else {
            self.miApply.txtApplyNum.setVisibility(View.VISIBLE);
            self.miApply.imgNoApplyMic.setVisibility(View.GONE);
            self.miApply.txtApplyNum.setText(applyMicAmount + "人");
        }

        // The label is fixed for the presenter. For others it depends on the stored apply_mic
        // flag, which the fetch and the stage-on and stage-off handlers keep up to date.
        boolean hasApplyMic = PrefUtils.getBoolean(context, "apply_mic", false);
        self.miApply.txtApplyState.setText(isMePresenter ? "连麦列表" : (hasApplyMic ? "已申请" : "申请连麦"));
    }

    /**
     * Sends through LiveManager with this activity and the current room, and returns the built
     * message so callers can add it to the local list.
     */
    private ChatRoomMessage sendChatRoomCustomMsg(ExtendInfo extendInfo, CustomMsg customMsg, boolean resent, RequestCallback<Void> callback) {
        return LiveManager.getInstance().sendChatRoomCustomMsg(extendInfo, this, room, customMsg, resent, callback);
    }

    /**
     * Shows the end-of-live overlay, marks the live as not set up and stops it. Tapping the
     * overlay then finishes the screen.
     */
    @Override
    protected void afterLiveEnd() {
        showErrorLayoutMsg("直播结束，点击退出");
        isLiveInited = false;
        stopLive();
        self.layoutLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveActivity.this.finish();
            }
        });
    }

    @Override
    protected void setPermissionResult(boolean isAllGranted) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Reports this screen's resume and pause to the analytics SDK so its session tracking stays
     * paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Stops gift effects once the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        self.giftSendAndEffectView.stopGiftEffect();
    }

    /**
     * Stops the live session and destroys the RTC engine before finishing. Any exception from
     * destroy is swallowed, so super.finish() is always reached.
     */
    @Override
    public void finish() {
        stopLive();

        try {
            RtcEngine.destroy();
        } catch (Exception e) {

        }

        super.finish();
    }

    /**
     * Resets the admin flag and saves it, so CurrentMember.mine no longer reports admin rights
     * after this room closes.
     */
    @Override
    protected void onDestroy() {
        if (me != null) {
            me.is_room_admin = false;
            CurrentMember.saveMemberToPref(context, me);
        }
        super.onDestroy();
    }

    /**
     * After a packet is created, it is stored on room so later creation views receive its id. The
     * detail button is redrawn, and the packet view opens when canShowRosePacketView allows it for
     * me.member_id.
     */
    private CreateRosePacketView.SendRosePacketListener sendRosePacketListener = new CreateRosePacketView.SendRosePacketListener() {
        @Override
        public void onSuccess(RosePacketDetail rosePacketDetail) {
            if (rosePacketDetail != null) {
                room.red_packet = rosePacketDetail;
                self.rosePacketDetailButton.initView(context, rosePacketDetail);
                if (rosePacketDetail.canShowRosePacketView(me.member_id)) {
                    self.rosePacketView.showView(context, rosePacketDetail);
                }
            }
        }
    };

    /**
     * Checks which stage members are online. It clears stage_offline_members and adds every stage
     * id that is not found online in the fetched chat-room members. For example, ids [p, a, b]
     * with only p online leave [a, b]. An empty or null result leaves the set empty.
     */
    private Runnable refreshStageStatesRunnable = new Runnable() {
        @Override
        public void run() {
            // The ids are fetched through getRoom() when the runnable runs, so they follow the
            // latest room.
            List<String> ids = getRoom().getStageAllMemberIds();

            NIMClient.getService(ChatRoomService.class)
                    .fetchRoomMembersByIds(getRoom().chat_room_id, ids)
                    .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                        @Override
                        public void onSuccess(List<ChatRoomMember> param) {
                            room.stage_offline_members.clear();
                            if (param != null && param.size() > 0) {
                                for (String mid : room.getStageAllMemberIds()) {
                                    boolean isLogin = false;
                                    for (ChatRoomMember member : param) {
                                        // 判断成员是否在线
                                        if (member.getAccount().equals(mid) && member.isOnline()) {
                                            isLogin = true;
                                            // 主播在线则取消直播结束的处理
                                            if (room != null && room.presenter != null && member.getAccount().equals(room.presenter.id)) {
                                                // Finding the presenter online cancels any pending
                                                // live-end timer. An audience member who is not on
                                                // stage gets the apply button back.
                                                handler.removeCallbacks(liveEndRunnable);
                                                if (!room.getStageAllMemberIds().contains(me.id)) {
                                                    self.miApply.getRoot().setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }

                                    if (!isLogin) {
                                        room.stage_offline_members.add(mid);
                                    }
                                }
                            }
                            // The seat redraw is queued only after a successful fetch, so offline
                            // marks are applied together with it.
                            handler.postFrequencyly(refreshStageRunnable, 1 * 1000);
                        }

                        @Override
                        public void onFailed(int i) {
                            Logger.showToast(context, "refreshStageOnlineState, onFailed:" + i);
                            // Code 408 also raises the error layout with an offline hint. Other
                            // failures only show a toast.
                            if (i == 408) {
                                showErrorLayoutMsg("您可能已离线\n" + NimLiveUtils.getErrorMessage(i), i);
                            }
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            Logger.showToast(context, "refreshStageOnlineState, exception:" + throwable);
                        }
                    });

        }
    };

    /**
     * Maps seat microphone buttons to broadCastMicSwitchMsg: OPEN_MICROPHONE becomes type 1 and
     * CLOSE_MICROPHONE becomes type 0. Other action types do nothing.
     */
    private class OnClickMicListener implements ButtonCallBack<Void, String> {

        public OnClickMicListener() {
        }

        @Override
        public void onButton(ActionType type, Void extra, String account, int state) {
            switch (type) {
                case OPEN_MICROPHONE:
                    broadCastMicSwitchMsg(account, 1);
                    break;
                case CLOSE_MICROPHONE:
                    broadCastMicSwitchMsg(account, 0);
                    break;
            }
        }
    }


}
