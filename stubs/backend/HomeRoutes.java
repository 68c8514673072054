// Part of the backend stand-in (stubs/backend) for the app's API server, which can't be had.
package backend;

import com.daltavia.model.Cupid;
import com.daltavia.model.Member;
import com.daltavia.model.V2Member;
import com.daltavia.model.VideoRoomHome;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.network.response.AdvCountResponse;
import com.elvavik.network.response.CreateQuestionBankResponse;
import com.elvavik.network.response.FemaleHomeResponse;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.ApiServer.ApiError;
import backend.ApiServer.Request;

/**
 * Endpoints of the home and live tabs: her member cards and their likes, the question bank, the
 * video and voice room lists, creating a voice room, matchmakers and the application to become one,
 * friend requests and one-to-one video call invites.
 */
class HomeRoutes {
    private static final int PAGE_SIZE = 20;
    private static final String[] AGREEMENT = {
            "1. 红娘须年满18周岁，如实填写资料，并录制本人的自我介绍视频。",
            "2. 红娘在视频相亲中应文明主持，不得发布违法、色情或欺诈内容。",
            "3. 违反本协议的，平台有权取消其红娘资格。",
    };

    static void register(ApiServer api) {
        State state = api.state;

        api.route("GET", "/v1/female_home", r -> {
            String me = r.memberId();
            FemaleHomeResponse home = new FemaleHomeResponse();
            home.members = cards(state, me, 0);
            home.has_question_bank = state.questionBanks.containsKey(me);
            home.follow_count = cards(state, me, 1).size();
            return home;
        });

        api.route("GET", "/v1/recommends", r -> cards(state, r.memberId(), number(r, "from")));

        api.route("POST", "/v1/likes", r -> {
            String me = r.memberId();
            if (!state.members.containsKey(r.field("target_id"))) {
                throw new ApiError(404, 40004, "找不到这个会员");
            }
            state.like(me, r.field("target_id"), Boolean.parseBoolean(r.field("like")));
            return null;
        });

        api.route("GET", "/v1/followers/count", r -> {
            AdvCountResponse count = new AdvCountResponse();
            count.count = cards(state, r.memberId(), 1).size();
            return count;
        });

        api.route("POST", "/v1/question_banks", r -> {
            String me = r.memberId();
            CreateQuestionBankResponse bank = new CreateQuestionBankResponse();
            bank.question_bank_id = state.questionBanks.computeIfAbsent(me, k -> state.questionBanks.size() + 1);
            return bank;
        });

        // One group, the square (id 0), of the rooms now live; further pages come by type 0.
        api.route("GET", "/v1/video_rooms/home", r -> {
            r.memberId();
            VideoRoomHome square = new VideoRoomHome();
            square.name = "视频相亲";
            square.videoRooms = new ArrayList<>(page(liveVideoRooms(state), 1));
            List<VideoRoomHome> groups = new ArrayList<>();
            groups.add(square);
            return groups;
        });

        api.route("GET", "/v1/video_rooms", r -> {
            r.memberId();
            return number(r, "type_id") == 0 ? page(liveVideoRooms(state), number(r, "page")) : new ArrayList<>();
        });

        api.route("GET", "/v1/rooms", r -> {
            r.memberId();
            return page(new ArrayList<>(state.rooms.values()), number(r, "page"));
        });

        api.route("POST", "/v1/rooms", r -> {
            V2Member me = state.members.get(r.memberId());
            Room room = r.json("room", Room.class);
            if (me.permission == null || !me.permission.getAudio_live()) {
                throw new ApiError(403, 40003, "你没有语音直播权限");
            }
            if (room == null || room.name == null || room.name.trim().isEmpty() || room.name.length() > 8) {
                throw new ApiError(422, 40001, "直播间名称须为1到8个字");
            }
            room.room_id = "r" + (state.rooms.size() + 1);
            room.chat_room_id = "chat_" + room.room_id;
            room.status = "直播中";
            room.is_processing = true;
            room.is_admin = true;
            room.presenter = me;
            state.rooms.put(room.room_id, room);
            return room;
        });

        api.route("GET", "/v1/matchmakers", r -> {
            String me = r.memberId();
            List<Cupid> cupids = new ArrayList<>();
            for (V2Member m : state.members.values()) {
                if (m.is_matchmaker && !m.id.equals(me)) {
                    cupids.add(cupid(state, m));
                }
            }
            return page(cupids, number(r, "page"));
        });

        api.route("GET", "/v1/cupids/{id}", r -> {
            r.memberId();
            V2Member m = state.members.get(r.path("id"));
            if (m == null || !m.is_matchmaker) {
                throw new ApiError(404, 40004, "找不到这位红娘");
            }
            return cupid(state, m);
        });

        api.route("GET", "/v1/cupid_agreement", r -> AGREEMENT);

        // The application waits for review ("checking") with the video served under /uploads/.
        api.route("POST", "/v1/cupids", r -> {
            V2Member me = state.members.get(r.memberId());
            if (r.files().isEmpty() || r.field("wechat") == null || r.field("wechat").trim().isEmpty()) {
                throw new ApiError(422, 40001, "请填写完整的申请资料");
            }
            String name = "cupid_" + me.id + "_" + state.uploads.size() + ".mp4";
            state.uploads.put(name, r.files().values().iterator().next());
            Cupid cupid = cupid(state, me);
            cupid.video_url = api.url() + "uploads/" + name;
            cupid.wechat = r.field("wechat");
            cupid.status = "checking";
            state.cupids.put(me.id, cupid);
            return cupid;
        });


        // A call to a member already in a waiting call is answered busy; a man needs a minute's roses.
        api.route("POST", "/v1/video_calls", r -> {
            V2Member me = state.members.get(r.memberId());
            V2Member target = state.members.get(r.field("target_id"));
            if (target == null) {
                throw new ApiError(404, 40004, "找不到这个会员");
            }
            VideoCall call = new VideoCall();
            call.call_id = String.valueOf(state.videoCalls.size() + 1);
            call.caller = State.liveMember(me);
            call.receiver = State.liveMember(target);
            call.timestamp = System.currentTimeMillis() / 1000;
            call.status = VideoCall.Status.WAITING;
            for (VideoCall other : state.videoCalls.values()) {
                if (other.status == VideoCall.Status.WAITING && other.inVideoCall(target.id) != null) {
                    call.status = VideoCall.Status.BUSY;
                    return call;
                }
            }
            if (me.sex != 1 && me.rose_count < state.configuration.get("video_biunique_prices").getAsInt()) {
                throw new ApiError(402, 50002, "玫瑰不足");
            }
            state.videoCalls.put(call.call_id, call);
            CallRoutes.deliver(call, me.id, target.id);
            return call;
        });
    }

    /**
     * Her cards: from 0 the members of the other sex she has not answered, 1 those of them who
     * like her.
     */
    private static List<Member> cards(State state, String me, int from) {
        V2Member self = state.members.get(me);
        List<Member> cards = new ArrayList<>();
        for (V2Member m : state.members.values()) {
            Boolean likesMe = state.likes.containsKey(m.id) ? state.likes.get(m.id).get(me) : null;
            if (m.sex != self.sex && !state.answered(me, m.id) && (from == 0 || Boolean.TRUE.equals(likesMe))) {
                cards.add(ProfileRoutes.member(m));
            }
        }
        return cards;
    }

    private static Cupid cupid(State state, V2Member m) {
        Cupid application = state.cupids.get(m.id);
        Cupid cupid = new Cupid();
        cupid.cupid_id = m.id;
        cupid.member = ProfileRoutes.member(m);
        cupid.video_url = application == null ? null : application.video_url;
        return cupid;
    }

    private static List<VideoRoom> liveVideoRooms(State state) {
        List<VideoRoom> rooms = new ArrayList<>();
        for (VideoRoom room : state.videoRooms.values()) {
            if (room.beLive()) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
    }

    private static int number(Request r, String name) {
        return r.field(name) == null ? 0 : Integer.parseInt(r.field(name));
    }
}
