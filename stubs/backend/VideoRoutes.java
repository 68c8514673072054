// Part of the backend stand-in (stubs/backend) for the app's API server, which can't be had.
package backend;

import com.daltavia.model.ApiResult;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.Member;
import com.daltavia.model.VideoInviteCall;
import com.daltavia.model.VideoScore;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.GiftConsumeRecord;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.RoomRole;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoChatMsgResponse;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import backend.ApiServer.ApiError;
import backend.ApiServer.Request;

/**
 * Endpoints of the video blind-date rooms as their presenter and guests use them: the notice, the
 * requests for the stage, mics, hanging up and leaving, gifts, the guest's roses by the minute,
 * invites and their candidates, scores, WeChat passing and the team room's chat.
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
            return LiveRoutes.gag(state, "video_" + room.room_id, room.chat_room_id, r.field("target_id"), Integer.parseInt(r.field("expires_at")));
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
                leave(state, room, memberId);
            }
            tellRoom(room);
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
            hangUp(state, room, target);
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
            LiveRoutes.pay(state, sender, gift.price * count, "送出【" + gift.name + "】x" + count);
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
            int price = state.configuration.get("video_need_rose").getAsInt();
            LiveRoutes.pay(state, state.members.get(memberId), price, "视频相亲");
            paidMinute(state, room, memberId, price);
            return new ApiResult();
        });

        api.route("POST", "/v1/video_rooms/{room_id}/private_consume_roses", r -> {
            room(state, r);
            LiveRoutes.pay(state, state.members.get(r.memberId()), state.configuration.get("private_video_rose").getAsInt(), "私密相亲");
            return new ApiResult();
        });

        // A matchmaker opens a room (unvisible: a private one); a team's owner or manager opens
        // the team's room.
        api.route("POST", "/v1/video_rooms", r -> {
            V2Member me = state.members.get(r.memberId());
            String teamId = r.field("team_id");
            State.TeamRec team = teamId == null ? null : state.teams.get(Integer.parseInt(teamId));
            if (teamId == null ? !me.is_matchmaker
                    : team == null || !team.members.containsKey(me.id) || "common".equals(team.members.get(me.id).role)) {
                throw new ApiError(403, 40003, teamId == null ? "只有红娘可以开播" : "只有团长和管理员可以开播");
            }
            VideoRoom room = state.addVideoRoom(me, r.field("name"));
            room.unvisible = "true".equals(r.field("unvisible"));
            room.team = team == null ? null : TeamRoutes.view(state, team, me.id);
            return room;
        });

        // The presenter's (or the choosing guest's) candidates of one sex: statuses 3, 0, 10 and 11
        // are those asking for the stage, the others every member of that sex off the stage.
        api.route("GET", "/v1/video_rooms/{room_id}/candidates", r -> {
            VideoRoom room = room(state, r);
            int status = Integer.parseInt(r.field("status"));
            int sex = status >= 3 && status <= 5 || status == 10 ? 0 : 1;
            boolean asking = status == 3 || status == 0 || status == 10 || status == 11;
            List<String> requests = state.videoMicRequests.getOrDefault(room.room_id, new ArrayList<>());
            List<Member> list = new ArrayList<>();
            for (V2Member m : state.members.values()) {
                if (m.sex == sex && room.inVideoRoom(m.id) == null && (!asking || requests.contains(m.id))) {
                    list.add(candidate(state, m, requests.contains(m.id)));
                }
            }
            int from = Math.min(list.size(), Integer.parseInt(r.field("page")) * 20);
            return list.subList(from, Math.min(list.size(), from + 20)).toArray(new Member[0]);
        });

        // The presenter invites members onto the seat of their sex; an invited female guest
        // choosing the male guest invites in her own name. Each invite reaches its member as a
        // CM_VIDEO_INVITE or VIDEO_INVITE_CALL message.
        api.route("POST", "/v1/video_invites", r -> {
            String memberId = r.field("member_id");
            if (!memberId.equals(r.memberId())) {
                throw new ApiError(403, 40003, "不能以他人名义邀请");
            }
            VideoRoom room = state.videoRooms.values().stream()
                    .filter(v -> v.beLive() && (v.member.member_id.equals(memberId) || v.getInviteFemale(memberId) != null))
                    .findFirst().orElseThrow(() -> new ApiError(404, 40004, "你不在相亲房间里"));
            VideoRoomMsg msg = new VideoRoomMsg();
            msg.videoRoom = room;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.videoInviteMsg = new VideoRoomMsg.VideoInviteMsg();
            msg.videoInviteMsg.timestamp = msg.timestamp;
            msg.videoInviteMsg.is_free_invite = "true".equals(r.field("is_free_invite"));
            msg.videoInviteMsg.female_invite_male = !room.member.member_id.equals(memberId);
            msg.videoInviteMsg.ids = new HashMap<>();
            for (String targetId : r.fields("target_ids[]")) {
                V2Member target = state.members.get(targetId);
                if (target == null) {
                    throw new ApiError(404, 40004, "用户不存在");
                }
                State.RoomInvite invite = state.addVideoInvite(room, target);
                invite.free = msg.videoInviteMsg.is_free_invite;
                msg.videoInviteMsg.inviteSex = target.sex;
                msg.videoInviteMsg.ids.put(String.valueOf(invite.id), targetId);
            }
            // A member picked from the recently active or the singles (status 1, 2, 4, 5), who is
            // not watching the room, is rung with VIDEO_INVITE_CALL, which carries her own invite.
            boolean ring = String.valueOf(r.field("status")).matches("[1245]");
            for (String inviteId : msg.videoInviteMsg.ids.keySet()) {
                msg.uniq_id = ++state.videoInviteMsgs;
                CustomMsg customMsg = new CustomMsg(ring ? CustomMsgType.VIDEO_INVITE_CALL : CustomMsgType.CM_VIDEO_INVITE);
                customMsg.videoRoomMsg = new Gson().fromJson(new Gson().toJson(msg), VideoRoomMsg.class);
                if (ring) {
                    customMsg.videoInviteCall = new VideoInviteCall();
                    customMsg.videoInviteCall.id = inviteId;
                    customMsg.videoInviteCall.timestamp = msg.timestamp;
                    customMsg.videoInviteCall.unvisible = room.unvisible;
                    customMsg.videoInviteCall.female_invite_male = msg.videoInviteMsg.female_invite_male;
                    customMsg.videoInviteCall.cupid = room.member;
                    customMsg.videoInviteCall.female = room.invite_female == null ? null : room.invite_female.member;
                    customMsg.videoInviteCall.male = room.invite_male == null ? null : room.invite_male.member;
                }
                CallRoutes.send(customMsg, memberId);
            }
            return new ApiResult();
        });

        // A guest rates the presenter after a date in the room, once per invite.
        api.route("POST", "/v1/video_invites/scores", r -> {
            String key = r.memberId() + "/" + r.field("video_invite_id");
            if (state.videoScores.containsKey(key)) {
                throw new ApiError(409, 40011, "已经评价过了");
            }
            state.videoScores.put(key, r.field("target_id") + ":" + r.field("score"));
            return null;
        });

        api.route("POST", "/v1/video_calls/{id}/scores", r -> {
            VideoCall call = state.videoCalls.get(r.path("id"));
            if (call == null || call.inVideoCall(r.memberId()) == null) {
                throw new ApiError(404, 40004, "通话不存在");
            }
            state.videoScores.put(r.memberId() + "/call" + call.call_id, r.field("score"));
            return null;
        });

        // The presenter sends a guest's WeChat to the guest on the other seat, in their conversation.
        api.route("POST", "/v1/video_rooms/wechats", r -> {
            String memberId = r.memberId();
            String targetId = r.field("target_id");
            VideoRoom room = state.videoRooms.values().stream()
                    .filter(v -> v.beLive() && v.member.member_id.equals(memberId) && v.inVideoRoom(targetId) != null)
                    .findFirst().orElseThrow(() -> new ApiError(404, 40004, "嘉宾不在麦上"));
            VideoInvite other = room.getInviteMale(targetId) != null ? room.invite_female : room.invite_male;
            V2Member target = state.members.get(targetId);
            if (other == null || other.member == null) {
                throw new ApiError(404, 40004, "对面没有嘉宾");
            }
            if (target.wechat == null || target.wechat.isEmpty()) {
                throw new ApiError(422, 40001, "嘉宾没有填写微信");
            }
            State.Chat chat = state.chat(targetId, other.member.member_id);
            state.addMsg(chat, targetId, "text", "我的微信：" + target.wechat);
            return MessageRoutes.view(state, chat, memberId);
        });

        // A text to the room's chat: only the presenter and the guests on the stage speak there.
        api.route("POST", "/v1/video_rooms/{room_id}/chat_msgs", r -> {
            VideoRoom room = room(state, r);
            String memberId = r.memberId();
            if (!room.member.member_id.equals(memberId) && room.inVideoRoom(memberId) == null) {
                throw new ApiError(403, 40003, "上麦后才能发言");
            }
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(room.chat_room_id, r.field("content"));
            message.setFromAccount(memberId);
            NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
            VideoChatMsgResponse answer = new VideoChatMsgResponse();
            answer.content = r.field("content");
            answer.ext = new ExtendInfo();
            return answer;
        });
    }

    /**
     * A guest's paid minute counts for his seat. After his first, the presenter hears that he pays
     * (CM_VIDEO_INVITE_CONSUME) and the server charges him price each further minute he stays
     * seated; the minute he can't pay hangs him up.
     */
    private static void paidMinute(State state, VideoRoom room, String guestId, int price) {
        State.Seat seat = seat(state, room, guestId);
        seat.roses += price;
        if (seat.minute != null) {
            return;
        }
        CustomMsg customMsg = new CustomMsg(CustomMsgType.CM_VIDEO_INVITE_CONSUME);
        customMsg.consumeRecord = new GiftConsumeRecord();
        customMsg.consumeRecord.member = room.inVideoRoom(guestId);
        customMsg.consumeRecord.video_consume = true;
        CallRoutes.send(customMsg, guestId);
        state.chargeMinutes(seat, guestId, price, "视频相亲", state.videoMinute,
                () -> state.videoSeats.get(room.room_id + "/" + guestId) == seat && room.inVideoRoom(guestId) != null,
                () -> hangUp(state, room, guestId));
    }

    /**
     * The seat of a guest in the room, kept from when he sat down.
     */
    static State.Seat seat(State state, VideoRoom room, String guestId) {
        return state.videoSeats.computeIfAbsent(room.room_id + "/" + guestId, k -> new State.Seat());
    }

    /**
     * The guest is taken off the stage: asked to rate the presenter if seated, his seat freed.
     */
    private static void hangUp(State state, VideoRoom room, String guestId) {
        if (room.inVideoRoom(guestId) != null) {
            askForScore(state, room, guestId);
        }
        leave(state, room, guestId);
        tellRoom(room);
    }

    /**
     * The guest taken off the stage is asked to rate the presenter, for the invite that seated her:
     * the seconds she sat and the roses she paid there.
     */
    private static void askForScore(State state, VideoRoom room, String guestId) {
        CustomMsg customMsg = new CustomMsg(CustomMsgType.VIDEO_ROOM_SCORE);
        customMsg.videoScore = new VideoScore();
        customMsg.videoScore.member = room.member;
        State.Seat seat = seat(state, room, guestId);
        customMsg.videoScore.timestamp = (System.currentTimeMillis() - seat.since) / 1000;
        customMsg.videoScore.rose_count = seat.roses;
        for (State.RoomInvite invite : state.videoInvites.values()) {
            if (invite.room_id.equals(room.room_id) && invite.member_id.equals(guestId)) {
                customMsg.videoScore.videoInvited = String.valueOf(invite.id);
            }
        }
        CallRoutes.send(customMsg, room.member.member_id);
    }

    /**
     * Tells the room's chat of the room as it now stands (a VIDEO_ROOM message from the server's
     * account): the presenter and the audience see a seat taken, left or refused.
     */
    static void tellRoom(VideoRoom room) {
        CustomMsg customMsg = new CustomMsg(CustomMsgType.VIDEO_ROOM);
        customMsg.videoRoomMsg = new VideoRoomMsg();
        customMsg.videoRoomMsg.videoRoom = new Gson().fromJson(new Gson().toJson(room), VideoRoom.class);
        customMsg.videoRoomMsg.timestamp = System.currentTimeMillis() / 1000;
        LiveRoutes.toChatRoom(room.chat_room_id, customMsg, null);
    }

    private static Member candidate(State state, V2Member m, boolean requested) {
        Member member = new Member();
        member.member_id = m.id;
        member.nickname = m.nickname;
        member.avatar_url = m.avatar_url;
        member.sex = m.sex;
        member.age = m.age;
        member.height = m.height;
        member.location = m.location;
        member.requests = requested;
        member.has_rose = m.rose_count >= state.configuration.get("video_need_rose").getAsInt();
        return member;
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

    private static void leave(State state, VideoRoom room, String memberId) {
        state.videoSeats.remove(room.room_id + "/" + memberId);
        if (room.invite_male != null && room.invite_male.member != null && room.invite_male.member.member_id.equals(memberId)) {
            room.invite_male = null;
        }
        if (room.invite_female != null && room.invite_female.member != null && room.invite_female.member.member_id.equals(memberId)) {
            room.invite_female = null;
        }
    }
}
