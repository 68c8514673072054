// Part of the backend stand-in (stubs/backend) for the app's API server, which can't be had.
package backend;

import com.daltavia.model.Moment;
import com.daltavia.model.MomentImage;
import com.daltavia.model.V2Member;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.ApiServer.ApiError;
import backend.ApiServer.Request;

/**
 * Endpoints of moments: the feed and a member's moments (newest first, ten a page, after the
 * moment_id of the last one loaded), posting with images or a video, praise and delete.
 */
class MomentRoutes {
    private static final int PAGE = 10;

    static void register(ApiServer api) {
        State state = api.state;

        api.route("GET", "/v1/moments", r -> page(state, r, null));

        api.route("GET", "/v1/members/{id}/moments", r -> page(state, r, r.path("id")));

        api.route("POST", "/v1/moments", r -> {
            String memberId = r.memberId();
            String content = r.field("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiError(422, 40001, "请输入动态内容");
            }
            Moment m = new Moment();
            m.moment_id = String.valueOf(state.nextMomentId++);
            m.content = content;
            m.status = "show";
            m.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            m.member = state.members.get(memberId);
            for (Map.Entry<String, byte[]> file : r.files().entrySet()) {
                String name = "moment_" + m.moment_id + "_" + state.uploads.size() + (file.getKey().equals("video") ? ".mp4" : ".jpg");
                state.uploads.put(name, file.getValue());
                if (file.getKey().equals("video")) {
                    m.moment_video = new Moment.MomentVideo();
                    m.moment_video.url = api.url() + "uploads/" + name;
                } else {
                    MomentImage image = new MomentImage();
                    image.url = api.url() + "uploads/" + name;
                    m.moment_images.add(image);
                }
            }
            state.moments.put(m.moment_id, m);
            state.praises.put(m.moment_id, new HashSet<>());
            return view(state, m, memberId);
        });

        api.route("PUT", "/v1/moments/{id}/praise", r -> {
            String memberId = r.memberId();
            Moment m = find(state, r.path("id"));
            Set<String> praised = state.praises.get(m.moment_id);
            if ("like".equals(r.field("operate"))) {
                praised.add(memberId);
            } else {
                praised.remove(memberId);
            }
            return view(state, m, memberId);
        });

        api.route("DELETE", "/v1/moments/{id}", r -> {
            String memberId = r.memberId();
            Moment m = find(state, r.path("id"));
            if (!m.member.id.equals(memberId)) {
                throw new ApiError(403, 40003, "只能删除自己的动态");
            }
            m.status = Moment.Status.HIDE.getValue();
            return view(state, m, memberId);
        });
    }

    private static List<Moment> page(State state, Request r, String authorId) {
        String memberId = r.memberId();
        int after = Integer.parseInt(r.field("moment_id") == null ? "0" : r.field("moment_id"));
        List<Moment> page = new ArrayList<>();
        List<Moment> all = new ArrayList<>(state.moments.values());
        for (int i = all.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            Moment m = all.get(i);
            if (!"hide".equals(m.status) && (after == 0 || Integer.parseInt(m.moment_id) < after)
                    && (authorId == null || authorId.equals(m.member.id))) {
                page.add(view(state, m, memberId));
            }
        }
        return page;
    }

    /**
     * The member's latest visible moment as her profile shows it: its images (none for a text or
     * video moment) and text, with how many visible moments she has; null when she has none.
     */
    static V2Member.MemberMoment latest(State state, String authorId) {
        V2Member.MemberMoment latest = null;
        for (Moment m : state.moments.values()) {
            if (!"hide".equals(m.status) && authorId.equals(m.member.id)) {
                int count = latest == null ? 1 : latest.count + 1;
                latest = new V2Member.MemberMoment();
                latest.image = m.moment_images;
                latest.content = m.content;
                latest.count = count;
            }
        }
        return latest;
    }

    private static Moment find(State state, String id) {
        Moment m = state.moments.get(id);
        if (m == null || "hide".equals(m.status)) {
            throw new ApiError(404, 40004, "动态不存在");
        }
        return m;
    }

    /**
     * The moment as the member sees it: the author's profile now, the praise count and whether
     * the member praised it.
     */
    private static Moment view(State state, Moment m, String memberId) {
        Gson gson = new Gson();
        Moment copy = gson.fromJson(gson.toJson(m), Moment.class);
        copy.member = state.members.get(m.member.id);
        // A matchmaker's cupid id is her member id (HomeRoutes).
        copy.cupid_id = copy.member.is_matchmaker ? copy.member.id : null;
        copy.like_count = state.praises.get(m.moment_id).size();
        copy.is_like = state.praises.get(m.moment_id).contains(memberId);
        return copy;
    }
}
