package com.daltavia.activity.module;

import android.content.Context;

import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.live.VideoChatMsgResponse;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.elvavik.network.MiApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a text to a team video room's chat through the server, which refuses members who may not
 * speak there; the callback gets the text as sent, or the refusal.
 */
public class VideoChatMsgSendModule {

    public static void sendMessage(final Context context, VideoRoom videoRoom, String msg, final ApiRequestCallBack<VideoChatMsgResponse> callBack) {
        callBack.onStart();
        MiApi.getInstance().sendVideoChatMsg(videoRoom.room_id, msg).enqueue(new Callback<VideoChatMsgResponse>() {
            @Override
            public void onResponse(Call<VideoChatMsgResponse> call, Response<VideoChatMsgResponse> response) {
                if (!AppUtils.contextExist(context)) return;
                callBack.onEnd();
                if (response.isSuccessful() && response.body() != null) {
                    callBack.onSuccess(response.body());
                } else {
                    callBack.onError(MiApi.getErrorText(context, response));
                }
            }

            @Override
            public void onFailure(Call<VideoChatMsgResponse> call, Throwable t) {
                if (!AppUtils.contextExist(context)) return;
                callBack.onEnd();
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }
}
