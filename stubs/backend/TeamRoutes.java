// Part of the backend stand-in (stubs/backend) for the app's API server, which can't be had.
package backend;

import com.daltavia.model.ApiResult;
import com.daltavia.model.Team;
import com.daltavia.model.TeamJoin;
import com.daltavia.model.TeamLeave;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.TeamRequest;
import com.daltavia.model.V2Member;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import backend.ApiServer.ApiError;
import backend.ApiServer.Request;
import backend.State.FriendLink;
import backend.State.TeamRec;

/**
 * Endpoints of teams: the member's and the recommended ones, search, create and edit, join,
 * leave and dissolve, members and their roles, invitations of friends, files sent in a team.
 */
class TeamRoutes {

    private static final int PAGE = 20;
    private static final int MAX_OWNED = 3;

    static void register(ApiServer api) {
        State state = api.state;

        api.route("GET", "/v1/teams/mine", r -> {
            String me = r.memberId();
            List<Team> list = new ArrayList<>();
            for (TeamRec t : state.teams.values()) {
                if (t.members.containsKey(me) && !"dismiss".equals(t.status)) list.add(view(state, t, me));
            }
            return list;
        });

        api.route("GET", "/v1/teams/recommend", r -> {
            String me = r.memberId();
            List<Team> list = new ArrayList<>();
            for (TeamRec t : state.teams.values()) {
                if (!t.members.containsKey(me) && "visible".equals(t.status)) list.add(view(state, t, me));
            }
            int from = Math.min(list.size(), (Integer.parseInt(r.field("page")) - 1) * PAGE);
            return list.subList(from, Math.min(list.size(), from + PAGE));
        });

        // The words to search by: the places of the teams search finds.
        api.route("GET", "/v1/teams/keywords", r -> {
            r.memberId();
            Set<String> words = new LinkedHashSet<>();
            for (TeamRec t : state.teams.values()) {
                if ("visible".equals(t.status) && t.location != null && words.size() < 8) words.add(t.location);
            }
            return words;
        });

        // Visible teams whose name, description or place holds the keyword, or whose id it is.
        api.route("GET", "/v1/teams/search", r -> {
            String me = r.memberId();
            String keyword = String.valueOf(r.field("keyword"));
            List<Team> list = new ArrayList<>();
            for (TeamRec t : state.teams.values()) {
                boolean found = (t.name + " " + t.desc + " " + t.location).contains(keyword) || String.valueOf(t.id).equals(keyword);
                if (found && "visible".equals(t.status)) list.add(view(state, t, me));
            }
            return list;
        });

        api.route("GET", "/v1/teams/{id}", r -> view(state, team(state, r), r.memberId()));

        api.route("POST", "/v1/teams", r -> {
            String me = r.memberId();
            int owned = 0;
            for (TeamRec t : state.teams.values()) owned += me.equals(t.owner) && !"dismiss".equals(t.status) ? 1 : 0;
            if (owned >= MAX_OWNED) {
                throw new ApiError(403, 40013, "最多只能创建" + MAX_OWNED + "个群");
            }
            TeamRec t = state.addTeam(me, r.field("name"), r.field("desc"));
            edit(api, t, r);
            return view(state, t, me);
        });

        api.route("PUT", "/v1/teams/{id}", r -> {
            TeamRec t = team(state, r);
            manager(t, r.memberId());
            edit(api, t, r);
            return view(state, t, r.memberId());
        });

        // Joining costs men the configuration's roses.
        api.route("POST", "/v1/teams/{id}/join", r -> {
            TeamRec t = team(state, r);
            String me = r.memberId();
            if (!t.members.containsKey(me)) {
                pay(state, t, me);
                state.joinTeam(t, me, "common");
            }
            TeamJoin join = new TeamJoin();
            join.team_request = new TeamRequest();
            join.team_request.team_id = t.id;
            join.team_request.status = "agree";
            join.team = view(state, t, me);
            return join;
        });

        api.route("POST", "/v1/teams/{id}/leave", r -> {
            TeamRec t = team(state, r);
            String me = r.memberId();
            if (me.equals(t.owner)) {
                throw new ApiError(403, 40003, "群主不能退群，请解散该群");
            }
            TeamLeave leave = new TeamLeave();
            leave.team_id = t.id;
            leave.status = t.members.remove(me) != null ? "leave" : "not_member";
            return leave;
        });

        api.route("POST", "/v1/teams/{id}/release", r -> {
            TeamRec t = team(state, r);
            if (!r.memberId().equals(t.owner)) {
                throw new ApiError(403, 40003, "只有群主可以解散该群");
            }
            t.status = "dismiss";
            return view(state, t, r.memberId());
        });

        api.route("PUT", "/v1/teams/{id}/mute", r -> {
            TeamRec t = team(state, r);
            TeamMembers mine = member(t, r.memberId());
            if ("true".equals(r.field("mute"))) t.muted.add(r.memberId()); else t.muted.remove(r.memberId());
            return mine;
        });

        api.route("GET", "/v1/teams/{id}/members", r -> {
            List<TeamMembers> list = new ArrayList<>(team(state, r).members.values());
            int from = Math.min(list.size(), (Integer.parseInt(r.field("page")) - 1) * PAGE);
            return list.subList(from, Math.min(list.size(), from + PAGE));
        });

        api.route("PUT", "/v1/teams/{id}/members/{target_id}/role", r -> {
            TeamRec t = team(state, r);
            if (!r.memberId().equals(t.owner)) {
                throw new ApiError(403, 40003, "只有群主可以设置管理员");
            }
            TeamMembers target = member(t, r.path("target_id"));
            target.role = "manager".equals(r.field("role")) ? "manager" : "common";
            return target;
        });

        api.route("POST", "/v1/teams/{id}/members/{target_id}/remove", r -> {
            TeamRec t = team(state, r);
            manager(t, r.memberId());
            TeamMembers target = member(t, r.path("target_id"));
            if ("owner".equals(target.role)) {
                throw new ApiError(403, 40003, "不能移除群主");
            }
            t.members.remove(r.path("target_id"));
            return target;
        });

        api.route("PUT", "/v1/teams/{id}/members/{target_id}/gag", r -> {
            TeamRec t = team(state, r);
            manager(t, r.memberId());
            TeamMembers target = member(t, r.path("target_id"));
            target.gag = "true".equals(r.field("gag"));
            return target;
        });

        // The member's friends of the sex asked for who are not in the team yet.
        api.route("GET", "/v1/teams/{id}/invite_friends", r -> {
            TeamRec t = team(state, r);
            String me = r.memberId();
            List<V2Member> list = new ArrayList<>();
            for (FriendLink f : state.friendLinks.values()) {
                String other = f.from.equals(me) ? f.to : f.to.equals(me) ? f.from : null;
                V2Member friend = other == null ? null : state.members.get(other);
                if (friend != null && "agree".equals(f.status) && !t.members.containsKey(other)
                        && String.valueOf(friend.sex).equals(r.field("sex"))) {
                    list.add(friend);
                }
            }
            int from = Math.min(list.size(), (Integer.parseInt(r.field("page")) - 1) * PAGE);
            return list.subList(from, Math.min(list.size(), from + PAGE));
        });

        // An invitation, sent to the friend as a message of their conversation.
        api.route("POST", "/v1/teams/{id}/invites", r -> {
            TeamRec t = team(state, r);
            String me = r.memberId();
            member(t, me);
            String target = r.field("target_id");
            if (!state.members.containsKey(target)) {
                throw new ApiError(404, 40004, "没有这个会员");
            }
            TeamRequest invite = state.addInvite(t);
            state.addMsg(state.chat(me, target), me, "teaminvite", null).teaminvite = invite;
            return invite;
        });

        api.route("PUT", "/v1/teams/{id}/invites/{invite_id}", r -> {
            TeamRec t = team(state, r);
            String me = r.memberId();
            TeamRequest invite = t.invites.get(Integer.parseInt(r.path("invite_id")));
            if (invite == null) {
                throw new ApiError(404, 40004, "邀请不存在");
            }
            if ("waitting".equals(invite.status)) {
                invite.status = "agree".equals(r.field("status")) ? "agree" : "refuse";
                if ("agree".equals(invite.status) && !t.members.containsKey(me)) {
                    state.joinTeam(t, me, "common");
                }
            }
            TeamJoin join = new TeamJoin();
            join.team_invite = invite;
            join.team = view(state, t, me);
            return join;
        });

        api.route("POST", "/v1/teams/{id}/files", r -> {
            TeamRec t = team(state, r);
            member(t, r.memberId());
            if (r.files().isEmpty()) {
                throw new ApiError(422, 40001, "文件为空");
            }
            String name = "team_" + t.id + "_" + state.uploads.size();
            state.uploads.put(name, r.files().values().iterator().next());
            ApiResult result = new ApiResult();
            result.avatar_url = api.url() + "uploads/" + name;
            return result;
        });
    }

    private static TeamRec team(State state, Request r) {
        TeamRec t = state.teams.get(Integer.parseInt(r.path("id")));
        if (t == null) {
            throw new ApiError(404, 40004, "群组不存在");
        }
        return t;
    }

    private static TeamMembers member(TeamRec t, String memberId) {
        TeamMembers m = t.members.get(memberId);
        if (m == null) {
            throw new ApiError(403, 40003, "你不在该群中");
        }
        return m;
    }

    private static void manager(TeamRec t, String memberId) {
        if ("common".equals(member(t, memberId).role)) {
            throw new ApiError(403, 40003, "只有群主和管理员可以这样做");
        }
    }

    private static void pay(State state, TeamRec t, String memberId) {
        V2Member m = state.members.get(memberId);
        if (m.sex == 0) {
            LiveRoutes.pay(state, m, state.configuration.get("join_team_rose").getAsInt(), "加入群组【" + t.name + "】");
        }
    }

    /**
     * Sets what the create and edit forms send: name, description, place, status, avatar.
     */
    private static void edit(ApiServer api, TeamRec t, Request r) {
        t.name = r.field("name") != null ? r.field("name") : t.name;
        t.desc = r.field("desc") != null ? r.field("desc") : t.desc;
        if (t.name == null || t.name.trim().isEmpty()) {
            throw new ApiError(422, 40001, "请填写群名称");
        }
        if (r.field("location_id") != null && !"0".equals(r.field("location_id"))) {
            t.location = ServerConfiguration.text(api.state.configuration, "province", Integer.parseInt(r.field("location_id")));
        }
        t.status = r.field("status") != null ? r.field("status") : t.status;
        if (!r.files().isEmpty()) {
            String name = "team_avatar_" + t.id + "_" + api.state.uploads.size();
            api.state.uploads.put(name, r.files().values().iterator().next());
            t.avatar_url = api.url() + "uploads/" + name;
        }
    }

    static Team view(State state, TeamRec t, String me) {
        Team team = new Team();
        team.id = t.id;
        team.tid = "team_" + t.id;
        team.name = t.name;
        team.desc = t.desc;
        team.avatar_url = t.avatar_url;
        team.location = t.location;
        team.status = t.status;
        team.member = state.members.get(t.owner);
        TeamMembers mine = t.members.get(me);
        team.is_team_member = mine != null;
        team.role = mine == null ? null : mine.role;
        team.teams_members = new ArrayList<>(t.members.values());
        team.total_count = t.members.size();
        for (TeamMembers m : t.members.values()) team.female_count += m.member != null && m.member.sex == 1 ? 1 : 0;
        team.video_room = state.videoRooms.values().stream()
                .filter(v -> v.beLive() && v.team != null && v.team.id == t.id).findFirst().orElse(null);
        return team;
    }
}
