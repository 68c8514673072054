package com.daltavia.utils;

import android.app.Activity;
import android.content.Context;

import com.daltavia.model.LiveStaus;
import android.content.Intent;
import android.widget.Toast;

import com.daltavia.activity.LiveActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.VideoCallActivity;
import com.elvavik.MiApplication;
import com.elvavik.common.CommonDefine;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.daltavia.model.LiveStaus;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.custom.CustomMsg;
import com.elvavik.network.MiApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * IM and live-room helpers over the NIM SDK: the member's IM login, and the live screens.
 */
public class NimLiveUtils {
    private static final String TAG = NimLiveUtils.class.getSimpleName();

    public static void doLiveLogin(Context context) {
        doLiveLogin(context, null, false);
    }

    public static void doLiveLogin(Context context, RequestCallback<LoginInfo> callback) {
        doLiveLogin(context, callback, false);
    }

    /**
     * Logs the current member in to IM, with her member id as the account and her session token.
     * With relogin, the old session (one kicked out elsewhere) is dropped first.
     */
    public static void doLiveLogin(final Context context, final RequestCallback<LoginInfo> callback, boolean relogin) {
        CurrentMember member = CurrentMember.mine(context);
        if (TextUtils.isEmpty(member.id) || TextUtils.isEmpty(member.token)) {
            Logger.i(TAG, "doLiveLogin :: no member to log in");
            if (callback != null) {
                callback.onFailed(302);
            }
            return;
        }
        AuthService authService = NIMClient.getService(AuthService.class);
        if (relogin) {
            authService.logout();
        }
        authService.login(new LoginInfo(member.id, member.token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Logger.i(TAG, "doLiveLogin :: onSuccess account = " + param.getAccount());
                PrefUtils.putBoolean(context, "netease_im_need_login", false);
                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                Logger.i(TAG, "doLiveLogin :: onFailed code = " + code);
                Toast.makeText(context, getErrorMessage(code), Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    /**
     * @return the text shown for an IM error code
     */
    public static String getErrorMessage(int code) {
        switch (code) {
            case 302:
                return "账号或密码错误";
            case 408:
                return "连接超时，请稍后再试";
            case 415:
                return "网络连接失败，请检查网络";
            default:
                return "通信连接失败：" + code;
        }
    }

    /**
     * Opens the voice live room; customMsg, when given, is the sweetheart effect it plays on entering.
     */
    public static void startLive(Context context, Room room, CustomMsg customMsg) {
        Intent intent = liveIntent(context, LiveActivity.class);
        intent.putExtra("room", room);
        intent.putExtra("customMsg", customMsg);
        context.startActivity(intent);
    }

    /**
     * Opens the video blind-date room as one more guest of videoRoom.
     */
    public static void startVideoLive(Context context, VideoRoom videoRoom, CustomMsg customMsg) {
        Intent intent = liveIntent(context, LiveVideoActivity2.class);
        intent.putExtra("video_room", videoRoom);
        intent.putExtra("customMsg", customMsg);
        context.startActivity(intent);
    }

    /**
     * Opens a new video room of the member, named theme; isPrivate makes it a private one.
     */
    public static void startThemeVideoLive(Context context, VideoRoom videoRoom, String theme, boolean isPrivate) {
        Intent intent = liveIntent(context, LiveVideoActivity2.class);
        intent.putExtra("video_room", videoRoom);
        intent.putExtra("video_name", theme);
        intent.putExtra("video_type", isPrivate);
        context.startActivity(intent);
    }

    /**
     * Opens the voice live room of that id, as the server has it (its chat room and presenter).
     */
    public static void startLiveRoom(final Context context, String roomId) {
        MiApi.getInstance().getRoom(roomId, false, System.currentTimeMillis() / 1000).enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                if (response.isSuccessful() && response.body() != null) {
                    startLive(context, response.body(), null);
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static Intent liveIntent(Context context, Class<? extends Activity> activity) {
        Intent intent = new Intent(context, activity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The room event a custom message carries, or null for any other message.
     */
    public static Object msgToCustom(IMMessage msg) {
        return msg != null && msg.getAttachment() instanceof CustomMsg ? msg.getAttachment() : null;
    }

    private static final Map<String, NimUserInfo> userInfos = new HashMap<>();

    public static NimUserInfo fetchUserInfo(String account, boolean remote, RequestCallback<List<NimUserInfo>> callback) {
        return fetchUserInfo(Collections.singletonList(account), remote, callback);
    }

    /**
     * The name card of the first account when it is known already; with remote, or when it is not
     * known yet, the cards of all the accounts come to the callback, fetched from the member profiles.
     */
    public static NimUserInfo fetchUserInfo(final List<String> accounts, boolean remote, final RequestCallback<List<NimUserInfo>> callback) {
        NimUserInfo known = accounts.isEmpty() ? null : userInfos.get(accounts.get(0));
        if ((remote || known == null) && callback != null) {
            final List<NimUserInfo> infos = new ArrayList<>();
            final boolean[] failed = new boolean[1];
            for (final String account : accounts) {
                MiApi.getInstance().getMemberInfo(account, "default", null).enqueue(new Callback<V2Member>() {
                    @Override
                    public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                        V2Member member = response.body();
                        if (response.isSuccessful() && member != null) {
                            NimUserInfo info = userInfo(account, member.nickname, member.avatar_url, member.sex);
                            userInfos.put(account, info);
                            infos.add(info);
                            if (infos.size() == accounts.size()) {
                                callback.onSuccess(infos);
                            }
                        } else if (!failed[0]) {
                            failed[0] = true;
                            callback.onFailed(response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<V2Member> call, Throwable t) {
                        if (failed[0]) {
                            return;
                        }
                        failed[0] = true;
                        callback.onException(t);
                    }
                });
            }
        }
        return known;
    }

    /**
     * The sender's name card that a room message carries in its extension, or null.
     */
    public static NimUserInfo getUserInfoFromExtension(Map<String, Object> extension) {
        if (extension == null || !(extension.get("nickname") instanceof String)) {
            return null;
        }
        Object sex = extension.get("sex");
        return userInfo((String) extension.get("account"), (String) extension.get("nickname"), (String) extension.get("avatar"),
                sex instanceof Number ? ((Number) sex).intValue() : 0);
    }

    private static NimUserInfo userInfo(final String account, final String name, final String avatar, final int sex) {
        return new NimUserInfo() {
            public String getAccount() {
                return account;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public GenderEnum getGenderEnum() {
                return sex == 0 ? GenderEnum.MALE : GenderEnum.FEMALE;
            }
        };
    }

    /**
     * Opens the team's video room roomId as one more guest.
     */
    public static void startVideoRoom(Context context, String roomId) {
        VideoRoom videoRoom = new VideoRoom();
        videoRoom.room_id = roomId;
        Intent intent = liveIntent(context, LiveVideoActivity2.class);
        intent.putExtra("video_room", videoRoom);
        intent.putExtra("video_room_model", "team_video_room");
        context.startActivity(intent);
    }

    /**
     * Opens a new video room of the team teamId, named theme.
     */
    public static void startTeamVideoLive(Context context, VideoRoom videoRoom, String theme, String teamId) {
        Intent intent = liveIntent(context, LiveVideoActivity2.class);
        intent.putExtra("video_room", videoRoom);
        intent.putExtra("video_name", theme);
        intent.putExtra("team_id", teamId);
        intent.putExtra("video_room_model", "team_video_room");
        context.startActivity(intent);
    }

    /**
     * The unread counts of the member's teams by IM team id, as the IM observer saved them.
     */
    public static Map<String, String> getTeamsUnreadCount(Context context) {
        Map<String, String> counts = CommonUtils.gson().fromJson(
                PrefUtils.getString(context, CommonDefine.PREF_KEY_TEAM_UNREAD_COUNT, "{}"),
                new com.google.gson.reflect.TypeToken<HashMap<String, String>>() {
                }.getType());
        return counts != null ? counts : new HashMap<String, String>();
    }

    public static void saveTeamUnreadCount(Context context, String tid, int unreadCount) {
        Map<String, String> counts = getTeamsUnreadCount(context);
        counts.put(tid, String.valueOf(unreadCount));
        PrefUtils.putString(context, CommonDefine.PREF_KEY_TEAM_UNREAD_COUNT, CommonUtils.gson().toJson(counts));
    }

    public static void clearTeamsUnread(Context context) {
        PrefUtils.putString(context, CommonDefine.PREF_KEY_TEAM_UNREAD_COUNT, "{}");
    }

    /**
     * Whether a video call invite to targetId may not be sent: no target, or the member herself;
     * showToast tells why.
     */
    public static boolean isProhibitVideoCallInvite(Context context, boolean showToast, String targetId) {
        boolean prohibited = TextUtils.isEmpty(targetId) || targetId.equals(CurrentMember.mine(context).id);
        if (prohibited && showToast) {
            Toast.makeText(context, "不能向该会员发起视频邀请", Toast.LENGTH_SHORT).show();
        }
        return prohibited;
    }

    /**
     * Opens the room a member is live in: her video room, else her voice room.
     */
    public static void startLiveOrVideoRoom(Context context, LiveStaus liveStatus) {
        if (liveStatus.video_room != null) {
            startVideoLive(context, liveStatus.video_room, null);
        } else if (liveStatus.room != null) {
            startLive(context, liveStatus.room, null);
        }
    }

    // ---- calls ----

    /**
     * The open, unfinished screen of that class, or null when none is open.
     */
    private static Activity openActivity(Context context, Class<? extends Activity> activity) {
        return ((MiApplication) context.getApplicationContext()).getActivity(activity);
    }

    /**
     * Whether the member is in a voice live room or a video room.
     */
    public static boolean liveOn(Context context) {
        return openActivity(context, LiveActivity.class) != null
                || openActivity(context, LiveVideoActivity2.class) != null;
    }

    /**
     * Leaves the voice live room; true when one was open.
     */
    public static boolean stopLive(Context context) {
        Activity live = openActivity(context, LiveActivity.class);
        if (live != null) {
            live.finish();
        }
        return live != null;
    }

    public static void stopVideoLive(Context context) {
        Activity live = openActivity(context, LiveVideoActivity2.class);
        if (live != null) {
            live.finish();
        }
    }

    /**
     * Opens the video room that the member was invited into.
     */
    public static void startVideoActivityWithInvite(Context context, VideoRoom videoRoom) {
        startVideoLive(context, videoRoom, null);
    }

    /**
     * Leaves any room the member is in and goes into the room of an accepted video date.
     */
    public static void leaveChannelWithChatVideoInvite(Context context, VideoRoom videoRoom) {
        stopLive(context);
        stopVideoLive(context);
        startVideoLive(context, videoRoom, null);
    }

    /**
     * A room invite is not shown while the member is in a live room or a video call.
     */
    public static boolean isProhibitCupidVideoInvite(Context context, VideoRoom videoRoom) {
        return liveOn(context) || openActivity(context, VideoCallActivity.class) != null;
    }

    /**
     * A video date request is not shown while the member is in a live room or a call; showTip
     * tells the member why.
     */
    public static boolean isProhibitChatVideoInvite(Context context, boolean showTip, VideoRoom videoRoom) {
        boolean prohibit = isProhibitCupidVideoInvite(context, videoRoom);
        if (prohibit && showTip) {
            Toast.makeText(context, "正在直播或视频中", Toast.LENGTH_SHORT).show();
        }
        return prohibit;
    }

    /**
     * A private room invite shows unless a video call is on.
     */
    public static boolean canShowPrivateDialog(Context context) {
        return openActivity(context, VideoCallActivity.class) == null;
    }
}
