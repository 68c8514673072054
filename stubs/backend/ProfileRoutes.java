// Part of the backend stand-in (stubs/backend) for the app's API server, which can't be had.
package backend;

import com.daltavia.model.ApiResult;
import com.daltavia.model.GuradianGift;
import com.daltavia.model.LiveStaus;
import com.daltavia.model.Member;
import com.daltavia.model.RelationshipStatus;
import com.daltavia.model.V2Member;
import com.daltavia.model.VideoAuth;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.model.Detail;
import com.elvavik.model.RelationshipProposal;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.ApiServer.ApiError;
import backend.ApiServer.Request;

/**
 * Endpoints of the member's own profile: reading it, changing its fields and tags, the avatar,
 * and the server's settings that give the profile pickers their options.
 */
class ProfileRoutes {

    /**
     * Form field of a detail, the configuration list of its options, the Detail field it sets.
     */
    private static final String[][] DETAILS = {
            {"member_detail[education]", "educations", "education"},
            {"member_detail[salary]", "salarys", "salary"},
            {"member_detail[marriage]", "marriages", "marriage"},
            {"member_detail[profession]", "new_profession", "profession"},
            {"member_detail[blood_type]", "blood_types", "blood_type"},
            {"member_detail[living_condition]", "living_conditions", "living_condition"},
            {"member_detail[live_with_parent]", "live_with_parent", "is_livewithparent"},
            {"member_detail[two_place_love]", "two_place_loves", "is_two_place_love"},
            {"member_relation_proposal[lowest_education]", "educations", "education"},
            {"member_relation_proposal[lowest_salary]", "salarys", "salary"},
            {"member_relation_proposal[location_id]", "province", "location"},
    };
    /**
     * Tag type ids of setTags, their names and the configuration lists of their tags.
     */
    private static final String[][] TAG_TYPES = {
            {"1", "性格特点", "character"}, {"2", "个人爱好", "interest"}, {"3", "魅力部位", "charming_parts"},
    };

    static void register(ApiServer api) {
        State state = api.state;
        Gson gson = new Gson();

        // The server's settings; no session needed.
        api.route("GET", "/v1/configurations", r -> state.configuration);

        // The member's own profile, with the cash she may withdraw.
        api.route("GET", "/v2/members/me", r -> {
            JsonObject me = gson.toJsonTree(state.members.get(r.memberId())).getAsJsonObject();
            me.addProperty("avaliable_cash", state.cash(r.memberId()));
            return me;
        });

        api.route("PUT", "/v1/members/{id}", r -> {
            V2Member m = own(state, r);
            Map<String, String> info = r.fieldsStarting("member");
            String nickname = info.get("member_info[nickname]");
            if (nickname != null && (nickname.trim().isEmpty() || nickname.length() > 8)) {
                throw new ApiError(422, 40001, "昵称须为1到8个字");
            }
            m.nickname = nickname != null ? nickname : m.nickname;
            com.netease.nimlib.sdk.LocalIm.setName(m.id, m.nickname);
            m.sex = number(info, "member_info[sex]", m.sex);
            m.age = number(info, "member_info[age]", m.age);
            m.height = number(info, "member_info[height]", m.height);
            if (info.containsKey("member_info[location_id]")) {
                m.location = ServerConfiguration.text(state.configuration, "province", number(info, "member_info[location_id]", 0));
            }
            m.wechat = info.containsKey("member[wechat]") ? info.get("member[wechat]") : m.wechat;
            m.monologue = info.containsKey("member_monologue[title]") ? info.get("member_monologue[title]") : m.monologue;
            JsonObject detail = m.detail == null ? new JsonObject() : gson.toJsonTree(m.detail).getAsJsonObject();
            JsonObject proposal = m.relationship_proposal == null ? new JsonObject()
                    : gson.toJsonTree(m.relationship_proposal).getAsJsonObject();
            for (String[] d : DETAILS) {
                if (info.containsKey(d[0])) {
                    int value = number(info, d[0], 0);
                    String text = ServerConfiguration.text(state.configuration, d[1], value);
                    (d[0].startsWith("member_detail") ? detail : proposal).addProperty(d[2], value == 0 ? "不限" : text);
                }
            }
            range(proposal, "age", info, "member_relation_proposal[start_age]", "member_relation_proposal[end_age]");
            range(proposal, "height", info, "member_relation_proposal[start_height]", "member_relation_proposal[end_height]");
            m.detail = gson.fromJson(detail, Detail.class);
            m.relationship_proposal = gson.fromJson(proposal, RelationshipProposal.class);
            return m;
        });

        api.route("PUT", "/v1/members/{id}/tags", r -> {
            V2Member m = own(state, r);
            for (String[] type : TAG_TYPES) {
                if (type[0].equals(r.field("tag_type_id"))) {
                    List<String> names = new ArrayList<>();
                    for (String id : r.fields("tag_ids[]")) {
                        String name = ServerConfiguration.text(state.configuration, type[2], Integer.parseInt(id));
                        if (name == null) {
                            throw new ApiError(422, 40001, "没有这个标签：" + id);
                        }
                        names.add(name);
                    }
                    if (m.tags == null) {
                        m.tags = new HashMap<>();
                    }
                    m.tags.put(type[1], names);
                    return null;
                }
            }
            throw new ApiError(422, 40001, "没有这类标签：" + r.field("tag_type_id"));
        });

        // The new avatar waits for review (avatar_status 0) and is served under /uploads/.
        api.route("POST", "/v1/members/me/avatar", r -> {
            V2Member m = state.members.get(r.memberId());
            if (r.files().isEmpty()) {
                throw new ApiError(422, 40001, "请选择头像");
            }
            String name = "avatar_" + m.id + "_" + state.uploads.size() + ".jpg";
            state.uploads.put(name, r.files().values().iterator().next());
            m.avatar_url = api.url() + "uploads/" + name;
            m.avatar_status = 0;
            ApiResult result = new ApiResult();
            result.avatar_url = m.avatar_url;
            return result;
        });

        // A certification video waits for review ("checking").
        api.route("POST", "/v1/video_auths", r -> {
            V2Member m = state.members.get(r.memberId());
            if (r.files().isEmpty()) {
                throw new ApiError(422, 40001, "请录制视频");
            }
            String name = "video_auth_" + m.id + "_" + state.uploads.size() + ".mp4";
            state.uploads.put(name, r.files().values().iterator().next());
            m.video_auth = new VideoAuth();
            m.video_auth.video_url = api.url() + "uploads/" + name;
            m.video_auth.status = "checking";
            return m.video_auth;
        });

        // The 15-day gift ranking of a member: its senders by roses given, the first the guardian.
        api.route("GET", "/v1/members/{id}/gift_list", r -> {
            r.memberId();
            long since = System.currentTimeMillis() - 15L * 24 * 3600 * 1000;
            Map<String, GuradianGift> senders = new LinkedHashMap<>();
            for (State.SentGift sent : state.sentGifts) {
                if (sent.to.equals(r.path("id")) && sent.at >= since) {
                    GuradianGift sender = senders.computeIfAbsent(sent.from, id -> {
                        GuradianGift g = new GuradianGift();
                        g.member = member(state.members.get(id));
                        g.gifts = new ArrayList<>();
                        return g;
                    });
                    sender.rose_count += sent.gift.price * sent.gift.count;
                    Gift same = null;
                    for (Gift g : sender.gifts) {
                        same = g.gift_id == sent.gift.gift_id ? g : same;
                    }
                    if (same == null) {
                        same = gson.fromJson(gson.toJson(sent.gift), Gift.class);
                        same.count = 0;
                        sender.gifts.add(same);
                    }
                    same.count += sent.gift.count;
                }
            }
            List<GuradianGift> ranking = new ArrayList<>(senders.values());
            ranking.sort((a, b) -> b.rose_count - a.rose_count);
            if (!ranking.isEmpty()) {
                ranking.get(0).guardian = true;
            }
            int page = r.field("page") == null ? 1 : Integer.parseInt(r.field("page"));
            return ranking.subList(Math.min(ranking.size(), (page - 1) * 20), Math.min(ranking.size(), page * 20));
        });

        // A like: the target's cards and follower count show it, and the liker's liked list.
        for (String like : new String[]{"male_like", "fe_like"}) {
            api.route("POST", "/v1/members/{id}/" + like, r -> {
                String me = r.memberId();
                if (!state.members.containsKey(r.path("id"))) {
                    throw new ApiError(404, 40004, "找不到这个会员");
                }
                state.like(me, r.path("id"), true);
                State.Chat c = state.chat(me, r.path("id"));
                if (c.msgs.isEmpty() && c.a.equals(me)) {
                    c.type = "like";
                }
                return MessageRoutes.view(state, c, me);
            });
        }

        api.route("GET", "/uploads/{name}", r -> {
            byte[] file = state.uploads.get(r.path("name"));
            if (file == null) {
                throw new ApiError(404, 404, "找不到资源");
            }
            return file;
        });
    }

    /**
     * The member of the path, who must be the signed-in one.
     */
    private static V2Member own(State state, Request r) {
        if (!r.memberId().equals(r.path("id"))) {
            throw new ApiError(403, 40003, "只能修改自己的资料");
        }
        return state.members.get(r.path("id"));
    }

    /**
     * What the profile of card shows to viewer: how the two stand, whom card sent roses to, the
     * room she is live in, and a default avatar when she has none.
     */
    static void profile(ApiServer api, String viewer, V2Member card) {
        State state = api.state;
        RelationshipStatus relation = new RelationshipStatus();
        State.FriendLink f = state.friendLink(viewer, card.id);
        if (f != null) {
            relation.is_friend = "agree".equals(f.status);
            relation.is_request = "waitting".equals(f.status) && f.from.equals(viewer);
            relation.is_requested = "waitting".equals(f.status) && f.to.equals(viewer);
            relation.friend_id = relation.is_friend ? f.id : 0;
        }
        relation.is_like = state.likes.containsKey(viewer) && Boolean.TRUE.equals(state.likes.get(viewer).get(card.id));
        relation.is_black = state.blacks(viewer).contains(card.id);
        card.member_relation = relation;
        Map<String, V2Member.MemberGift> gifts = new LinkedHashMap<>();
        for (State.SentGift sent : state.sentGifts) {
            if (sent.from.equals(card.id)) {
                V2Member.MemberGift gift = gifts.computeIfAbsent(sent.to, id -> new V2Member.MemberGift());
                gift.member = state.members.get(sent.to);
                gift.rose_count += sent.gift.price * sent.gift.count;
            }
        }
        card.member_gift_list = new ArrayList<>(gifts.values());
        for (Room room : state.rooms.values()) {
            if ("living".equals(room.status) && room.presenter != null && card.id.equals(room.presenter.id)) {
                card.live_status = new LiveStaus();
                card.live_status.room = room;
            }
        }
        for (VideoRoom room : state.videoRooms.values()) {
            if ("living".equals(room.status) && room.member != null && card.id.equals(room.member.member_id)) {
                card.live_status = new LiveStaus();
                card.live_status.video_room = room;
            }
        }
        if (card.live_status != null) {
            card.live_status.is_live = true;
            card.live_status.desc = card.live_status.room != null ? "正在直播" : "正在视频相亲";
        }
        if (card.avatar_url == null) {
            card.avatar_url = api.url() + "default/avatar.png";
        }
    }

    static Member member(V2Member m) {
        Member member = new Member();
        member.member_id = m.id;
        member.nickname = m.nickname;
        member.avatar_url = m.avatar_url;
        member.age = m.age;
        member.height = m.height;
        member.location = m.location;
        member.sex = m.sex;
        member.is_matchmaker = m.is_matchmaker;
        List<String> tags = new ArrayList<>();
        if (m.tags != null) {
            m.tags.values().forEach(tags::addAll);
        }
        member.tags = tags.toArray(new String[0]);
        return member;
    }

    private static int number(Map<String, String> info, String name, int otherwise) {
        try {
            return info.containsKey(name) ? Integer.parseInt(info.get(name)) : otherwise;
        } catch (NumberFormatException e) {
            throw new ApiError(422, 40001, name + " 须为数字");
        }
    }

    private static void range(JsonObject proposal, String field, Map<String, String> info, String from, String to) {
        if (info.containsKey(from) || info.containsKey(to)) {
            proposal.addProperty(field, number(info, from, 0) + "-" + number(info, to, 0));
        }
    }
}
