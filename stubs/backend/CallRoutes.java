package backend;

import com.daltavia.model.V2Member;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import backend.ApiServer.ApiError;

/**
 * One-to-one video calls (part of the backend stand-in): the invite (in HomeRoutes) and each
 * change of a call reach the other side as a VIDEO_CALL custom message over the NIM stand-in.
 * The receiver accepts or refuses a waiting call, the caller cancels it, either side hangs up an
 * accepted one; from connected its payer pays each minute begun, and a call hung up carries its
 * length and roses. The invited member answers a video room's seat invitation.
 */
final class CallRoutes {

    private CallRoutes() {
    }

    static void register(ApiServer api) {
        State state = api.state;
        api.route("PUT", "/v1/video_calls/{id}", r -> {
            String me = r.memberId();
            VideoCall call = state.videoCalls.get(r.path("id"));
            if (call == null || call.inVideoCall(me) == null) {
                throw new ApiError(404, 40004, "通话不存在");
            }
            String status = String.valueOf(r.field("status"));
            boolean caller = me.equals(call.caller.member_id);
            boolean allowed = status.equals("hang_up") ? call.status == VideoCall.Status.ACCEPT
                    : status.matches(caller ? "cancel" : "accept|refuse") && call.status == VideoCall.Status.WAITING;
            if (!allowed) {
                // A call answered already is given back as it stands: the app reads its status.
                return call;
            }
            call.status = new Gson().fromJson(status, VideoCall.Status.class);
            ended(state, call);
            deliver(call, me, call.getTargetCupid(me).member_id);
            return call;
        });

        api.route("PUT", "/v1/video_invites/{id}", r -> answerInvite(state, r));
        api.route("PUT", "/v2/video_invites/{id}", r -> answerInvite(state, r));

        api.route("POST", "/v1/video_calls/{id}/connected", r -> {
            VideoCall call = state.videoCalls.get(r.path("id"));
            if (call == null || call.inVideoCall(r.memberId()) == null || call.status != VideoCall.Status.ACCEPT) {
                throw new ApiError(404, 40004, "通话不存在");
            }
            State.Seat paid = new State.Seat();
            if (state.callMinutes.putIfAbsent(call.call_id, paid) == null) {
                payMinutes(state, call, paid);
            }
            return call;
        });
    }

    /**
     * From connected, the payer (VideoCall.isPayer) pays video_biunique_prices for each minute
     * begun; the minute he can't pay hangs the call up, from the server's account to both sides.
     */
    private static void payMinutes(State state, VideoCall call, State.Seat paid) {
        LiveMember payer = call.isPayer(call.caller.member_id) ? call.caller : call.isPayer(call.receiver.member_id) ? call.receiver : null;
        if (payer == null) {
            return;
        }
        state.chargeMinutes(paid, payer.member_id, state.configuration.get("video_biunique_prices").getAsInt(), "视频通话", 0,
                () -> call.status == VideoCall.Status.ACCEPT, () -> {
                    call.status = VideoCall.Status.HANG_UP;
                    ended(state, call);
                    deliver(call, LiveRoutes.SERVER_ACCOUNT, null);
                });
    }

    /**
     * A call hung up holds its seconds since connected and the roses paid in it.
     */
    private static void ended(State state, VideoCall call) {
        State.Seat paid = state.callMinutes.get(call.call_id);
        if (call.status == VideoCall.Status.HANG_UP && paid != null) {
            call.duration = (int) ((System.currentTimeMillis() - paid.since) / 1000);
            call.reduce_rose = paid.roses;
        }
    }

    /**
     * The invited member answers a seat invitation (accept 1, else refuses): a man takes the seat
     * only with a minute's roses unless the invitation is free; the room hears of it, and comes back
     * with the answer in invited_info.
     */
    static Object answerInvite(State state, ApiServer.Request r) {
        V2Member me = state.members.get(r.memberId());
        State.RoomInvite invite = state.videoInvites.get(Integer.parseInt(r.path("id")));
        VideoRoom room = invite == null ? null : state.videoRooms.get(invite.room_id);
        if (room == null || !me.id.equals(invite.member_id)) {
            throw new ApiError(404, 40004, "邀请不存在");
        }
        if (!"waiting".equals(invite.status)) {
            throw new ApiError(422, 40001, "邀请已失效");
        }
        VideoInvite seat = new VideoInvite();
        seat.member = State.liveMember(me);
        boolean noRose = me.sex == 0 && !invite.free && me.rose_count < state.configuration.get("video_need_rose").getAsInt();
        invite.status = !"1".equals(r.field("accept")) ? "refused" : noRose ? "no_rose_accept" : "success";
        if ("success".equals(invite.status)) {
            VideoRoutes.seat(state, room, me.id);
            if (me.sex == 0) {
                room.invite_male = seat;
            } else {
                room.invite_female = seat;
            }
        }
        VideoRoutes.tellRoom(room);
        Gson gson = new Gson();
        VideoRoom answer = gson.fromJson(gson.toJson(room), VideoRoom.class);
        answer.invited_info = gson.fromJson(gson.toJson(seat), VideoInvite.class);
        answer.invited_info.status = invite.status;
        return answer;
    }

    /**
     * Sends the call as it now stands from one side to the other.
     */
    static void deliver(VideoCall call, String from, String to) {
        Gson gson = new Gson();
        CustomMsg customMsg = new CustomMsg(CustomMsgType.VIDEO_CALL);
        customMsg.account = from;
        customMsg.videoCall = gson.fromJson(gson.toJson(call), VideoCall.class);
        send(customMsg, from);
    }

    /**
     * Sends customMsg from a member's account over the NIM stand-in, which hands it to the member
     * logged in there; to the receiver the session is the sender's.
     */
    static void send(CustomMsg customMsg, String from) {
        IMMessage message = MessageBuilder.createCustomMessage(from, SessionTypeEnum.P2P, null, customMsg);
        message.setFromAccount(from);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }
}
