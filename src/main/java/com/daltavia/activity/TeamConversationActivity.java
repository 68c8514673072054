/*
 * Runs one team chat screen: it loads stored history from the NIM message service, listens for
 * incoming team messages, sends text, voice and image messages, and runs gift effects, the
 * live-room banner and a member-action dialog. All messages live in one newest-first list that the
 * adapter shares. History pages append older items at its tail, while incoming and sent messages
 * are inserted at index 0. The receive observer is registered in onCreate and removed in
 * onDestroy. onCreate must set the team before any other step runs, because nearly every handler
 * reads it.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.FileUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.module.TeamConversationModule;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.interfaces.OnClickViewListener;
import com.daltavia.model.NewConversation;
import com.daltavia.model.Team;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.AudioRecordButton;
import com.daltavia.view.MessageInputView;
import com.daltavia.view.SendGiftsView;
import com.daltavia.view.TeamMemberManageDialog;
import com.daltavia.view.adapter.TeamMsgsAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityTeamConversationBinding;

import org.jetbrains.annotations.NotNull;

public class TeamConversationActivity extends Activity implements View.OnClickListener {
    /**
     * Tag for the Logger calls, taken from the class's simple name.
     */
    private final String TAG = TeamConversationActivity.class.getSimpleName();
    /**
     * Data-binding root for the layout, set before the team check in onCreate, so the lifecycle
     * methods that follow can always reach the views.
     */
    private ActivityTeamConversationBinding self;
    private Context context;
    private CurrentMember currentMember;
    private Team team;

    /**
     * Messages ordered newest first: index 0 is the latest message and the last index is the
     * oldest loaded one. The adapter is built on this same list instance, so it must be changed in
     * place and never reassigned.
     */
    private List<IMMessage> msgs = new ArrayList<>();
    private TeamMsgsAdapter adapter;
    private TeamMemberManageDialog teamMemberManageDialog;

    private Handler mHandler = new Handler();

    private TeamConversationModule module;

    /**
     * Set only after the first history load succeeds, so that the first incoming message added
     * afterwards is checked by uuid against the list head. Every message added through the
     * observer clears it again.
     */
    private boolean needCheckDuplicate;
    /**
     * Image file from the last image pick, kept so MySendMessageCallBack can delete it once the
     * send finishes.
     */
    private File file;

    /**
     * The layout is reversed, so position 0 is the newest row at the bottom. Returns true when
     * that row is not fully visible, meaning the user has scrolled up. It also returns false when
     * no row is fully visible at all (NO_POSITION), for example on an empty list.
     */
    private boolean showNewMsgLabel() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) self.recyclerView.getLayoutManager();
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        Logger.i(TAG, "showNewMsgLabel :: first = " + first);
        return first != 0 && first != RecyclerView.NO_POSITION;
    }

    /**
     * Receive observer for every session. It keeps only messages whose session is a team and whose
     * session id equals this team's tid.
     */
    private Observer<List<IMMessage>> teamMsg = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            if (imMessages != null) {
                for (IMMessage msg : imMessages) {
                    boolean needAddMsgs = false;
                    // Only messages for this team pass. Each passing message also resets the
                    // unread count at the end, even when it is not added to the list.
                    if (SessionTypeEnum.Team == msg.getSessionType() && msg.getSessionId().equals(team.tid)) {
                        // Only TEAM_GIFT and GAG_MSG custom messages enter the list. GUARDIAN goes
                        // to the floating view only, and other custom types, or custom messages
                        // that cannot be parsed, are dropped.
                        if (msg.getMsgType() == MsgTypeEnum.custom) {
                            CustomMsg customMsg = (CustomMsg) NimLiveUtils.msgToCustom(msg);
                            if (customMsg == null) {
                                continue;
                            }
                            Logger.i(TAG, "teamMsg :: customMsg = " + customMsg.toJson(false));
                            if (customMsg.msgType == CustomMsgType.TEAM_GIFT) {
                                needAddMsgs = true;
                                //若是自己送出的礼物在发送时会有一个本地动画，这里不再显示；他人送的礼物则进行动画展示
                                if (customMsg.giftConsumeRecord == null
                                        || !customMsg.giftConsumeRecord.isMeSend(context)) {
                                    self.giftSendAndEffectView.showGiftEffect(customMsg, true);
                                }
                            } else if (customMsg.msgType == CustomMsgType.GUARDIAN) {
                                // Guardian messages are shown only in the top float view and are
                                // never added to msgs.
                                self.topGuardFloatView.showMsg(customMsg, null);
                            } else if(customMsg.msgType == CustomMsgType.GAG_MSG){
                              needAddMsgs = true;
                            }
                        } else if (msg.getMsgType() != MsgTypeEnum.undef) {
                            needAddMsgs = true;
                            refreshTeamIfChangeMyRole(msg);
                        }
                        if (needAddMsgs) {
                            // The uuid check runs only while needCheckDuplicate is set, and only
                            // against the head. On an empty list the message is always added.
                            if(!needCheckDuplicate || msgs.size() <= 0 || !msg.getUuid().equals(msgs.get(0).getUuid())){
                                msgs.add(0, msg);
                                // While the user reads older messages, the new one is inserted at
                                // the head without moving the list and the "new messages" label
                                // appears. The list scrolls only when the newest item is already
                                // on screen.
                                if (showNewMsgLabel()) {
                                    self.newMsgText.setVisibility(View.VISIBLE);
                                    adapter.notifyItemInserted(0);
                                } else {
                                    self.newMsgText.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                    scrollToBottom();
                                }
                            }
                            // Cleared after any candidate message, whether or not it was a
                            // duplicate, so at most one incoming message is checked after each
                            // first load.
                            needCheckDuplicate = false;
                        }
                        //清除未读数
                        NIMClient.getService(MsgService.class).clearUnreadCount(team.tid, SessionTypeEnum.Team);
                        // Sets the locally saved unread count for this team to 0, alongside the
                        // SDK's unread count.
                        NimLiveUtils.saveTeamUnreadCount(context, team.tid, 0);
                    }
                }
            }
        }
    };


    /**
     * Handles a refetch of the team. On success it replaces the team field that every other
     * handler reads, passes it to the module and redraws the live banner. Errors leave the old
     * team in place.
     */
    private ApiRequestCallBack fetchTeamInfoCallBack = new ApiRequestCallBack<Team>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onEnd() {
        }

        @Override
        public void onSuccess(Team newTeam) {
            team = newTeam;
            module.setTeam(team);
            refreshTopTeamVideo(team);
        }

        @Override
        public void onError(String error) {
        }
    };

    /**
     * For AddTeamManager or RemoveTeamManager notifications, looks up the target accounts and
     * refetches the team when the current member is among them, so the role stored in the team
     * stays current.
     */
    private void refreshTeamIfChangeMyRole(IMMessage msg) {
        if (msg.getMsgType() == MsgTypeEnum.notification) {
            NotificationAttachment attachment = (NotificationAttachment) msg.getAttachment();
            if (attachment.getType() == NotificationType.AddTeamManager || attachment.getType() == NotificationType.RemoveTeamManager) {
                //管理员变动涉及自己时刷新team信息
                MemberChangeAttachment ma = (MemberChangeAttachment) msg.getAttachment();
                // The targets are account ids. They are resolved to user info first, and the match
                // is made on getAccount() against currentMember.id.
                List<String> accounts = ma.getTargets();
                NimLiveUtils.fetchUserInfo(accounts, true, new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> nimUserInfos) {
                        if(nimUserInfos != null && nimUserInfos.size() > 0){
                            for(NimUserInfo userInfo : nimUserInfos){
                                // A fetch is started once for each returned account that matches
                                // the current member. A failed lookup or an exception does
                                // nothing.
                                if(currentMember.id.equals(userInfo.getAccount())){
                                    module.fetchTeamInfo(team.id + "", fetchTeamInfoCallBack);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });
            }
        }
    }

    /**
     * Order matters here. The binding is set first, then the team is read, then the module and
     * views are built, history is loaded, and the observer is registered last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_team_conversation);
        // The screen needs a serializable "team" extra. Without it the activity finishes at once,
        // and the null checks in finish and onDestroy exist for this path.
        team = (Team) getIntent().getSerializableExtra("team");
        if (team == null) {
            finish();
            return;
        }
        context = this;
        currentMember = CurrentMember.mine(this);

        // The module receives the same team and binding and performs the sends and API calls for
        // this screen.
        module = new TeamConversationModule(this, team, self);

        initView();

        // The loading view stays visible until the first history query returns, since its callback
        // hides it whatever the result.
        self.loading.show();
        fetchHistoryMsgs(true);

        //取消消息通知
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels two fixed notification ids from the system tray when the chat opens.
        mNotificationManager.cancel(65282);
        mNotificationManager.cancel(65283);

        // Passing true registers the observer. onDestroy passes false with the same instance to
        // unregister it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(teamMsg, true);
        NIMClient.getService(MsgService.class).clearUnreadCount(team.tid, SessionTypeEnum.Team);
        NimLiveUtils.saveTeamUnreadCount(context, team.tid, 0);

        StatUtil.viewPage(this, "page_team_conversations");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void initView() {
        initNaviBar();
        initList();
        initInputView();
    }

    private void initNaviBar() {
        // A null or empty team name gives an empty title. The subtitle is the team member's
        // nickname, or empty.
        String title = TextUtils.isEmpty(team.name) ? "" : team.name;
        String subtitle = (team.member != null && !TextUtils.isEmpty(team.member.nickname)) ? team.member.nickname : "";
        self.titleBar.setLeftImg(0)
                .setLeftMainTitleText(title)
                .setLeftSubtitleText(subtitle)
                .setRightImg(R.drawable.daltavia_icon_group_people);
        self.titleBar.binding.leftImg.setOnClickListener(this);
        self.titleBar.binding.rightImg.setOnClickListener(this);
        self.titleBar.binding.rightText.setText("群详情");
        self.titleBar.binding.rightText.setVisibility(View.VISIBLE);
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A reversed layout that stacks from the end puts index 0 at the bottom, which matches the
        // newest-first list. Because of this, scrolling to the bottom means scrolling to position
        // 0.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        self.recyclerView.setLayoutManager(layoutManager);
        // Tapping a member avatar in a row opens the member dialog for that id.
        adapter = new TeamMsgsAdapter(context, msgs, new OnClickViewListener<String>() {
            @Override
            public void onClick(View v, String memberId) {
                showManageDialog(memberId);
                StatUtil.count(context,"click_team_member_avatar","page_team_conversations");
            }
        });
        self.recyclerView.setAdapter(adapter);
        if (msgs.size() > 0) {
            scrollToBottom();
        }
        // Any touch on the list hides the soft keyboard. Returning false lets the list still
        // scroll and handle clicks.
        self.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hintSoftInput(TeamConversationActivity.this, self.messageInputView.getEditText());
                return false;
            }
        });
        self.swipeRefreshLayout.setColorSchemeColors(Color.GRAY);
        self.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchHistoryMsgs(false);
            }
        });
        // The live entry button appears only when the team is live, the current member is a
        // matchmaker and the team role equals the owner or manager value. Otherwise it is hidden.
        Logger.i(TAG, "initList :: team live = " + team.live + ", isMatchmaker = "
                + currentMember.isMatchmaker + ", team role = " +team.role);
        //群主和管理员为红娘时显示群直播入口
        if (team.live && currentMember != null && currentMember.isMatchmaker
                && (TeamMembers.Role.OWNER.getValue().equals(team.role) || TeamMembers.Role.MANAGER.getValue().equals(team.role))) {
            // Same condition as the comment above: the entry appears only for a live team, a
            // matchmaker and an owner or manager role.
            self.imageStartVideo.setVisibility(View.VISIBLE);
        } else {
            self.imageStartVideo.setVisibility(View.GONE);
        }
        self.imageStartVideo.setOnClickListener(this);

        self.newMsgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                self.newMsgText.setVisibility(View.GONE);
                scrollToBottom();
            }
        });

        // When scrolling stops with the new-messages label showing, the label is hidden once row 0
        // is fully visible, meaning the user has reached the newest message.
        self.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (self.newMsgText.getVisibility() == View.VISIBLE) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                        // Position 0 is the newest message in the reversed layout.
                        if (first == 0) {
                            self.newMsgText.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

        // Drawn from the team passed in through the intent. It is drawn again when a refetched
        // team arrives.
        refreshTopTeamVideo(team);

        self.layoutTopTeamVideo.layout.setOnClickListener(this);
    }

    private void refreshTopTeamVideo(Team team) {
        // The banner shows only when the team has a video room that reports beLive(). Otherwise it
        // is hidden.
        if (team.video_room != null && team.video_room.beLive()) {
            self.layoutTopTeamVideo.layout.setVisibility(View.VISIBLE);
            self.layoutTopTeamVideo.textTeamName.setText("" + team.video_room.name);
            self.layoutTopTeamVideo.textNickname.setText((team.video_room.member != null) ? "主播：" + team.video_room.member.nickname : "");
            // The team avatar URL is resized to the float hint dimension in pixels for both width
            // and height. The launcher icon is the fallback image.
            int resize = getResources().getDimensionPixelSize(R.dimen.daltavia_float_hint_view_size);
            ImageDownloader.getInstance().loadCirCle(context, self.layoutTopTeamVideo.avatar, CommonUtils.resizeUrl(team.avatar_url, resize, resize), R.drawable.mi_ic_launcher);
        } else {
            self.layoutTopTeamVideo.layout.setVisibility(View.GONE);
        }
    }

    private void initInputView() {
        //设置发送礼物的View在TeamConversation下的类型以及群id
        self.giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.TEAM_CONVERSATION, SendGiftsView.GiftSceneType.VIDEO, team.id + "");
        //设置无视频邀请布局
        self.messageInputView.getVideoInviteLayout().setVisibility(View.GONE);
        // The listener handles the input bar. Text and image sends go through the module with a
        // fresh MySendMessageCallBack, and the video-related callbacks are left empty for team
        // chat.
        self.messageInputView.setOnClickViewListener(this, new MessageInputView.OnClickViewListener() {
            @Override
            public void notifyConversation(@NotNull NewConversation conversation) {
                //群聊无用
            }

            @Override
            public void onChooseImage() {
                Intent intent = new Intent(context, SendPhotoActivity.class);
                intent.putExtra("title", "选择图片");
                intent.setAction("action.send.image.msg");
                startActivityForResult(intent, 300);
            }

            @Override
            public void onChooseGift() {
                //发送礼物，成功后本地飘屏动画展示
                self.giftSendAndEffectView.sendGift(team.member, SendGiftsView.GiftSceneType.VIDEO, true, sendGiftListener);
            }

            @Override
            public void onChooseInviteVideo() {
                //无视频邀请按钮
            }

            @Override
            public void onClickSendMessage(String content) {
                // Empty content is rejected with a toast and nothing is sent. Otherwise the
                // loading view shows until the send callback hides it.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(context, "不能发送空的内容!", Toast.LENGTH_SHORT).show();
                    return;
                }
                self.loading.show();
                module.createAndSendTextMsg(team.tid, content, new MySendMessageCallBack());
            }



            @Override
            public void notifyLoadingVisibility(int visibility) {

            }
        });

        //录制结束回调，在此处发送消息
        self.messageInputView.getAudioRecordButton().setListener(new AudioRecordButton.AudioButtonListener() {
            @Override
            public void onSend(Uri uri) {
                if (uri != null) {
                    Logger.i(TAG, "---------音频文件----------" + uri.getPath());
                    File file;
                    if (uri.toString().contains("file://")) {
                        file = new File(uri.toString().replace("file://", ""));
                    } else {
                        file = new File(uri.getPath());
                    }

                    self.loading.show();
                    // This file is a local variable and is never stored in the file field, and
                    // deleteFile acts only on image messages, so recorded audio is not deleted
                    // after sending.
                    module.createAndSendAudioMsg(team.tid, file, new MySendMessageCallBack());
                }
            }

            @Override
            public void onCancle(AudioRecordButton.Type type) {

            }
        });
    }

    /**
     * 礼物发送成功的回调，展示礼物飘屏动画
     */
    private SendGiftsView.SendGiftListener sendGiftListener = new SendGiftsView.SendGiftListener() {
        // Called by the gift view. onSuccess plays the local gift animation for the chosen target.
        @Override
        public void onViewOpened() {
        }

        @Override
        public void onSuccess(String targetMemberId, Gift gift) {
            showGiftEffect(targetMemberId, gift);
        }
    };

    /**
     * Builds a local SEND_GIFT_ROSE custom message from the current member to the target and plays
     * its effect. An empty target id or a null gift does nothing.
     */
    private void showGiftEffect(String targetMemberId, Gift gift) {
        if(TextUtils.isEmpty(targetMemberId) || gift == null){
            return;
        }
        CustomMsg customMsg = new CustomMsg(CustomMsgType.SEND_GIFT_ROSE);
        customMsg.gift = gift;
        customMsg.account = currentMember.id;
        customMsg.toAccount = targetMemberId;
        self.giftSendAndEffectView.showGiftEffect(customMsg, true);
    }

    /**
     * Loads up to 20 messages older than an anchor. isFirst replaces the whole list and turns on
     * the duplicate check, while a pull-to-refresh page is appended to the tail.
     */
    private void fetchHistoryMsgs(final boolean isFirst) {
        IMMessage msg;
        // With no messages yet, an empty message stamped with the current time is the anchor, so
        // the query starts from now.
        if (msgs.size() == 0) {
            msg = MessageBuilder.createEmptyMessage(team.tid, SessionTypeEnum.Team, System.currentTimeMillis());
        } else {
            // Otherwise the oldest loaded message, the last element, is the anchor, so each pull
            // fetches the next older page.
            msg = msgs.get(msgs.size() - 1);
        }
        // The query runs in the old direction with a limit of 20, and false asks for descending
        // time order, which fits the newest-first list.
        NIMClient.getService(MsgService.class).queryMessageListEx(msg, QueryDirectionEnum.QUERY_OLD, 20, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> msgs, Throwable e) {
                        Logger.i(TAG, "fetchHistoryMsgs :: code = " + code + ", result = " + msgs + ", exception = " + e);
                        self.loading.hide();
                        self.swipeRefreshLayout.setRefreshing(false);
                        if (msgs != null && msgs.size() > 0) {
                            // On the first load the list is cleared before the page is added,
                            // which replaces anything an observer call may have inserted earlier.
                            if(isFirst){
                                TeamConversationActivity.this.msgs.clear();
                                needCheckDuplicate = true;
                            }else{
                                needCheckDuplicate = false;
                            }
                            TeamConversationActivity.this.msgs.addAll(msgs);
                            adapter.notifyDataSetChanged();
                            // Scrolls to the first newly added row. With 20 loaded and 20 more
                            // fetched, that is 40 - 20 = 20, the newest of the older page. On the
                            // first load it is 20 - 20 = 0, the newest message.
                            self.recyclerView.scrollToPosition(TeamConversationActivity.this.msgs.size() - msgs.size());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The back arrow closes the screen. The banner opens the live video room, the live button
        // starts a team live session, and the right icon opens team details.
        switch (v.getId()) {
            case R.id.leftImg:
                finish();
                break;
            case R.id.layout_top_team_video:
                if (team.video_room != null) {
                    NimLiveUtils.startVideoRoom(context, team.video_room.room_id);
                }
                break;
            case R.id.image_start_video:
                NimLiveUtils.startTeamVideoLive(context, null, team.name, team.id + "");
                break;
            case R.id.rightImg:
                Intent intent = new Intent(this, TeamDescribeActivity.class);
                intent.putExtra("team_id", team.id);
                // Request code 301 is paired with result code 302 in onActivityResult, which
                // closes this screen.
                startActivityForResult(intent, 301);
                StatUtil.count(context,"click_team_see_detail","page_team_conversations");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the image picker started with request code 300. A successful result without
        // data only shows an error toast.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getParcelableExtra("uri");
                onImageChoosed(uri);
            } else {
                Toast.makeText(this, "获取图片文件出错", Toast.LENGTH_SHORT).show();
            }
        }

        // When team details returns 302 for request 301, this chat is closed as well.
        if (requestCode == 301 && resultCode == 302) {
            finish();
        }
    }

    /**
     * Turns the picked URI into a File and sends it as an image message. A null URI shows a toast
     * and sends nothing.
     */
    private void onImageChoosed(Uri uri) {
        Logger.i(TAG, "onImageChoosed :: uri = " + uri);
        if (uri == null) {
            Toast.makeText(this, "获取图片失败，请重新选择或选择其他图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The field is reset first so that only this pick's file can be deleted after the send.
        file = null;
        if (uri.toString().contains("file://")) {
            file = new File(uri.toString().replace("file://", ""));
        } else {
            // A non-file URI is resolved to a filesystem path through FileUtils.getPath.
            file = new File(FileUtils.getPath(this, uri));
        }

        self.loading.show();
        module.createAndSendImageMsg(team.tid, file, new MySendMessageCallBack());
    }

    public void showManageDialog(String memberId) {
        if(TextUtils.isEmpty(memberId)){
            return;
        }
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated taps never stack dialogs. setData runs after show().
        if(teamMemberManageDialog == null || !teamMemberManageDialog.isShowing()){
            teamMemberManageDialog = new TeamMemberManageDialog(context, team, new MyButtonCallBack());
            teamMemberManageDialog.show();
            teamMemberManageDialog.setData(memberId, "page_team_conversations", null);
        }
    }

    /**
     * Handles the actions from the member dialog. It keeps the member and id from the most recent
     * call whose target was a V2Member.
     */
    private class MyButtonCallBack implements ButtonCallBack {
        private V2Member member;
        private String memberId;
        public MyButtonCallBack() {
        }

        @Override
        public void onButton(ActionType actionType, Object extra, Object target, int position) {
            // When the target is not a V2Member, member and memberId keep the values from an
            // earlier call, or stay null if there was none.
            if(target != null && target instanceof V2Member){
                member = (V2Member) target;
                memberId = member.id;
            }
            // CHAT opens a one-to-one conversation and REQUEST_FRIEND calls the friend API, both
            // with memberId. AT puts the target's nickname into the input field, and GIVE_GIFT
            // opens gift sending for the stored member.
            switch (actionType){
                case CHAT:  //点击IM 跳转到对应的 文字对话
                    CommonUtils.gotoConversation(context, memberId, "page_team_conversations");
                    StatUtil.count(context,"click_send_message","page_team_conversations");
                    break;
                case REQUEST_FRIEND:    //请求好友
                    module.apiRequestFriend(memberId);  //请求好友接口
                    StatUtil.count(context,"click_request_friend","page_team_conversations");
                    break;
                case AT:    //发消息时艾特Ta
                    if(target != null && target instanceof V2Member && !TextUtils.isEmpty(((V2Member) target).nickname)){
                        self.messageInputView.setEditText(((V2Member) target).nickname);
                    }
                    break;
                case GIVE_GIFT: //赠送礼物
                    self.giftSendAndEffectView.sendGift(member, SendGiftsView.GiftSceneType.VIDEO, true, sendGiftListener);
                    break;
            }

        }
    }

    /**
     * A new instance is created for each send. Every outcome hides the loading view, collapses the
     * audio record layout and tries to delete the picked image file.
     */
    private class MySendMessageCallBack implements TeamConversationModule.SendMessageCallBack<IMMessage, Void> {

        @Override
        public void onSuccess(IMMessage friendMessage, Void data) {
            Logger.i(TAG, "MySendMessageCallBack :: onSuccess :: uuid = " + friendMessage.getUuid()
                    + ", sessionId = " + friendMessage.getSessionId()
                    + ", sessionType = " + friendMessage.getSessionType().getValue());
            self.loading.hide();
            // The sent message is placed at the head and the list jumps to the newest row, as an
            // incoming message does when the user is at the bottom.
            msgs.add(0, friendMessage);
            adapter.notifyDataSetChanged();
            scrollToBottom();
            self.messageInputView.getAudioRecordButtonLayout().setVisibility(View.GONE);
            deleteFile(friendMessage, TeamConversationActivity.this.file);
        }

        @Override
        public void onFailed(IMMessage friendMessage, int result) {
            Logger.i(TAG, "MySendMessageCallBack :: onFailed :: code = " + result);
            self.loading.hide();
            // Result code 802 gets a message saying the user may be muted or removed from the
            // team. Any other code is mapped through NimLiveUtils.getErrorMessage.
            Toast.makeText(context, result == 802 ? "你可能已被禁言或移出群" : NimLiveUtils.getErrorMessage(result), Toast.LENGTH_SHORT).show();
            self.messageInputView.getAudioRecordButtonLayout().setVisibility(View.GONE);
            deleteFile(friendMessage, TeamConversationActivity.this.file);
        }

        @Override
        public void onException(IMMessage friendMessage, Throwable exception) {
            self.loading.hide();
            Toast.makeText(context, "发送失败:" + exception.getMessage(), Toast.LENGTH_SHORT).show();
            self.messageInputView.getAudioRecordButtonLayout().setVisibility(View.GONE);
            deleteFile(friendMessage, TeamConversationActivity.this.file);
        }
    }


    /**
     * 发送完图片消息后删除file文件
     * @param message message
     * @param file file
     */
    private void deleteFile(IMMessage message, File file){
        // Deletes only for image messages, and only when the file is still present, so text and
        // audio sends leave files alone.
        if(message.getMsgType() == MsgTypeEnum.image && file != null && file.exists()){
            file.delete();
        }
    }

    /**
     * Position 0 is the newest message at the bottom of the reversed list.
     */
    private void scrollToBottom() {
        self.recyclerView.scrollToPosition(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view handles close the audio record panel and hide the keyboard.
        self.messageInputView.getAudioRecordButtonLayout().setVisibility(View.GONE);
        CommonUtils.hintSoftInput(TeamConversationActivity.this, self.messageInputView.getEditText());
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops running gift animations when the screen is no longer visible.
        self.giftSendAndEffectView.stopGiftEffect();
    }

    @Override
    public void finish() {
        // The adapter is null when onCreate finished early because the team was missing, so each
        // cleanup step is guarded.
        if (adapter != null) {
            adapter.releaseMediaPlayer();
        }
        // The SDK unread count is cleared again on close, covering messages that came in after the
        // last observer event.
        if (team != null) {
            NIMClient.getService(MsgService.class).clearUnreadCount(team.tid, SessionTypeEnum.Team);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The media player may already have been released by finish(). The call is guarded by the
        // same null check.
        if (adapter != null) {
            adapter.releaseMediaPlayer();
        }
        mHandler.removeCallbacksAndMessages(null);
        // Removes the same observer instance that onCreate registered, so events stop reaching
        // this finished activity.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(teamMsg, false);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open gift panel, and only leaves the screen when the panel is
        // hidden.
        if(self.giftSendAndEffectView.binding.sendGiftsView.getVisibility() == View.VISIBLE){
            self.giftSendAndEffectView.binding.sendGiftsView.hide();
        }else{
            super.onBackPressed();
        }
    }
}
