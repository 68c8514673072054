// Part of the backend stand-in (stubs/backend) for the app's API server, which can't be had.
package backend;

import com.daltavia.model.ApiResult;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.MicRequests;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomContribution;
import com.daltavia.model.live.RoomRole;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.elvavik.network.response.GiftResponse;
import com.elvavik.network.response.RoomSyncResponse;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import backend.ApiServer.ApiError;
import backend.ApiServer.Request;

/**
 * Endpoints of the audio live rooms and of gifts: a room's state, the mic requests and the stage,
 * mutes, the online count, contributions, and gifts paid with the sender's roses. Changes of the
 * stage, the requests, mutes and gifts go to the room's chat through IM, from the server's IM account.
 */
class LiveRoutes {
    /**
     * The IM account the server's broadcasts come from; no member signs in with it.
     */
    static final String SERVER_ACCOUNT = "server";

    static void register(ApiServer api) {
        State state = api.state;

        api.route("GET", "/v1/gifts", r -> {
            GiftResponse answer = new GiftResponse();
            answer.gift = state.gifts;
            answer.rose = state.gifts.get(0);
            answer.against_gift = state.gifts.get(state.gifts.size() - 1);
            answer.rose_count = state.members.get(r.memberId()).rose_count;
            return answer;
        });

        api.route("POST", "/v1/gifts", r -> {
            V2Member sender = state.members.get(r.memberId());
            V2Member target = state.members.get(r.field("target_id"));
            Gift gift = null;
            for (Gift g : state.gifts) {
                if (String.valueOf(g.gift_id).equals(r.field("gift_id"))) {
                    gift = g;
                }
            }
            if (target == null || gift == null) {
                throw new ApiError(404, 40004, "礼物或对方不存在");
            }
            if (target == sender && !gift.against) {
                throw new ApiError(422, 40001, "不能送给自己");
            }
            int count = Math.max(1, parseInt(r.field("count")));
            int roses = gift.price * count;
            pay(state, sender, roses, "送出【" + gift.name + "】x" + count);
            target.rose_count += roses;
            State.SentGift sent = state.giftSent(sender.id, target.id, gift, count);
            if ("CONVERSATION".equals(r.field("view_type"))) {
                state.giftMsg(r.field("scene_id"), sender, gift, count);
            }
            if ("LIVE_ROOM".equals(r.field("view_type")) && state.rooms.containsKey(r.field("scene_id"))) {
                state.contributions.computeIfAbsent(r.field("scene_id"), k -> new HashMap<>()).merge(sender.id, roses, Integer::sum);
                CustomMsg given = new CustomMsg(CustomMsgType.SEND_GIFT_ROSE);
                given.gift = sent.gift;
                given.toAccount = target.id;
                broadcast(state, state.rooms.get(r.field("scene_id")).chat_room_id, given, sender.id, null);
            }
            return new ApiResult();
        });

        // The room as the member sees it: is_admin tells whether she presents it.
        api.route("GET", "/v1/rooms/{room_id}", r -> {
            String memberId = r.memberId();
            Gson gson = new Gson();
            Room room = gson.fromJson(gson.toJson(room(state, r)), Room.class);
            room.is_admin = room.presenter.id.equals(memberId);
            return room;
        });

        api.route("POST", "/v1/rooms/{room_id}/sync", r -> {
            String memberId = r.memberId();
            Room room = room(state, r);
            room.online_num = parseInt(r.json("online_num"));
            room.active_num = Math.max(room.active_num, room.online_num);
            if (Boolean.parseBoolean(r.json("live_end")) && room.presenter.id.equals(memberId)) {
                room.status = "已结束";
                room.is_processing = false;
                room.blind_date_list.clear();
                state.micRequests.remove(room.room_id);
            }
            RoomSyncResponse answer = new RoomSyncResponse();
            answer.active_num = room.active_num;
            return answer;
        });

        api.route("GET", "/v1/rooms/{room_id}/mic_requests", r -> {
            r.memberId();
            return requests(state, room(state, r));
        });

        // A member asks for the mic, or takes her request back; a man pays the room's price.
        api.route("POST", "/v1/rooms/{room_id}/mic_requests", r -> {
            String memberId = r.memberId();
            Room room = room(state, r);
            MicRequests answer = new MicRequests();
            answer.member = State.liveMember(state.members.get(memberId));
            if (seat(room, memberId) != null) {
                answer.status = "approval";
                return answer;
            }
            List<MicRequests> requests = requests(state, room);
            for (Iterator<MicRequests> it = requests.iterator(); it.hasNext(); ) {
                MicRequests request = it.next();
                if (request.member.member_id.equals(memberId)) {
                    it.remove();
                    request.status = "cancel";
                    broadcast(state, room.chat_room_id, new CustomMsg(CustomMsgType.CANCEL_APPLY), memberId, String.valueOf(requests.size()));
                    return request;
                }
            }
            if (answer.member.sex == 0) {
                pay(state, state.members.get(memberId), state.configuration.get("room_request_rose").getAsInt(), "申请上麦");
            }
            answer.requests_id = String.valueOf(state.nextMicRequest++);
            answer.status = "checking";
            requests.add(answer);
            broadcast(state, room.chat_room_id, new CustomMsg(CustomMsgType.APPLY_MIC), memberId, String.valueOf(requests.size()));
            return answer;
        });

        // The presenter takes the requesting members up to the free seats.
        api.route("PUT", "/v1/rooms/{room_id}/mic_requests", r -> {
            Room room = room(state, r);
            presenter(room, r.memberId());
            List<String> ids = r.fields("requests_ids[]");
            for (Iterator<MicRequests> it = requests(state, room).iterator(); it.hasNext(); ) {
                MicRequests request = it.next();
                if (ids.contains(request.requests_id)) {
                    String position = freePosition(room);
                    if (position == null) {
                        throw new ApiError(409, 40011, "麦位已满");
                    }
                    Room.Seat seat = new Room.Seat();
                    seat.position = position;
                    seat.member = state.members.get(request.member.member_id);
                    seat.can_speak = true;
                    room.blind_date_list.add(seat);
                    it.remove();
                    CustomMsg stageOn = new CustomMsg(CustomMsgType.NEW_STAGE_ON);
                    stageOn.room = room;
                    broadcast(state, room.chat_room_id, stageOn, seat.member.id, null);
                }
            }
            return room;
        });

        api.route("POST", "/v1/rooms/{room_id}/stage_off", r -> {
            Room room = room(state, r);
            Room.Seat seat = ownOrPresenter(room, r);
            room.blind_date_list.remove(seat);
            return room;
        });

        api.route("POST", "/v1/rooms/{room_id}/mic_switch", r -> {
            Room room = room(state, r);
            ownOrPresenter(room, r).can_speak = "1".equals(r.field("type"));
            return room;
        });

        // The presenter mutes a member for expires_at minutes; 0 lifts the mute.
        api.route("POST", "/v1/rooms/{room_id}/gag", r -> {
            Room room = room(state, r);
            presenter(room, r.memberId());
            return gag(state, room.room_id, room.chat_room_id, r.field("target_id"), parseInt(r.field("expires_at")));
        });

        api.route("GET", "/v1/rooms/{room_id}/contributions", r -> {
            r.memberId();
            Room room = room(state, r);
            List<RoomContribution> list = new ArrayList<>();
            Map<String, Integer> given = state.contributions.getOrDefault(room.room_id, new HashMap<>());
            given.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(Math.max(1, parseInt(r.field("size")))).forEach(e -> {
                RoomContribution contribution = new RoomContribution();
                contribution.member = State.liveMember(state.members.get(e.getKey()));
                list.add(contribution);
            });
            return list;
        });

        api.route("GET", "/v1/extend_info", r -> {
            ExtendInfo info = new ExtendInfo();
            V2Member member = state.members.get(r.memberId());
            info.vip = member.vip;
            Room room = state.rooms.get(r.field("target_id"));
            info.is_admin = "Room".equals(r.field("target_type")) && room != null && room.presenter.id.equals(member.id);
            return info;
        });

        // A member's card with her latest moment; in a room it carries her mute there.
        api.route("GET", "/v1/members/{id}/info", r -> {
            r.memberId();
            V2Member member = state.members.get(r.path("id"));
            if (member == null) {
                throw new ApiError(404, 40004, "用户不存在");
            }
            Gson gson = new Gson();
            V2Member card = gson.fromJson(gson.toJson(member), V2Member.class);
            card.moment = MomentRoutes.latest(state, member.id);
            if ("room".equals(r.field("scene")) && state.rooms.containsKey(r.field("scene_id"))) {
                card.room_role = role(state, r.field("scene_id"), member.id);
            }
            if ("video_room".equals(r.field("scene"))) {
                card.video_room_role = role(state, "video_" + r.field("scene_id"), member.id);
                card.is_video_room_manager = state.videoManagers.getOrDefault(r.field("scene_id"), new java.util.HashSet<>()).contains(member.id);
            }
            ProfileRoutes.profile(api, r.memberId(), card);
            return card;
        });
    }

    /**
     * The room of the path; a room made without a stage or a voice channel gets them.
     */
    private static Room room(State state, Request r) {
        Room room = state.rooms.get(r.path("room_id"));
        if (room == null) {
            throw new ApiError(404, 40004, "房间不存在");
        }
        if (room.blind_date_list == null) {
            room.blind_date_list = new ArrayList<>();
        }
        if (room.channel_id == null) {
            room.channel_id = "channel_" + room.room_id;
        }
        return room;
    }

    private static List<MicRequests> requests(State state, Room room) {
        return state.micRequests.computeIfAbsent(room.room_id, k -> new ArrayList<>());
    }

    private static void presenter(Room room, String memberId) {
        if (!room.presenter.id.equals(memberId)) {
            throw new ApiError(403, 40003, "只有主持人可以操作");
        }
    }

    /**
     * The seat of target_id, which the presenter or the seated member herself may change.
     */
    private static Room.Seat ownOrPresenter(Room room, Request r) {
        String memberId = r.memberId();
        String target = r.field("target_id");
        if (!memberId.equals(target)) {
            presenter(room, memberId);
        }
        Room.Seat seat = seat(room, target);
        if (seat == null) {
            throw new ApiError(404, 40004, "不在麦上");
        }
        return seat;
    }

    private static Room.Seat seat(Room room, String memberId) {
        for (Room.Seat seat : room.blind_date_list) {
            if (seat.member.id.equals(memberId)) {
                return seat;
            }
        }
        return null;
    }

    private static String freePosition(Room room) {
        for (int i = 1; i <= 4; i++) {
            boolean taken = false;
            for (Room.Seat seat : room.blind_date_list) {
                taken |= String.valueOf(i).equals(seat.position);
            }
            if (!taken) {
                return String.valueOf(i);
            }
        }
        return null;
    }

    /**
     * Mutes the member in the room's chat for minutes, telling the room; 0 lifts the mute.
     */
    static RoomRole gag(State state, String roomId, String chatRoomId, String target, int minutes) {
        Map<String, Long> gags = state.gags.computeIfAbsent(roomId, k -> new HashMap<>());
        if (minutes > 0) {
            gags.put(target, System.currentTimeMillis() + minutes * 60_000L);
            broadcast(state, chatRoomId, new CustomMsg(CustomMsgType.NO_SPEAKING), target, null);
        } else {
            gags.remove(target);
        }
        NIMClient.getService(ChatRoomService.class).markChatRoomTempMute(true, minutes * 60L, new MemberOption(chatRoomId, target));
        return role(state, roomId, target);
    }

    static RoomRole role(State state, String roomId, String memberId) {
        RoomRole role = new RoomRole();
        role.member_id = memberId;
        Long until = state.gags.getOrDefault(roomId, new HashMap<>()).get(memberId);
        role.is_gag = until != null && until > System.currentTimeMillis();
        role.gag_expires_at = role.is_gag ? until / 1000 : 0;
        return role;
    }

    /**
     * Takes the roses from the member and records what they went to (desc) as her consume; 50002
     * when she has too few.
     */
    static void pay(State state, V2Member member, int roses, String desc) {
        if (member.rose_count < roses) {
            throw new ApiError(402, 50002, "玫瑰不足");
        }
        member.rose_count -= roses;
        state.addConsume(member.id, desc, roses);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sends the event about account to the room's chat from the server's account, with the
     * member's card in its extension as members' own messages carry theirs; the room it carries
     * is a copy, as a message carries.
     */
    private static void broadcast(State state, String chatRoomId, CustomMsg customMsg, String account, String content) {
        Gson gson = new Gson();
        customMsg.account = account;
        customMsg.content = content;
        if (customMsg.room != null) {
            customMsg.room = gson.fromJson(gson.toJson(customMsg.room), Room.class);
        }
        V2Member member = state.members.get(account);
        Map<String, Object> card = new HashMap<>();
        card.put("account", account);
        card.put("nickname", member.nickname);
        card.put("avatar", member.avatar_url);
        card.put("sex", member.sex);
        toChatRoom(chatRoomId, customMsg, card);
    }

    /**
     * Sends customMsg to a chat room from the server's account over the NIM stand-in, with the
     * card of the member it is about (none for the room itself).
     */
    static void toChatRoom(String chatRoomId, CustomMsg customMsg, Map<String, Object> card) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(chatRoomId, customMsg);
        message.setFromAccount(SERVER_ACCOUNT);
        message.setRemoteExtension(card);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
    }
}
