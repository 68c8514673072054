package backend;

import com.daltavia.model.ApiResult;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.RoomRole;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import backend.ApiServer.ApiError;
import backend.ApiServer.Request;

/**
 * Endpoints of the video blind-date rooms as their presenter and guests use them: the notice, the
 * requests for the stage, mics, hanging up and leaving, gifts, and the guest's roses by the minute.
 */
class VideoRoutes {

    static void register(ApiServer api) {
        State state = api.state;

        api.route("PUT", "/v1/video_rooms/{room_id}/notice", r -> {
            VideoRoom room = presented(state, r);
            room.notice = r.field("notice");
            return room;
        });

        // The presenter makes a member a manager of the room (status normal) or takes it back.
        api.route("POST", "/v1/video_rooms/{room_id}/roles", r -> {
            VideoRoom room = presented(state, r);
            String target = r.field("target_id");
            boolean manager = "normal".equals(r.field("status"));
            if (manager) {
                state.videoManagers.computeIfAbsent(room.room_id, k -> new HashSet<>()).add(target);
            } else {
                state.videoManagers.getOrDefault(room.room_id, new HashSet<>()).remove(target);
            }
            RoomRole role = LiveRoutes.role(state, "video_" + room.room_id, target);
            role.role = r.field("role");
            role.status = manager ? RoomRole.Status.NORMAL : RoomRole.Status.CANCEL;
            return role;
        });

        // The presenter or a manager mutes a member for expires_at minutes; 0 lifts the mute.
        api.route("POST", "/v1/video_rooms/{room_id}/gag", r -> {
            VideoRoom room = room(state, r);
            String memberId = r.memberId();
            if (!room.member.member_id.equals(memberId) && !state.videoManagers.getOrDefault(room.room_id, new HashSet<>()).contains(memberId)) {
                throw new ApiError(403, 40003, "只有主持人和管理员可以禁言");
            }
            return LiveRoutes.gag(state, "video_" + room.room_id, room.chat_room_id, room.member.member_id, r.field("target_id"), Integer.parseInt(r.field("expires_at")));
        });

        api.route("POST", "/v1/video_rooms/{room_id}/mic_requests", r -> {
            VideoRoom room = room(state, r);
            String memberId = r.memberId();
            List<String> requests = state.videoMicRequests.computeIfAbsent(room.room_id, k -> new ArrayList<>());
            if (!requests.contains(memberId)) {
                requests.add(memberId);
            }
            room.requested = true;
            return room;
        });

        // The presenter leaving ends the room; a guest leaving frees her seat.
        api.route("POST", "/v1/video_rooms/{room_id}/exit", r -> {
            VideoRoom room = room(state, r);
            String memberId = r.memberId();
            if (room.member.member_id.equals(memberId)) {
                room.status = "end";
                room.invite_male = null;
                room.invite_female = null;
            } else {
                leave(room, memberId);
            }
            return room;
        });

        api.route("POST", "/v1/video_rooms/{room_id}/mic", r -> {
            VideoRoom room = presented(state, r);
            LiveMember target = room.inVideoRoom(r.field("target_id"));
            if (target == null) {
                throw new ApiError(404, 40004, "不在麦上");
            }
            target.mic_off = !"1".equals(r.field("mic_state"));
            return room;
        });

        // The presenter hangs up a guest, or a guest herself.
        api.route("POST", "/v1/video_rooms/{room_id}/hang_up", r -> {
            VideoRoom room = room(state, r);
            String memberId = r.memberId();
            String target = r.field("target_id");
            if (!memberId.equals(target) && !room.member.member_id.equals(memberId)) {
                throw new ApiError(403, 40003, "只有主持人可以挂断嘉宾");
            }
            leave(room, target);
            return room;
        });

        api.route("POST", "/v1/video_rooms/{room_id}/gifts", r -> {
            room(state, r);
            V2Member sender = state.members.get(r.memberId());
            V2Member target = state.members.get(r.field("target_id"));
            Gift gift = state.gifts.stream().filter(g -> String.valueOf(g.gift_id).equals(r.field("gift_id"))).findFirst().orElse(null);
            if (target == null || gift == null) {
                throw new ApiError(404, 40004, "礼物或对方不存在");
            }
            int count = Math.max(1, Integer.parseInt(r.field("count")));
            LiveRoutes.pay(sender, gift.price * count);
            target.rose_count += gift.price * count;
            state.giftSent(sender.id, target.id, gift, count);
            return new ApiResult();
        });

        // A guest on stage pays the minute of the date; type 1 goes on after her experience card.
        api.route("POST", "/v1/video_rooms/{room_id}/consume_roses", r -> {
            VideoRoom room = room(state, r);
            String memberId = r.memberId();
            if (room.inVideoRoom(memberId) == null) {
                throw new ApiError(404, 40004, "不在麦上");
            }
            VideoInvite invite = room.inVideoInvide(memberId);
            if (invite != null && invite.card != null && "0".equals(r.field("type"))) {
                return new ApiResult();
            }
            LiveRoutes.pay(state.members.get(memberId), state.configuration.get("video_need_rose").getAsInt());
            return new ApiResult();
        });

        api.route("POST", "/v1/video_rooms/{room_id}/private_consume_roses", r -> {
            room(state, r);
            LiveRoutes.pay(state.members.get(r.memberId()), state.configuration.get("private_video_rose").getAsInt());
            return new ApiResult();
        });
    }

    private static VideoRoom room(State state, Request r) {
        VideoRoom room = state.videoRooms.get(r.path("room_id"));
        if (room == null) {
            throw new ApiError(404, 40004, "房间不存在");
        }
        return room;
    }

    private static VideoRoom presented(State state, Request r) {
        VideoRoom room = room(state, r);
        if (!room.member.member_id.equals(r.memberId())) {
            throw new ApiError(403, 40003, "只有主持人可以操作");
        }
        return room;
    }

    private static void leave(VideoRoom room, String memberId) {
        if (room.invite_male != null && room.invite_male.member != null && room.invite_male.member.member_id.equals(memberId)) {
            room.invite_male = null;
        }
        if (room.invite_female != null && room.invite_female.member != null && room.invite_female.member.member_id.equals(memberId)) {
            room.invite_female = null;
        }
    }
}
