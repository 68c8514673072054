// Part of the backend stand-in (stubs/backend) for the app's API server, which can't be had.
package backend;

import com.daltavia.model.ApiResult;
import com.daltavia.model.Permission;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoRoom;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.ApiServer.ApiError;
import backend.ApiServer.Request;

/**
 * Endpoints of the start path: sign-in (WeChat, Huawei, phone and captcha), the session's
 * re-login, and the matchmaker reception a new member is offered.
 */
class StartRoutes {

    static void register(ApiServer api) {
        State state = api.state;

        // MiAuthenticator's re-login: a token the member was given and that no later sign-in
        // replaced gets a new live session. Refused with 403, not 401, so that OkHttp does not
        // call the authenticator again from inside its own re-login.
        api.route("POST", "/v1/login", r -> {
            String memberId = state.tokens.get(r.json("token"));
            if (memberId == null || !memberId.equals(r.json("user_id"))) {
                throw new ApiError(403, ApiServer.SESSION_GONE, "登录已失效，请重新登录");
            }
            ApiResult result = new ApiResult();
            result.token = state.newSession(memberId);
            return result;
        });

        // In the stand-in the WeChat code and the Huawei access token name the account.
        api.route("POST", "/v1/auth/wechat", r -> signIn(state, "wechat:" + required(r, "code"), null));
        api.route("POST", "/v1/auth/huawei", r -> signIn(state, "huawei:" + required(r, "access_token"), r.field("data[nickname]")));

        api.route("POST", "/v1/captchas", r -> {
            String phone = phone(r);
            System.out.println("backend stand-in: SMS to " + phone + ": 验证码 " + state.newCaptcha(phone));
            return new ApiResult();
        });

        api.route("POST", "/v1/auth/phone", r -> {
            String phone = phone(r);
            String captcha = state.captcha(phone);
            if (captcha == null || !captcha.equals(r.field("captcha"))) {
                throw new ApiError(422, 40002, "验证码错误");
            }
            state.captchas.remove(phone);
            JsonObject register = signIn(state, "phone:" + phone, null);
            V2Member member = state.members.get(register.get("user_id").getAsString());
            member.phone = phone;
            member.phone_validate = true;
            return register;
        });

        // The signed-in member's phone, confirmed by the code sent to it.
        api.route("PUT", "/v1/members/me/phone", r -> {
            V2Member me = state.members.get(r.memberId());
            String phone = phone(r);
            String captcha = state.captcha(phone);
            if (captcha == null || !captcha.equals(r.field("captcha"))) {
                throw new ApiError(422, 40002, "验证码错误");
            }
            state.captchas.remove(phone);
            me.phone = phone;
            me.phone_validate = true;
            return new ApiResult();
        });

        // A room whose matchmaker host is live and whose seat for the member's sex is free.
        api.route("GET", "/v1/video_rooms/reception", r -> {
            V2Member me = state.members.get(r.memberId());
            for (VideoRoom room : state.videoRooms.values()) {
                if (room.beLive() && room.member.is_matchmaker && seat(room, me.sex) == null) {
                    return room;
                }
            }
            throw new ApiError(404, 40004, "暂时没有红娘可以连线");
        });

        // Takes the seat of the member's sex in the room; the answer carries the invite.
        api.route("POST", "/v1/video_rooms/{room_id}/reception", r -> {
            V2Member me = state.members.get(r.memberId());
            VideoRoom room = state.videoRooms.get(r.path("room_id"));
            if (room == null || !room.beLive()) {
                throw new ApiError(404, 40004, "红娘已下播");
            }
            VideoInvite seat = seat(room, me.sex);
            if (seat != null && !me.id.equals(seat.member.member_id)) {
                throw new ApiError(409, 40011, "红娘正在连线中，请稍后再试");
            }
            VideoInvite invite = new VideoInvite();
            invite.status = "success";
            invite.member = State.liveMember(me);
            VideoRoutes.seat(state, room, me.id);
            if (me.sex == 0) {
                room.invite_male = invite;
            } else {
                room.invite_female = invite;
            }
            Gson gson = new Gson();
            VideoRoom answer = gson.fromJson(gson.toJson(room), VideoRoom.class);
            answer.invited_info = invite;
            return answer;
        });
    }

    private static VideoInvite seat(VideoRoom room, int sex) {
        return sex == 0 ? room.invite_male : room.invite_female;
    }

    private static String required(Request r, String name) {
        String value = r.field(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(422, 40001, "缺少参数 " + name);
        }
        return value;
    }

    private static String phone(Request r) {
        String phone = r.field("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError(422, 40001, "手机号格式不正确");
        }
        return phone;
    }

    /**
     * The Register of a sign-in: "login" for a known member with a base profile (nickname and
     * age), else "register", which sends the app to the base-info screen.
     */
    private static JsonObject signIn(State state, String account, String nickname) {
        boolean[] wasNew = new boolean[1];
        V2Member member = state.account(account, wasNew);
        if (wasNew[0]) {
            member.nickname = nickname;
            state.registerAt.put(member.id, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        JsonObject register = new JsonObject();
        register.addProperty("user_id", member.id);
        register.addProperty("token", state.signIn(member.id));
        register.addProperty("action", !wasNew[0] && member.nickname != null && member.age > 0 ? "login" : "register");
        register.addProperty("register_at", state.registerAt.get(member.id));
        register.addProperty("nickname", member.nickname);
        register.addProperty("avatar_url", member.avatar_url);
        register.addProperty("sex", member.sex);
        register.addProperty("is_matchmaker", member.is_matchmaker);
        register.addProperty("age", member.age);
        register.addProperty("grade", member.grade);
        register.add("permission", new Gson().toJsonTree(member.permission != null ? member.permission : new Permission()));
        return register;
    }
}
