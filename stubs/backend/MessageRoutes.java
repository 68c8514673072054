// Part of the backend stand-in (stubs/backend) for the app's API server, which can't be had.
package backend;

import com.daltavia.model.Answer;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Friend;
import com.daltavia.model.MemberConversation;
import com.daltavia.model.Msg;
import com.daltavia.model.NewConversation;
import com.daltavia.model.RelationshipStatus;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import backend.ApiServer.ApiError;
import backend.ApiServer.Request;
import backend.State.Chat;
import backend.State.FriendLink;

/**
 * Endpoints of one-to-one conversations, their messages, and friends with their requests.
 */
class MessageRoutes {

    private static final int PAGE = 20;

    static void register(ApiServer api) {
        State state = api.state;
        registerVideoBlindDates(api);
        registerPrivateMsgs(api);

        // The member's conversations; type "likes" lists those with the members she liked.
        api.route("GET", "/v1/conversations", r -> {
            String me = r.memberId();
            boolean likes = "likes".equals(r.field("type"));
            String keyword = r.field("keyword");
            List<NewConversation> list = new ArrayList<>();
            int liked = 0;
            for (Map.Entry<String, Boolean> like : state.likes.getOrDefault(me, Collections.emptyMap()).entrySet()) {
                Chat c = state.chat(me, like.getKey());
                if (like.getValue() && !c.closed.contains(me)) {
                    liked++;
                    if (likes) list.add(view(state, c, me));
                }
            }
            for (Chat c : likes ? Collections.<Chat>emptyList() : state.chats.values()) {
                boolean mine = c.a.equals(me) || c.b.equals(me);
                if (mine && !c.closed.contains(me) && !c.msgs.isEmpty()
                        && (keyword == null || String.valueOf(state.members.get(c.other(me)).nickname).contains(keyword))) {
                    list.add(0, view(state, c, me));
                }
            }
            if (!likes && liked > 0 && keyword == null) {
                NewConversation entry = new NewConversation();
                entry.setConversation_type(NewConversation.Type.LIKES_LIST);
                entry.setLast_msg(liked + "人");
                list.add(0, entry);
            }
            return page(list, r);
        });

        api.route("GET", "/v1/conversations/search", r -> {
            String me = r.memberId();
            if (!state.members.containsKey(r.field("member_id"))) {
                throw new ApiError(404, 40004, "没有这个会员");
            }
            Chat c = state.chat(me, r.field("member_id"));
            c.closed.remove(me);
            return view(state, c, me);
        });

        api.route("GET", "/v1/conversations/{id}", r -> view(state, chat(state, r), r.memberId()));

        // Action 0 removes the conversation from the member's list, 1 opens free chat (VIP only).
        api.route("PUT", "/v1/conversations/{id}/switch", r -> {
            Chat c = chat(state, r);
            String me = r.memberId();
            if ("0".equals(r.field("action"))) {
                c.closed.add(me);
            } else if (state.members.get(me).vip) {
                c.free_chat = true;
            } else {
                throw new ApiError(403, 50051, "开通VIP后可以免费聊天");
            }
            return view(state, c, me);
        });

        // Newest first, a page older than msg_id; reading clears the member's unread count.
        api.route("GET", "/v1/conversations/{id}/msgs", r -> {
            Chat c = chat(state, r);
            c.unread.remove(r.memberId());
            String before = r.field("msg_id");
            List<Msg> list = new ArrayList<>();
            for (int i = c.msgs.size() - 1; i >= 0 && list.size() < PAGE; i--) {
                if (before == null || c.msgs.get(i).msg_id < Integer.parseInt(before)) {
                    list.add(c.msgs.get(i));
                }
            }
            return list;
        });

        api.route("POST", "/v1/conversations/{id}/msgs", r -> {
            Chat c = chat(state, r);
            String type = r.field("meta_type");
            String content = r.field("meta[content]");
            byte[] file = r.files().get("meta[content]");
            if (file != null) {
                String name = type + "_" + c.id + "_" + state.uploads.size();
                state.uploads.put(name, file);
                content = api.url() + "uploads/" + name;
            }
            if (content == null || content.isEmpty()) {
                throw new ApiError(422, 40001, "不能发送空的内容");
            }
            return state.addMsg(c, r.memberId(), type, content);
        });

        api.route("POST", "/v1/conversations/{id}/answers", r -> {
            Msg msg = state.addMsg(chat(state, r), r.memberId(), "answer", null);
            msg.answer = new Answer();
            msg.answer.answer_id = Integer.parseInt(r.field("answer_id"));
            return msg;
        });

        // type "friends": the member's friends; "in" and "out": the requests she got and sent.
        api.route("GET", "/v1/friends", r -> {
            String me = r.memberId();
            String type = r.field("type");
            String keyword = r.field("keyword");
            List<Friend> list = new ArrayList<>();
            for (FriendLink f : state.friendLinks.values()) {
                boolean mine = f.from.equals(me) || f.to.equals(me);
                boolean wanted = "in".equals(type) ? f.to.equals(me) : "out".equals(type) ? f.from.equals(me)
                        : mine && "agree".equals(f.status);
                V2Member other = state.members.get(f.from.equals(me) ? f.to : f.from);
                if (wanted && (keyword == null || String.valueOf(other.nickname).contains(keyword))) {
                    list.add(friend(state, f, me));
                }
            }
            Collections.reverse(list);
            return page(list, r);
        });

        // A friend request costs the configuration's roses; a request the other sent is agreed.
        api.route("POST", "/v1/friend_requests", r -> {
            String me = r.memberId();
            String target = r.field("target_id");
            if (!state.members.containsKey(target) || target.equals(me)) {
                throw new ApiError(404, 40004, "没有这个会员");
            }
            FriendLink f = state.friendLink(me, target);
            if (f != null && "agree".equals(f.status)) {
                throw new ApiError(409, 40011, "你们已经是好友了");
            }
            if (f != null && f.to.equals(me)) {
                f.status = "agree";
            } else if (f == null || "refuse".equals(f.status)) {
                LiveRoutes.pay(state, state.members.get(me), state.configuration.get("friend_request_rose_count").getAsInt(), "好友申请");
                state.friendLinks.remove(f == null ? 0 : f.id);
                state.addFriendLink(me, target);
            }
            return Collections.singletonMap("conversation_id", state.chat(me, target).id);
        });

        api.route("PUT", "/v1/friends/{id}", r -> {
            FriendLink f = state.friendLinks.get(Integer.parseInt(r.path("id")));
            String me = r.memberId();
            if (f == null || !f.to.equals(me)) {
                throw new ApiError(404, 40004, "没有这个好友请求");
            }
            f.status = "agree".equals(r.field("status")) ? "agree" : "refuse";
            return friend(state, f, me);
        });

        api.route("DELETE", "/v1/friends/{id}", r -> {
            FriendLink f = state.friendLinks.get(Integer.parseInt(r.path("id")));
            String me = r.memberId();
            if (f == null || !f.from.equals(me) && !f.to.equals(me)) {
                throw new ApiError(404, 40004, "没有这个好友");
            }
            state.friendLinks.remove(f.id);
            return friend(state, f, me);
        });
    }

    /**
     * Video blind dates: an invitation into the inviter's video room, sent as a message of their
     * conversation; the invited member accepts or refuses it, the inviter may cancel it. Each
     * change reaches both sides as a VIDEO_BLIND_DATE_REQUEST custom message.
     */
    static void registerVideoBlindDates(ApiServer api) {
        State state = api.state;
        api.route("POST", "/v1/video_blind_dates", r -> {
            String me = r.memberId();
            V2Member target = state.members.get(r.field("target_id"));
            VideoRoom room = state.videoRooms.get(String.valueOf(r.field("video_room_id")));
            for (VideoRoom hosted : state.videoRooms.values()) {
                room = room == null && hosted.member != null && me.equals(hosted.member.member_id) ? hosted : room;
            }
            if (target == null || room == null) {
                throw new ApiError(404, 40004, target == null ? "没有这个会员" : "请先开启视频相亲");
            }
            VideoBlindDateRequest request = new VideoBlindDateRequest();
            request.id = String.valueOf(state.videoBlindDates.size() + 1);
            request.initiator = State.liveMember(state.members.get(me));
            request.target = State.liveMember(target);
            request.video_room = room;
            request.status = VideoBlindDateRequest.Status.WAITING;
            request.timestamp = System.currentTimeMillis() / 1000;
            state.videoBlindDates.put(request.id, request);
            state.addMsg(state.chat(me, target.id), me, "video_blind_date_request", null).videoBlindDateRequest = request;
            deliver(request, me);
            return request;
        });

        api.route("PUT", "/v1/video_blind_dates/{id}", r -> {
            VideoBlindDateRequest request = state.videoBlindDates.get(r.path("id"));
            String me = r.memberId();
            String result = String.valueOf(r.field("result"));
            boolean mine = request != null && ("cancel".equals(result) ? request.initiator.member_id : request.target.member_id).equals(me);
            if (!mine || !result.matches("accept|refuse|cancel")) {
                throw new ApiError(403, 40003, "不能这样回复这个邀请");
            }
            if (request.status != VideoBlindDateRequest.Status.WAITING) {
                throw new ApiError(422, 40001, "邀请已失效");
            }
            request.status = VideoBlindDateRequest.Status.valueOf(result.toUpperCase());
            deliver(request, me);
            return request;
        });
    }

    /**
     * Sends the request as it now stands to both sides from the server's account, so that the
     * member who acted (from) gets it too: the requester her waiting copy and each answer.
     */
    private static void deliver(VideoBlindDateRequest request, String from) {
        Gson gson = new Gson();
        CustomMsg customMsg = new CustomMsg(CustomMsgType.VIDEO_BLIND_DATE_REQUEST);
        customMsg.account = from;
        customMsg.videoBlindDateRequest = gson.fromJson(gson.toJson(request), VideoBlindDateRequest.class);
        CallRoutes.send(customMsg, LiveRoutes.SERVER_ACCOUNT);
    }

    /**
     * The message centre: a sender's private messages to the member, newest first, and marking
     * them read.
     */
    static void registerPrivateMsgs(ApiServer api) {
        State state = api.state;
        api.route("GET", "/v1/private_msgs", r -> {
            String me = r.memberId();
            List<JsonObject> list = new ArrayList<>();
            for (Map<String, String> msg : state.privateMsgs) {
                if (me.equals(msg.get("to")) && msg.get("from").equals(r.field("sender_id"))) {
                    JsonObject chat = new JsonObject();
                    chat.addProperty("id", Integer.parseInt(msg.get("id")));
                    JsonObject from = new JsonObject();
                    from.addProperty("id", msg.get("from"));
                    chat.add("from", from);
                    chat.addProperty("content", msg.get("content"));
                    chat.addProperty("created_at", msg.get("created_at"));
                    list.add(0, chat);
                }
            }
            JsonObject page = new JsonObject();
            page.add("private_msgs", new Gson().toJsonTree(page(list, r)));
            return page;
        });

        api.route("PUT", "/v1/private_msgs/read", r -> {
            String me = r.memberId();
            for (Map<String, String> msg : state.privateMsgs) {
                if (me.equals(msg.get("to")) && msg.get("from").equals(r.field("sender_id"))) msg.put("read", "true");
            }
            return new ApiResult();
        });
    }

    private static Chat chat(State state, Request r) {
        Chat c = state.chats.get(Integer.parseInt(r.path("id")));
        String me = r.memberId();
        if (c == null || !c.a.equals(me) && !c.b.equals(me)) {
            throw new ApiError(404, 40004, "会话不存在");
        }
        return c;
    }

    private static <T> List<T> page(List<T> list, Request r) {
        int page = r.field("page") == null ? 1 : Integer.parseInt(r.field("page"));
        int from = Math.min(list.size(), (page - 1) * PAGE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }

    static NewConversation view(State state, Chat c, String me) {
        NewConversation n = new NewConversation();
        n.setId(c.id);
        n.setQa(c.qa);
        n.setFree_chat(c.free_chat);
        Boolean like = state.likes.getOrDefault(me, Collections.emptyMap()).get(c.other(me));
        n.setConversation_type("system_msg".equals(c.type) ? NewConversation.Type.SYSTEM_MSG
                : c.msgs.isEmpty() && Boolean.TRUE.equals(like) ? NewConversation.Type.LIKE : NewConversation.Type.NORMAL);
        n.setMember_conversation(side(state, me, c.unread));
        n.setTarget_conversation(side(state, c.other(me), c.unread));
        Msg last = c.msgs.isEmpty() ? null : c.msgs.get(c.msgs.size() - 1);
        n.setLast_msg(last == null ? null : last.text != null ? last.text.content : "[" + last.meta_type + "]");
        RelationshipStatus relation = new RelationshipStatus();
        FriendLink f = state.friendLink(me, c.other(me));
        if (f != null) {
            relation.is_friend = "agree".equals(f.status);
            relation.is_request = "waitting".equals(f.status) && f.from.equals(me);
            relation.is_requested = "waitting".equals(f.status) && f.to.equals(me);
            relation.friend_id = relation.is_friend ? f.id : 0;
        }
        relation.is_like = Boolean.TRUE.equals(like);
        relation.is_black = state.blacks(me).contains(c.other(me));
        n.setMember_relation(relation);
        return n;
    }

    private static MemberConversation side(State state, String memberId, Map<String, Integer> unread) {
        MemberConversation side = new MemberConversation();
        side.setMember(state.members.get(memberId));
        side.setUnread_count(unread.getOrDefault(memberId, 0));
        return side;
    }

    private static Friend friend(State state, FriendLink f, String me) {
        Friend friend = new Friend();
        friend.id = f.id;
        friend.status = f.status;
        String other = f.from.equals(me) ? f.to : f.from;
        friend.member = state.members.get(other);
        friend.conversation_id = state.chat(me, other).id;
        return friend;
    }
}
