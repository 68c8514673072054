/*
 * Runs in the background as an unbound Android service that listens to the IM SDK and turns its
 * events into app state and screens. When it starts, it registers three observers: one for login
 * status, one for incoming messages and one for recent contacts. It also fetches the remote
 * configuration and caches it as JSON in preferences. Login-status changes are written to
 * preference flags that other code can read. Custom messages are sorted by their message type and
 * passed to handlers that open, refresh or close invite and call screens. The handlers find
 * running screens through the application's activity lookup. onDestroy removes the observers and
 * clears the static alive flag.
 */
package com.elvavik.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.elvavik.MiApplication;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.daltavia.activity.ChatVideoInviteActivity;
import com.daltavia.activity.CupidVideoInviteActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.LiveVideoCallActivity;
import com.daltavia.activity.LiveVideoCallActivity2;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.NimKickoutActivity;
import com.daltavia.activity.PrivateBlindDateInActivity;
import com.daltavia.activity.VideoCallActivity;
import com.daltavia.activity.VideoRingActivity;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.model.Configuration;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LogUploader;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.utils.PushUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DaltaviaService extends Service {

    private final String TAG = DaltaviaService.class.getSimpleName();

    /**
     * Set to true in onCreate and to false in onDestroy, so other code can check whether an
     * instance of this service currently exists without binding to it.
     */
    public static boolean alive = false;

    /**
     * Holds the service itself, assigned in onCreate. The observers and handlers use it for
     * preferences, activity lookups and starting activities, so it is only valid after onCreate
     * has run.
     */
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        alive = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only used through startService-style starts.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Push setup and the observer registrations below run on every start command, not only on
        // the first creation.
        PushUtils.initGetui(this);
        Logger.d(TAG, "onStartCommand:" + intent + "," + flags + "," + startId);
        // The second argument true registers the login-status observer, and false in onDestroy
        // unregisters it.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imObserver, true);
        // Passing false first removes any earlier registration of the same observer, and the next
        // line adds it again, so a repeated start command does not leave this message observer
        // registered twice.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, true);
        // Recent-contact changes drive the team unread counts handled by messageObserver.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);
        // Starts an asynchronous request; its result lands in preferences later and does not block
        // the start command.
        configInit();
        // The kick-out flag is stored in preferences, so it survives restarts. If the account was
        // kicked out and has not logged in since, the dialog is shown again on each start.
        if (PrefUtils.getBoolean(this, "netease_im_kick_out", false)) {
            //仍处于被踢下线状态，再次提示
            NimKickoutActivity.Companion.showDialog(this);
        }
        // Returns the default start mode of Service, which decides whether Android restarts the
        // service after killing it.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Fetches the configuration through Retrofit and, on a successful response with a body, stores
     * it as a Gson JSON string under the "configuration" key. An HTTP error, an empty body or a
     * network failure leaves any previously cached value in place.
     */
    private void configInit() {
        MiApi.getInstance().getConfigurations().enqueue(new Callback<Configuration>() {
            @Override
            public void onResponse(Call<Configuration> call, Response<Configuration> response) {
                // A successful status code can still come with a null body, so both checks are
                // needed before serializing.
                if (response.isSuccessful() && response.body() != null) {
                    Configuration configuration = response.body();
                    PrefUtils.putString(context, "configuration", new Gson().toJson(configuration));
                }
            }

            @Override
            public void onFailure(Call<Configuration> call, Throwable t) {
            }
        });
    }

    /**
     * 在线状态观察者
     */
    private Observer<StatusCode> imObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            Logger.i(TAG, "User status changed to: " + status);
            if (status == StatusCode.UNLOGIN) {
                PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", true);
            } else if (status == StatusCode.NET_BROKEN) {
                PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", true);
            } else if (status == StatusCode.FORBIDDEN) {
                PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", true);
                // A forbidden login also shows a short toast to the user, in addition to setting
                // the flag.
                Toast.makeText(DaltaviaService.this, "被服务器禁止登录", Toast.LENGTH_SHORT).show();
            } else if (status == StatusCode.KICKOUT || status == StatusCode.KICK_BY_OTHER_CLIENT) {
                // On a kick-out, the time is recorded as "yyyy-MM-dd HH:mm:ss" and the kick-out
                // flag is set before the dialog opens. onStartCommand can then show the dialog
                // again until a later LOGINED clears the flag.
                PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", true);
                PrefUtils.putString(DaltaviaService.this, "netease_im_kick_out_time", DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                PrefUtils.putBoolean(DaltaviaService.this, "netease_im_kick_out", true);
                NimKickoutActivity.Companion.showDialog(DaltaviaService.this);
            } else if (status == StatusCode.LOGINING || status == StatusCode.LOGINED || status == StatusCode.CONNECTING) {
                // Only a completed login resets both flags. The intermediate states keep whatever
                // was stored, so a kick-out stays flagged while a reconnection attempt is still in
                // progress.
                if (status == StatusCode.LOGINED) {
                    PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", false);
                    PrefUtils.putBoolean(DaltaviaService.this, "netease_im_kick_out", false);
                }
            } else {
                // Any status not named above, for example one the SDK adds later, is treated as
                // needing a login.
                PrefUtils.putBoolean(DaltaviaService.this, "netease_im_need_login", true);
            }
        }
    };

    /**
     * 即时通讯消息通知
     */
    private Observer<List<IMMessage>> imMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            if (imMessages != null) {
                for (IMMessage msg : imMessages) {
                    if (msg.getMsgType() == MsgTypeEnum.custom) {
                        // msgToCustom can yield null, for example for a payload it cannot parse.
                        // The null check on the next line is what stops that from reaching the
                        // handlers.
                        CustomMsg customMsg = (CustomMsg) NimLiveUtils.msgToCustom(msg);
                        if (customMsg != null && AppUtils.hasLogin(DaltaviaService.this)) {
                            Logger.i(TAG, "imMessageObserver :: customMsg = " + customMsg.toJson(false));
                            if (customMsg.msgType == CustomMsgType.CM_VIDEO_INVITE) {
                                doVideoInviteMsg(customMsg);
                                // This type is the only one that is also posted on the app event
                                // bus, after the service has handled it, so that subscribers see
                                // the same invite.
                                AppBus.getInstance().post(customMsg);
                            } else if (customMsg.msgType == CustomMsgType.VIDEO_INVITE_CALL) {
                                doNewVideoInviteMsg(customMsg);
                            } else if (customMsg.msgType == CustomMsgType.CM_UPLOAD_LOG) {
                                // The upload result is ignored; the callback has an empty body.
                                LogUploader.getInstance().doUploadLog(DaltaviaService.this, new LogUploader.UploadCallback() {

                                    @Override
                                    public void onResult(boolean success) {

                                    }
                                });
                            } else if (customMsg.msgType == CustomMsgType.VIDEO_CALL) {
                                doVideoCallMsg(customMsg);
                            } else if (customMsg.msgType == CustomMsgType.VIDEO_BLIND_DATE_REQUEST) {
                                doVideoBlindDataRequestMsg(customMsg);
                            } else if (customMsg.msgType == CustomMsgType.IN_VIDEO_ROOM) {
                                doCupidVideoInviteMsg(customMsg);
                            } else if (customMsg.msgType == CustomMsgType.CM_PRIVATE_VIDEO_INVITE) {
                                doPrivateInviteDialog(customMsg);
                            } else if (customMsg.msgType == CustomMsgType.TEAM_VIDEO_ROOM) {
                                doTeamVideoInviteMsg(customMsg);
                            } else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_PRIVATE) {
                                doPrivateLiveInviteMsg(customMsg);
                            }
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
    };

    /**
     * Live video invitation
     */
    private void doVideoInviteMsg(CustomMsg customMsg) {
        // Acts only when the invite is meant for this member. The member must not be a matchmaker,
        // their sex must equal inviteSex, the room must be present, the member's id must appear
        // among the values of ids, and the invite must not have timed out. Depending on what is
        // already running, the invite is then delivered to the open live screen, shown as a
        // dialog, or opened in a new call screen.
        if (customMsg.videoRoomMsg != null && customMsg.videoRoomMsg.videoInviteMsg != null) {
            int inviteSex = customMsg.videoRoomMsg.videoInviteMsg.inviteSex;
            Logger.i(TAG, "videoLiveMsgObserver :: onEvent :: VIDEO_INVITE :: inviteSex = " + inviteSex);
            CurrentMember currentMember = CurrentMember.mine(context);
            // Example: with inviteSex 2, only a member whose sex is 2 continues; any other member
            // ignores the invite.
            if (!currentMember.isMatchmaker && currentMember.sex == inviteSex) {
                VideoRoom videoRoom = customMsg.videoRoomMsg.videoRoom;
                if (videoRoom != null) {
                    HashMap<String, String> ids = customMsg.videoRoomMsg.videoInviteMsg.ids;
                    if (ids != null) {
                        Logger.i(TAG, "videoLiveMsgObserver :: onEvent :: VIDEO_INVITE :: ids size = " + ids.size());
                        for (String key : ids.keySet()) {
                            Logger.i(TAG, "videoLiveMsgObserver :: onEvent :: VIDEO_INVITE :: key = " + key + ", value = " + ids.get(key));
                            // The map keys are only logged; matching uses the values. A member
                            // with a null id never matches, so nothing is shown for them.
                            if (currentMember.id == null || !currentMember.id.equals(ids.get(key))) {
                                continue;
                            }
                            // The timeout is checked per matching entry, so an expired invite is
                            // dropped even when the id matches.
                            if (customMsg.videoRoomMsg.videoInviteMsg.isTimeout()) {
                                continue;
                            }

                            Logger.writeLog(TAG, "doVideoInviteMsg::" + customMsg.videoRoomMsg.toJson(false));
                            LiveVideoActivity2 liveVideoActivity = ((MiApplication) context.getApplicationContext()).getActivity(LiveVideoActivity2.class);
                            // When a live screen is already open, the invite goes to that screen
                            // through a new intent with the "video_invite" action. NEW_TASK is
                            // required because the start comes from a service context. The guest
                            // also gets a dialog.
                            if (liveVideoActivity != null && !liveVideoActivity.isFinishing()) {
                                Intent intent = new Intent(context, LiveVideoActivity2.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("video_invite");
                                intent.putExtra("videoRoomMsg", customMsg.videoRoomMsg);
                                startActivity(intent);

                                //给被邀请的嘉宾做 dialog 弹框提示
                                PrivateBlindDateInActivity.Companion.show(context, customMsg);
                            } else {
                                // While a live session is on, no new call screen is launched, and
                                // only the dialog appears.
                                if (NimLiveUtils.liveOn(this)) {
                                    PrivateBlindDateInActivity.Companion.show(context, customMsg);
                                } else {
                                    //是否可见 & 是否关闭视频邀约请求（"close_video_invite"）
                                    if (videoRoom.unvisible || !PrefUtils.getBoolean(context, "close_video_invite")) {
                                        // Starting from the top activity keeps the new screen in
                                        // the app's current task without extra flags. The fallback
                                        // through the service needs NEW_TASK, and NO_ANIMATION
                                        // hides the transition.
                                        Activity activity = AppUtils.getTopActivity(context);
                                        if (activity != null) {
                                            Intent intent = new Intent(activity, LiveVideoCallActivity.class);
                                            intent.setAction("video_invite");
                                            intent.putExtra("videoRoomMsg", customMsg.videoRoomMsg);
                                            activity.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(context, LiveVideoCallActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            intent.setAction("video_invite");
                                            intent.putExtra("videoRoomMsg", customMsg.videoRoomMsg);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }
                            // Stops after the first entry whose value matches this member, so one
                            // message opens at most one screen or dialog, even if the id appears
                            // under several keys.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same routing as doVideoInviteMsg, but it carries videoInviteCall and opens
     * LiveVideoCallActivity2. It only checks that the member is not a matchmaker and that the call
     * has not timed out, with no sex or id matching. It still reads the room through videoRoomMsg
     * for the visibility and preference check.
     */
    private void doNewVideoInviteMsg(CustomMsg customMsg) {
        if (customMsg.videoInviteCall != null) {
            CurrentMember currentMember = CurrentMember.mine(context);
            if (!currentMember.isMatchmaker) {
                VideoRoom videoRoom = customMsg.videoRoomMsg.videoRoom;
                if (videoRoom != null) {
                    Logger.writeLog(TAG, "doNewVideoInviteMsg :: " + customMsg.videoInviteCall.toJson(false));
                    if (!customMsg.videoInviteCall.isTimeout()) {
                        LiveVideoActivity2 liveVideoActivity = ((MiApplication) context.getApplicationContext()).getActivity(LiveVideoActivity2.class);
                        if (liveVideoActivity != null && !liveVideoActivity.isFinishing()) {
                            Intent intent = new Intent(context, LiveVideoActivity2.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("video_invite");
                            intent.putExtra("videoInviteCall", customMsg.videoInviteCall);
                            startActivity(intent);
                            //给被邀请的嘉宾做 dialog 弹框提示
                            PrivateBlindDateInActivity.Companion.show(context, customMsg);
                        } else {
                            if (NimLiveUtils.liveOn(this)) {
                                PrivateBlindDateInActivity.Companion.show(context, customMsg);
                            } else {
                                if (videoRoom.unvisible || !PrefUtils.getBoolean(context, "close_video_invite")) {
                                    Activity activity = AppUtils.getTopActivity(context);
                                    if (activity != null) {
                                        Intent intent = new Intent(activity, LiveVideoCallActivity2.class);
                                        intent.setAction("video_invite");
                                        intent.putExtra("videoInviteCall", customMsg.videoInviteCall);
                                        activity.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, LiveVideoCallActivity2.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        intent.setAction("video_invite");
                                        intent.putExtra("videoInviteCall", customMsg.videoInviteCall);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Drives the one-to-one call screens from the call status. This happens only when videoCall is
     * present and inVideoCall finds this member in it. WAITING rings, ACCEPT moves to the call
     * screen, REFUSE and CANCEL close the matching ring screen, HANG_UP from the other side ends
     * the call, and BUSY shows a toast.
     */
    private void doVideoCallMsg(CustomMsg customMsg) {
        CurrentMember currentMember = CurrentMember.mine(context);
        VideoCall videoCall = customMsg.videoCall;
        if (videoCall != null && videoCall.inVideoCall(currentMember.id) != null) {
            // The value is in seconds, like videoCall.timestamp. Example: if now is 1,000,050 and
            // the timestamp is 1,000,000, the difference is 50, which is under 60, so the call
            // still rings. A difference of 60 or more is ignored.
            long curMillis = System.currentTimeMillis() / 1000;
            if (VideoCall.Status.WAITING == videoCall.status && curMillis - videoCall.timestamp < 60) {
                // No ring screen is opened while a live session is on. NO_HISTORY keeps the ring
                // screen off the back stack once the user leaves it.
                if (!NimLiveUtils.liveOn(this)) {
                    Intent intent = new Intent(context, VideoRingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("videoCallMode", VideoCallMode.RECEIVE_CALL);
                    intent.putExtra("videoCall", videoCall);
                    startActivity(intent);
                    Logger.i(TAG, "doVideoCallMsg :: RECEIVE_CALL = " + intent.getSerializableExtra("videoCallMode"));
                }
            } else if (VideoCall.Status.ACCEPT == videoCall.status) {
                VideoRingActivity videoRingActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoRingActivity.class);
                VideoCallActivity videoCallActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoCallActivity.class);
                // The call screen is only opened if a ring screen or call screen is still alive.
                // An ACCEPT that arrives after both are closed is dropped.
                if ((videoRingActivity != null && !videoRingActivity.isFinishing()) || (videoCallActivity != null && !videoCallActivity.isFinishing())) {
                    Intent intent = new Intent(context, VideoCallActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("videoCall", videoCall);
                    startActivity(intent);
                    // The call screen is started before the ring screen is finished, so the app
                    // never has neither screen in front during the handoff.
                    if (videoRingActivity != null && !videoRingActivity.isFinishing()) {
                        videoRingActivity.finish();
                    }
                }
            } else if (VideoCall.Status.REFUSE == videoCall.status || VideoCall.Status.CANCEL == videoCall.status) {
                VideoRingActivity videoRingActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoRingActivity.class);
                // Closes the ring screen only when its call_id equals the incoming one, so a
                // refusal or cancel of another call leaves the current ring alone.
                if (videoRingActivity != null && !videoRingActivity.isFinishing() && videoCall.call_id.equals(videoRingActivity.getVideoCall().call_id)) {
                    videoRingActivity.finish();
                    Toast.makeText(context, VideoCall.Status.REFUSE == videoCall.status ? getString(R.string.video_call_refuse_invite) : getString(R.string.video_call_cancel_invite), Toast.LENGTH_SHORT).show();
                }
            } else if (VideoCall.Status.HANG_UP == videoCall.status && !currentMember.id.equals(customMsg.account)) {
                VideoCallActivity videoCallActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoCallActivity.class);
                if (videoCallActivity != null && !videoCallActivity.isFinishing()) {
                    VideoCall oldVideoCall = videoCallActivity.getVideoCall();
                    // If the screen's call is already marked HANG_UP, a repeated hang-up message
                    // is ignored, so the toast does not appear twice.
                    if (oldVideoCall == null || VideoCall.Status.HANG_UP != oldVideoCall.status) {
                        videoCallActivity.setVideoCall(videoCall);
                        // The screen is finished only when stopVideo reports true. The toast is
                        // shown either way.
                        if (videoCallActivity.stopVideo()) {
                            videoCallActivity.finish();
                        }
                        Toast.makeText(context, R.string.video_call_hang_up, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (VideoCall.Status.BUSY == videoCall.status) {
                VideoRingActivity videoRingActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoRingActivity.class);
                // The busy toast appears only while a ring screen is showing, which is the
                // caller's side waiting for an answer.
                if (videoRingActivity != null && !videoRingActivity.isFinishing()) {
                    Toast.makeText(context, R.string.video_call_busy_invite, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Handles a chat video date request when inVideoBlindData finds this member in it. WAITING
     * opens the invite screen unless invites are prohibited or the request has timed out. The
     * other statuses close an open invite screen, with or without a toast.
     */
    private void doVideoBlindDataRequestMsg(CustomMsg customMsg) {
        CurrentMember currentMember = CurrentMember.mine(context);
        VideoBlindDateRequest videoBlindDateRequest = customMsg.videoBlindDateRequest;
        if (videoBlindDateRequest != null && videoBlindDateRequest.inVideoBlindData(currentMember.id) != null) {
            if (VideoBlindDateRequest.Status.WAITING == videoBlindDateRequest.status) {
                if (!NimLiveUtils.isProhibitChatVideoInvite(this, false, null)) {
                    if (!videoBlindDateRequest.isTimeout()) {
                        Intent intent = new Intent(context, ChatVideoInviteActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("video_blind_data_request", videoBlindDateRequest);
                        startActivity(intent);
                    }
                }
            } else if (VideoBlindDateRequest.Status.ACCEPT == videoBlindDateRequest.status) {
                ChatVideoInviteActivity chatVideoInviteActivity = ((MiApplication) context.getApplicationContext()).getActivity(ChatVideoInviteActivity.class);
                if (chatVideoInviteActivity != null && !chatVideoInviteActivity.isFinishing()) {
                    // On ACCEPT, the screen's video channel is left before the screen is finished.
                    // This only runs when the invite screen is still open.
                    NimLiveUtils.leaveChannelWithChatVideoInvite(this, videoBlindDateRequest.video_room);
                    chatVideoInviteActivity.finish();
                }
            } else if (VideoBlindDateRequest.Status.REFUSE == videoBlindDateRequest.status || VideoBlindDateRequest.Status.CANCEL == videoBlindDateRequest.status) {
                ChatVideoInviteActivity chatVideoInviteActivity = ((MiApplication) context.getApplicationContext()).getActivity(ChatVideoInviteActivity.class);
                if (chatVideoInviteActivity != null && !chatVideoInviteActivity.isFinishing()) {
                    chatVideoInviteActivity.finish();
                    // Example: when the initiator cancels, the status is CANCEL and isInitiator is
                    // true, so no toast appears on their own device. A REFUSE always shows the
                    // refuse text, and a CANCEL shows the cancel text to the other participant.
                    if (VideoBlindDateRequest.Status.CANCEL != videoBlindDateRequest.status || !videoBlindDateRequest.isInitiator(currentMember.id)) {
                        Toast.makeText(context, VideoBlindDateRequest.Status.REFUSE == videoBlindDateRequest.status ? getString(R.string.video_call_refuse_invite) : getString(R.string.video_call_cancel_invite), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (VideoBlindDateRequest.Status.CUPID_REST == videoBlindDateRequest.status) {
                ChatVideoInviteActivity chatVideoInviteActivity = ((MiApplication) context.getApplicationContext()).getActivity(ChatVideoInviteActivity.class);
                if (chatVideoInviteActivity != null && !chatVideoInviteActivity.isFinishing()) {
                    chatVideoInviteActivity.finish();
                    Toast.makeText(context, R.string.chat_video_invite_cupid_rest, Toast.LENGTH_SHORT).show();
                }
            } else if (VideoBlindDateRequest.Status.ROSE_NO_ENOUGH == videoBlindDateRequest.status) {

            }
        }
    }

    /**
     * 私密相亲邀请 dialog
     */
    private void doPrivateInviteDialog(CustomMsg customMsg) {
        // A private date invite shows a dialog only for a non-matchmaker, when the room has a
        // guest of the opposite sex and the room message is still within the timeout of 30 passed
        // to videoRoomMsgIsTimeout.
        if (!CurrentMember.mine(context).isMatchmaker && customMsg.getVideoRoom() != null) {
            if (customMsg.getVideoRoom().hasOppositeSexGuest(context)) {
                if (!customMsg.videoRoomMsgIsTimeout(30)) {
                    PrivateBlindDateInActivity.Companion.show(context, customMsg);
                }
            }
        }
    }

    /**
     * 丘比特视频邀请
     */
    private void doCupidVideoInviteMsg(CustomMsg customMsg) {
        // Opens the cupid invite screen after the same member, guest and timeout checks as the
        // private invite. It also requires that isProhibitCupidVideoInvite does not block the room
        // and that the user has not set "close_video_invite".
        if (!CurrentMember.mine(context).isMatchmaker && customMsg.getVideoRoom() != null) {
            if (customMsg.getVideoRoom().hasOppositeSexGuest(context)) {
                if (!customMsg.videoRoomMsgIsTimeout(30)) {
                    if (!NimLiveUtils.isProhibitCupidVideoInvite(context, customMsg.getVideoRoom())) {
                        //是否关闭视频邀约请求（close_video_invite）
                        if (!PrefUtils.getBoolean(context, "close_video_invite")) {
                            Intent intent = new Intent(context, CupidVideoInviteActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // The room is read through videoRoomMsg directly. This is the same
                            // object that getVideoRoom returned above, as long as getVideoRoom
                            // reads that field.
                            intent.putExtra("videoRoom", customMsg.videoRoomMsg.videoRoom);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * 群组视频邀请
     */
    private void doTeamVideoInviteMsg(CustomMsg customMsg) {
        // A team invite needs a room with a team. Unlike the cupid invite, it has no matchmaker or
        // opposite-sex check.
        if (customMsg.getVideoRoom() != null && customMsg.getVideoRoom().team != null) {
            if (!customMsg.videoRoomMsgIsTimeout(30)) {
                if (!NimLiveUtils.isProhibitCupidVideoInvite(context, customMsg.getVideoRoom())) {
                    //是否关闭视频邀约请求（close_video_invite）
                    if (!PrefUtils.getBoolean(context, "close_video_invite")) {
                        Intent intent = new Intent(context, CupidVideoInviteActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("videoRoom", customMsg.videoRoomMsg.videoRoom);
                        // Reuses the cupid invite screen, and this extra tells it to run in team
                        // mode.
                        intent.putExtra("video_invite_model", "team_video_invite");
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * A private live invite always takes over. Any open call screen is stopped and finished,
     * whatever stopVideo returns, and then the live room is started. A null room does nothing.
     */
    private void doPrivateLiveInviteMsg(CustomMsg customMsg) {
        VideoRoom videoRoom = customMsg.getVideoRoom();
        if (videoRoom != null) {
            VideoCallActivity videoCallActivity = ((MiApplication) context.getApplicationContext()).getActivity(VideoCallActivity.class);
            if (AppUtils.contextExist(videoCallActivity)) {
                videoCallActivity.stopVideo();
                videoCallActivity.finish();
            }
            NimLiveUtils.startVideoLive(context, videoRoom, null);
        }
    }

    /**
     * 最近联系人变化观察者，更新群组未读数
     */
    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            if (messages != null) {
                for (RecentContact message : messages) {
                    Logger.i(TAG, "messageObserver :: contactId = " + message.getContactId() + ", sessionType = " + message.getSessionType().getValue() + ", fromNick = " + message.getFromNick() + ", unreadCount = " + message.getUnreadCount());
                    if (message.getSessionType() == SessionTypeEnum.Team) {
                        NimLiveUtils.saveTeamUnreadCount(context, message.getContactId(), message.getUnreadCount());
                        MainActivity mainActivity = ((MiApplication) context.getApplicationContext()).getActivity(MainActivity.class);
                        if (mainActivity != null) {
                            mainActivity.refreshTeamFragmentUnreadCount(message.getContactId(), message.getUnreadCount());
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Each observer registered in onStartCommand is removed with false before alive is
        // cleared, so no callback reaches this instance after it is destroyed.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, false);
        alive = false;
        super.onDestroy();
    }

}
