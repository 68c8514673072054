/*
 * Both server calls go through one private request helper, which drives an ApiRequestCallBack
 * through onStart, then onEnd, then onSuccess or onError. The context and pageFrom given at
 * construction are used for statistics, toasts and the error tag of every request.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.widget.Toast;

import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.utils.AppUtils;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests of a conversation about video blind dates: inviting a member into the signed-in
 * member's video room, and answering such an invitation.
 */
public class ConversationRequestModule {
    private final Context context;
    private final String pageFrom;

    public ConversationRequestModule(Context context, String pageFrom) {
        this.context = context;
        this.pageFrom = pageFrom;
    }

    /**
     * Invites member into videoRoomId, or into the room the signed-in member hosts when null;
     * sceneType "team" or "room" tells where the invitation was made.
     */
    public void inviteIntoVideoLive(V2Member member, String sceneType, String videoRoomId, final ApiRequestCallBack<Object> callBack) {
        // A null member sends nothing and calls no callback method, not even onStart.
        if (member == null) {
            return;
        }
        StatUtil.count(context, "click_invite_video_live", pageFrom);
        // Only invites pass a success toast text; answers pass null and show no toast.
        request(MiApi.getInstance().inviteVideoBlindDate(member.id, sceneType, videoRoomId), "邀请已发送", callBack);
    }

    /**
     * Answers invitation id: "accept", "refuse" or "cancel".
     */
    public void postChatVideoInviteResult(String id, String result, final ApiRequestCallBack<VideoBlindDateRequest> callBack) {
        request(MiApi.getInstance().answerVideoBlindDate(id, result), null, callBack);
    }

    /**
     * Both APIs return VideoBlindDateRequest, and T lets the invite callback take Object while the
     * answer callback takes the typed body, through an unchecked cast.
     */
    private <T> void request(Call<VideoBlindDateRequest> call, final String done, final ApiRequestCallBack<T> callBack) {
        if (callBack != null) {
            callBack.onStart();
        }
        call.enqueue(new Callback<VideoBlindDateRequest>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call<VideoBlindDateRequest> call, Response<VideoBlindDateRequest> response) {
                if (callBack != null) {
                    // onEnd runs before the context check, so a loading view is closed even when
                    // the screen is gone; onSuccess and onError are then skipped.
                    callBack.onEnd();
                }
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (response.isSuccessful()) {
                    if (done != null) {
                        Toast.makeText(context, done, Toast.LENGTH_SHORT).show();
                    }
                    if (callBack != null) {
                        callBack.onSuccess((T) response.body());
                    }
                } else {
                    // Every failed response, invite or answer, passes the invite tag plus pageFrom
                    // and a missing-roses message to makeTextWithCheckCode.
                    MiApi.makeTextWithCheckCode(context, "click_invite_video_live%" + pageFrom, "玫瑰不足，请先购买玫瑰", response);
                    if (callBack != null) {
                        callBack.onError(MiApi.getErrorText(context, response));
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoBlindDateRequest> call, Throwable t) {
                if (callBack != null) {
                    callBack.onEnd();
                    // A network failure ends the callback with a fixed error text and then shows
                    // the exception as a toast.
                    callBack.onError("请求失败");
                }
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }
}
