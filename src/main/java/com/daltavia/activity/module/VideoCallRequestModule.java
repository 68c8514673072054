/*
 * Talks to the server about one-to-one video calls. sendVideoCallInvite creates a call and, on
 * success, opens VideoRingActivity with it. Cancel, accept, refuse and hang-up all go through
 * putVideoCall, which changes the call's status and hands the updated call, or an error code and
 * message, to a VideoCallResponseListener. The context given at construction starts the screens
 * and shows the toasts.
 */
package com.daltavia.activity.module;

import com.daltavia.activity.VideoRingActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.model.live.VideoCall;
import com.daltavia.utils.AppUtils;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a one-to-one video call invite and, unless the other side is busy, opens the ringing
 * screen in send mode.
 */
public class VideoCallRequestModule {

    private final Context context;

    /**
     * Lets the caller show and hide a loading view around the invite request: true before it is
     * sent, false on every response or failure.
     */
    public interface VideoCallLoadingEvent {
        void setLoadingViewStatus(boolean isShow);
    }

    public interface VideoCallResponseListener {
        void onSuccess(VideoCall videoCall);

        void error(int code, String error);
    }

    public VideoCallRequestModule(Context context) {
        this.context = context;
    }

    public void sendVideoCallInvite(String targetId, final String actionFrom, final VideoCallLoadingEvent loadingEvent) {
        // An empty target id returns at once, without touching the loading view.
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        loadingEvent.setLoadingViewStatus(true);
        MiApi.getInstance().sendVideoCallInvite(CurrentMember.mine(context).id, targetId).enqueue(new Callback<VideoCall>() {
            @Override
            public void onResponse(Call<VideoCall> call, Response<VideoCall> response) {
                // Hidden before the context check, so the loading view is cleared even when the
                // screen is closing.
                loadingEvent.setLoadingViewStatus(false);
                if (!AppUtils.contextExist(context)) return;
                if (!response.isSuccessful()) {
                    MiApi.makeTextWithCheckCode(context, "click_cupid_video_invite%" + actionFrom,
                            context.getString(R.string.video_call_send_invite_no_roses), response);
                } else if (VideoCall.Status.BUSY == response.body().status) {
                    Toast.makeText(context, R.string.video_call_send_invite_busy, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, VideoRingActivity.class);
                    // Starting an activity from a context that is not an activity, such as a
                    // service, needs FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("videoCallMode", VideoCallMode.SEND_CALL);
                    intent.putExtra("videoCall", response.body());
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<VideoCall> call, Throwable t) {
                loadingEvent.setLoadingViewStatus(false);
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    public void cancelVideoCallInvite(String callId, VideoCallResponseListener listener) {
        putVideoCall(callId, "cancel", listener);
    }

    /**
     * type 0 accepts the call, any other refuses it.
     */
    public void rejectOrAcceptInvite(String callId, int type, VideoCallResponseListener listener) {
        // For example, type 0 sends accept, while 1 or -1 both send refuse.
        putVideoCall(callId, type == 0 ? "accept" : "refuse", listener);
    }

    public void hangUpVideoCall(String callId, VideoCallResponseListener listener) {
        putVideoCall(callId, "hang_up", listener);
    }

    /**
     * Tells the server that the call's video is connected, from when its minutes count.
     */
    public void postConnected(String callId) {
        // The reply and any failure are ignored.
        MiApi.getInstance().postVideoCallConnected(callId).enqueue(new Callback<VideoCall>() {
            @Override
            public void onResponse(Call<VideoCall> call, Response<VideoCall> response) {
            }

            @Override
            public void onFailure(Call<VideoCall> call, Throwable t) {
            }
        });
    }

    private void putVideoCall(String callId, String status, final VideoCallResponseListener listener) {
        MiApi.getInstance().putVideoCall(callId, status).enqueue(new Callback<VideoCall>() {
            @Override
            public void onResponse(Call<VideoCall> call, Response<VideoCall> response) {
                // A null listener still sends the status change; only the reply is dropped.
                if (listener == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    // A successful reply with an empty body is also reported here, with its HTTP
                    // code, such as 200, and its message.
                    listener.error(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<VideoCall> call, Throwable t) {
                if (listener != null) {
                    // Network failures use code -1, which sets them apart from HTTP codes; a null
                    // exception message becomes the text null.
                    listener.error(-1, String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
