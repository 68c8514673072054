/*
 * Wraps the live room's server calls in Retrofit callbacks and turns their results into chat room
 * messages. Stage-off and mic switch both go through broadCastRoomChange: on success it puts the
 * server's returned Room into the custom message, sends that message to the NIM chat room, and
 * only then hands the room to the caller. On failure it asks the caller's CallBack.onError first
 * and shows a toast only when that returns false. getMsgExtension builds the sender fields that
 * sendChatRoomCustomMsg attaches to each outgoing message.
 */
package com.daltavia.utils;

import android.app.Activity;
import android.content.Context;

import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomContribution;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.view.SendGiftsView;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The live room's requests and broadcasts: stage and mic changes go to the server, and the room
 * they give back goes to everyone in the chat room as a custom message.
 */
public class LiveManager {
    /**
     * Created lazily by the synchronized getInstance, so every caller shares one manager.
     */
    private static LiveManager instance;

    /**
     * onError returns true when the caller has shown its own error; false lets broadCastRoomChange
     * show the server's text or the exception text.
     */
    public interface CallBack<T> {
        void onSuccess(T data);

        void onCancel();

        boolean onError();
    }

    public interface GetExtendCallBack<T> {
        void onEnd(T t);
    }

    public static synchronized LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    /**
     * The sender's extension of the room; the callback gets null when it can't be had.
     */
    public void getExtendInfo(Context context, String roomId, final GetExtendCallBack<ExtendInfo> callBack) {
        MiApi.getInstance().getExtendInfo(CurrentMember.mine(context).id, roomId, "Room").enqueue(new Callback<ExtendInfo>() {
            @Override
            public void onResponse(Call<ExtendInfo> call, Response<ExtendInfo> response) {
                // Retrofit gives a null body for an unsuccessful response, so a server error
                // reaches the callback as null, the same as a network failure.
                callBack.onEnd(response.body());
            }

            @Override
            public void onFailure(Call<ExtendInfo> call, Throwable t) {
                callBack.onEnd(null);
            }
        });
    }

    /**
     * The sender's name card and marks, as a room message carries them.
     */
    public Map<String, Object> getMsgExtension(Context context, ExtendInfo extendInfo) {
        CurrentMember me = CurrentMember.mine(context);
        Map<String, Object> map = new HashMap<>();
        map.put("account", me.id);
        map.put("nickname", me.nickname);
        map.put("avatar", me.avatar_url);
        map.put("sex", me.sex);
        map.put("is_admin", me.is_room_admin);
        // With a null extendInfo, as broadCastRoomChange passes, the map holds only the five base
        // fields; brand is stored as a JSON string rather than an object.
        if (extendInfo != null) {
            if (extendInfo.vip) {
                map.put("type", "vip");
            }
            if (extendInfo.brand != null) {
                map.put("brand", CommonUtils.gson().toJson(extendInfo.brand));
            }
        }
        return map;
    }

    public void getRoomContribution(Context context, String roomId, int size, int page, final CallBack<List<RoomContribution>> callBack) {
        MiApi.getInstance().getRoomContribution(roomId, size, page).enqueue(new Callback<List<RoomContribution>>() {
            @Override
            public void onResponse(Call<List<RoomContribution>> call, Response<List<RoomContribution>> response) {
                // A successful response with an empty body still goes to onSuccess, with null.
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.body());
                } else {
                    callBack.onError();
                }
            }

            @Override
            public void onFailure(Call<List<RoomContribution>> call, Throwable t) {
                callBack.onError();
            }
        });
    }

    /**
     * Sends the event to the room's chat and returns the message; the sender's own list shows it
     * from the return value.
     */
    public ChatRoomMessage sendChatRoomCustomMsg(ExtendInfo extendInfo, Context context, Room room, CustomMsg customMsg, boolean resent, RequestCallback<Void> callback) {
        // No message is sent for a null room, and callers that use the returned message must
        // handle null.
        if (room == null) {
            return null;
        }
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(room.chat_room_id, customMsg);
        // The sender account and extension are set before sending, so receivers can rebuild the
        // name card from the extension's "account", "nickname", "avatar" and "sex".
        message.setFromAccount(CurrentMember.mine(context).id);
        message.setRemoteExtension(getMsgExtension(context, extendInfo));
        // callback may be null, as broadCastRoomChange passes it; resent is handed straight to
        // NIM.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, resent).setCallback(callback);
        return message;
    }

    /**
     * One rose to the target; no roses leads to buying roses.
     */
    public void sendSingleRose(final Activity activity, String roomId, String targetId, Gift gift, final ApiRequestCallBack<ApiResult> callBack) {
        // A null gift returns before onStart, so the caller gets no callback at all.
        if (gift == null) {
            return;
        }
        // On both the response and the failure path, onEnd runs before onSuccess or onError, so a
        // loading state is closed first.
        callBack.onStart();
        MiApi.getInstance().postGifts(targetId, gift.gift_id, 1, SendGiftsView.ViewType.LIVE_ROOM.name(), roomId).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                callBack.onEnd();
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.body());
                } else {
                    callBack.onError(MiApi.getErrorText(activity, response));
                    // This runs after onError, with a tracking key and the no-roses text; what it
                    // shows depends on the response.
                    MiApi.makeTextWithCheckCode(activity, "click_send_single_rose%page_live_love_room", activity.getString(R.string.video_call_send_invite_no_roses), response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                callBack.onEnd();
                callBack.onError(t.getMessage());
            }
        });
    }

    /**
     * Takes the member off the stage, then tells the room.
     */
    public void broadCastStageOff(Context context, Room room, String memberId, CallBack<Room> callBack) {
        CustomMsg customMsg = new CustomMsg(com.daltavia.model.live.custom.CustomMsgType.NEW_STAGE_OFF);
        // The member taken off the stage is both the actor and the target of the event.
        customMsg.account = memberId;
        customMsg.toAccount = memberId;
        broadCastRoomChange(context, room, customMsg, MiApi.getInstance().postStageOff(room.room_id, memberId), callBack);
    }

    /**
     * Opens (type 1) or closes (type 0) the member's mic, then tells the room.
     */
    public void broadCastMicSwitch(Context context, Room room, CustomMsg customMsg, int type, CallBack<Room> callBack) {
        // customMsg.account is the member whose mic changes; type goes to the server unchanged.
        broadCastRoomChange(context, room, customMsg, MiApi.getInstance().postMicSwitch(room.room_id, customMsg.account, type), callBack);
    }

    private void broadCastRoomChange(final Context context, final Room room, final CustomMsg customMsg, Call<Room> call, final CallBack<Room> callBack) {
        call.enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                // A successful response with no body is treated as an error.
                if (response.isSuccessful() && response.body() != null) {
                    // The message carries the server's fresh room state, while the room argument
                    // supplies only the chat room id to send to.
                    customMsg.room = response.body();
                    // The message is sent with no extension and no callback, so a failed send is
                    // not reported, and onSuccess follows either way.
                    sendChatRoomCustomMsg(null, context, room, customMsg, false, null);
                    callBack.onSuccess(response.body());
                } else if (!callBack.onError()) {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
                if (!callBack.onError()) {
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }
}
