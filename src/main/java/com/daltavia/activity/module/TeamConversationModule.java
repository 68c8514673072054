/*
 * Sends team chat messages (text, audio, image and custom) through the NIM message service, and
 * makes the related REST calls for friend invites, team info and file uploads. Text, audio and
 * image sends first request extension info for the current member and team. Only inside that
 * response callback do they build the message, attach a remote extension (an optional serialized
 * brand plus the sender's profile fields and team role) and send it. Custom messages skip that
 * request. Every send result returns to the caller's SendMessageCallBack along with the message.
 * The team field is shared by the extension builder and the REST calls, and setTeam replaces it.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.media.MediaPlayer;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.FriendRequest;
import com.daltavia.model.Team;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.utils.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.ActivityTeamConversationBinding;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamConversationModule {

    private Context context;
    private Team team;
    /**
     * Used only to hide the loading view once the extension-info request finishes, whether it
     * succeeded or failed.
     */
    private ActivityTeamConversationBinding self;
    private CurrentMember currentMember;
    private Gson gson;

    /**
     * Used only while probing an audio file's duration; it is released and nulled in a finally
     * block, so each audio send creates a fresh player.
     */
    private MediaPlayer mediaPlayer;

    public TeamConversationModule(Context context, Team team, ActivityTeamConversationBinding self) {
        this.context = context;
        this.team = team;
        // The current member is looked up once here and reused by every send and request that
        // follows.
        this.currentMember = CurrentMember.mine(context);
        gson = new Gson();
        this.self = self;
    }

    /**
     * The new team is read by any extension built or request made after this call, including sends
     * whose extension-info request is still in flight, because createMsgExtension reads the field
     * when that callback runs.
     */
    public void setTeam(Team team) {
        this.team = team;
    }

    /**
     * The only caller is MessageRequestCallback, which always passes the IMMessage as the first
     * argument; onSuccess receives the SDK's Void result as params.
     */
    public interface SendMessageCallBack<T, V> {
        void onSuccess(T t, V params);

        void onFailed(T t, int code);

        void onException(T t, Throwable exception);
    }

    /**
     * The send happens in two asynchronous stages: nothing is built until getExtendInfo gets a
     * successful response with a body, so a null member or team, or a failed request, means no
     * message is sent and callback is never called.
     */
    public void createAndSendTextMsg(final String sessionId, final String content, final SendMessageCallBack callback) {
        getExtendInfo(new GetExtendCallBack<ExtendInfo>() {
            @Override
            public void onEnd(ExtendInfo extendInfo) {
                // 创建消息
                final IMMessage message = MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.Team, content);
                message.setFromAccount(currentMember.id);

                //消息扩展信息字段
                Map<String, Object> map = null;
                // The brand is stored as a JSON string under "brand", not as a nested object; with
                // no brand the map stays null and createMsgExtension starts a new one.
                if (extendInfo != null && extendInfo.brand != null) {
                    map = new HashMap<>();
                    String brand = gson.toJson(extendInfo.brand);
                    map.put("brand", brand);
                }
                message.setRemoteExtension(createMsgExtension(map));
                // The outcome is forwarded, together with this message, to the caller's callback
                // through MessageRequestCallback.
                NIMClient.getService(MsgService.class)
                        .sendMessage(message, true)
                        .setCallback(new MessageRequestCallback(callback, message));

            }
        });
    }

    public void createAndSendAudioMsg(final String sessionId, final File file, final SendMessageCallBack callback) {
        getExtendInfo(new GetExtendCallBack<ExtendInfo>() {
            @Override
            public void onEnd(ExtendInfo extendInfo) {
                // Stays 0 if probing throws, and the audio message is still sent with a duration
                // of 0.
                long audioDuration = 0L;
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                //获取音频文件时长
                try {
                    // prepare runs synchronously so getDuration can return the length in
                    // milliseconds; the finally block releases the player whether or not probing
                    // succeeded.
                    mediaPlayer.setDataSource(file.getPath());
                    mediaPlayer.prepare();
                    audioDuration = mediaPlayer.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                IMMessage message = MessageBuilder.createAudioMessage(sessionId, SessionTypeEnum.Team, file, audioDuration);
                message.setFromAccount(currentMember.id);

                //消息扩展信息字段
                Map<String, Object> map = null;
                if (extendInfo != null && extendInfo.brand != null) {
                    map = new HashMap<>();
                    String brand = gson.toJson(extendInfo.brand);
                    map.put("brand", brand);
                }
                message.setRemoteExtension(createMsgExtension(map));
                NIMClient.getService(MsgService.class)
                        .sendMessage(message, true)
                        .setCallback(new MessageRequestCallback(callback, message));

            }
        });
    }

    public void createAndSendImageMsg(final String sessionId, final File file, final SendMessageCallBack callback) {
        getExtendInfo(new GetExtendCallBack<ExtendInfo>() {
            @Override
            public void onEnd(ExtendInfo extendInfo) {
                // 创建图片消息
                IMMessage message = MessageBuilder.createImageMessage(sessionId, SessionTypeEnum.Team, file, file.getName());
                message.setFromAccount(currentMember.id);

                //消息扩展信息字段
                Map<String, Object> map = null;
                if (extendInfo != null && extendInfo.brand != null) {
                    map = new HashMap<>();
                    String brand = gson.toJson(extendInfo.brand);
                    map.put("brand", brand);
                }
                message.setRemoteExtension(createMsgExtension(map));
                NIMClient.getService(MsgService.class)
                        .sendMessage(message, true)
                        .setCallback(new MessageRequestCallback(callback, message));
            }
        });
    }

    /**
     * There is no extension-info request, so the message is sent at once, and its extension
     * carries only the profile fields and role, never a brand.
     */
    public void createAndSendCustomMsg(final String sessionId, final CustomMsg customMsg, final SendMessageCallBack callback) {
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Team, null, customMsg);
        message.setFromAccount(currentMember.id);
        message.setRemoteExtension(createMsgExtension(null));
        NIMClient.getService(MsgService.class)
                .sendMessage(message, true)
                .setCallback(new MessageRequestCallback(callback, message));
    }

    /**
     * Wraps NIM's RequestCallback so the caller learns which message finished; a null callBack
     * means results are dropped.
     */
    private class MessageRequestCallback implements RequestCallback<Void> {
        private SendMessageCallBack callBack;
        private IMMessage message;

        public MessageRequestCallback(SendMessageCallBack callBack, IMMessage message) {
            this.callBack = callBack;
            this.message = message;
        }

        @Override
        public void onSuccess(Void param) {
            if (callBack != null) {
                callBack.onSuccess(message, param);
            }
        }

        @Override
        public void onFailed(int code) {
            if (callBack != null) {
                callBack.onFailed(message, code);
            }
        }

        @Override
        public void onException(Throwable exception) {
            if (callBack != null) {
                callBack.onException(message, exception);
            }
        }
    }

    /**
     * 消息扩展字段
     *
     * @param map 相应消息定制的扩展字段
     */
    private Map<String, Object> createMsgExtension(Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("nickname", currentMember.nickname);
        if (!TextUtils.isEmpty(currentMember.avatar_url)) {
            map.put("avatar", currentMember.avatar_url);
        }
        if (team != null) {
            map.put("role", team.role);
        }
        map.put("sex", currentMember.sex);
        return map;
    }

    /**
     * Sends a friend invite tagged with the TEAM source. On success with a body, it opens the
     * conversation id the server returns. On an HTTP error, it shows text through
     * makeTextWithCheckCode, using the "no roses" string as the fallback. On a network failure, it
     * shows the exception text.
     */
    public void apiRequestFriend(String id) {
        MiApi.getInstance()
                .inviteBecomeFriend(id, FriendRequest.Source.TEAM.getType())
                .enqueue(new Callback<FriendRequest>() {
                    @Override
                    public void onResponse(Call<FriendRequest> call, Response<FriendRequest> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                CommonUtils.gotoConversation(context,
                                        response.body().getConversation_id(),
                                        "page_team_conversations");
                            }
                        } else {
                            MiApi.makeTextWithCheckCode(context,
                                    "click_request_friend%page_team_conversations",
                                    context.getString(R.string.video_call_send_invite_no_roses), response);
                        }
                    }

                    @Override
                    public void onFailure(Call<FriendRequest> call, Throwable t) {
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                });
    }

    /**
     * The callback runs only for a successful response with a body; HTTP errors and network
     * failures produce no callback and no message.
     */
    public void fetchTeamInfo(String teamId, final ApiRequestCallBack callBack) {
        MiApi.getInstance()
                .getTeamInfo(teamId, currentMember.id)
                .enqueue(new Callback<Team>() {
                    @Override
                    public void onResponse(Call<Team> call, Response<Team> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (callBack != null) {
                                callBack.onSuccess(response.body());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Team> call, Throwable t) {

                    }
                });

    }

    /**
     * Uploads the file as a multipart part named "file" to the current team's file endpoint,
     * together with filetype; team must be non-null because team.id is read directly.
     */
    private void sendAudioOrImageMsg(File file, int filetype, final ApiRequestCallBack<String> callback) {
        if (file != null && !file.exists()) {
            file.mkdirs();
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        MiApi.getInstance()
                .sendTeamFileMsg(team.id, filetype, body)
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        if (!response.isSuccessful()) {
                            MiApi.makeErrorText(context, response);
                        }
                        // onEnd is called on both the error and the failure path, so the caller
                        // can end its progress state whatever the outcome.
                        if (callback != null) {
                            callback.onEnd();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        MiApi.makeExceptionText(context, "请求失败：", t);
                        if (callback != null) {
                            callback.onEnd();
                        }
                    }
                });
    }

    interface GetExtendCallBack<T> {
        void onEnd(T t);
    }

    /**
     * Returns without any request when either the member or the team is null; the request names
     * "Team" as the session kind.
     */
    private void getExtendInfo(final GetExtendCallBack<ExtendInfo> callBack) {
        if (currentMember == null || team == null) {
            return;
        }

        MiApi.getInstance()
                .getExtendInfo(currentMember.id, team.id, "Team")
                .enqueue(new Callback<ExtendInfo>() {
                    @Override
                    public void onResponse(Call<ExtendInfo> call, Response<ExtendInfo> response) {

                        // Responses that arrive after the context no longer exists are ignored
                        // entirely, including the loading view and the callback.
                        if (AppUtils.contextExist(context)) {

                            if (self != null) {
                                self.loading.hide();
                            }
                            if (response.isSuccessful()) {
                                // The callback runs only when the response succeeds with a body,
                                // so an empty successful response leaves the pending send unbuilt
                                // without any message shown.
                                if (response.body() != null && callBack != null) {
                                    callBack.onEnd(response.body());
                                }
                            } else {
                                MiApi.makeErrorText(context, response);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ExtendInfo> call, Throwable t) {

                        // The failure path likewise runs only while the context exists; it hides
                        // the loading view and shows the error text, but never calls the callback.
                        if (AppUtils.contextExist(context)) {

                            if (self != null) {
                                self.loading.hide();
                            }

                            MiApi.makeExceptionText(context, "请求失败：", t);
                        }
                    }
                });

    }
}
