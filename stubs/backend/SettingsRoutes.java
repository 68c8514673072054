// Part of the backend stand-in (stubs/backend) for the app's API server, which can't be had.
package backend;

import com.daltavia.model.ApiResult;
import com.daltavia.model.AppVersions;
import com.daltavia.model.BlackMember;
import com.daltavia.model.live.VideoRoom;

import java.util.ArrayList;
import java.util.List;

import backend.ApiServer.ApiError;

/**
 * Endpoints of the settings area: the help text, update checks, the black list (ReportRoutes
 * changes it), the push client id, the room a push points to, and the log the app uploads.
 */
class SettingsRoutes {

    static final int BLACK_PAGE_SIZE = 20;

    static void register(ApiServer api) {
        State state = api.state;

        api.route("GET", "/v1/guide", r -> state.guide.toArray(new String[0]));

        // The newest version above the asker's, or no content when it has the newest.
        api.route("GET", "/v1/app_versions", r -> {
            String[] newest = state.appVersions.isEmpty() ? null : state.appVersions.get(state.appVersions.size() - 1);
            if (newest == null || compareVersions(newest[0], r.field("version")) <= 0) {
                return new byte[0];
            }
            AppVersions versions = new AppVersions();
            versions.desc = newest[1];
            versions.url = newest[2];
            return versions;
        });

        api.route("GET", "/v1/blacks", r -> {
            List<String> blocked = new ArrayList<>(state.blacks(r.memberId()));
            int page = r.field("page") == null ? 1 : Integer.parseInt(r.field("page"));
            List<BlackMember> list = new ArrayList<>();
            for (String id : blocked.subList(Math.min(blocked.size(), (page - 1) * BLACK_PAGE_SIZE), Math.min(blocked.size(), page * BLACK_PAGE_SIZE))) {
                BlackMember row = new BlackMember();
                row.member = state.members.get(id);
                list.add(row);
            }
            return list;
        });

        api.route("PUT", "/v1/getui_cid", r -> {
            state.getuiCids.put(r.memberId(), r.field("cid"));
            return new ApiResult();
        });

        api.route("GET", "/v1/video_rooms/{id}", r -> {
            r.memberId();
            VideoRoom room = state.videoRooms.get(r.path("id"));
            if (room == null) {
                throw new ApiError(404, 40004, "房间不存在");
            }
            return room;
        });

        api.route("POST", "/v1/logs", r -> {
            if (r.files().isEmpty()) {
                throw new ApiError(422, 40001, "没有日志");
            }
            state.logs.put(r.memberId(), r.files().values().iterator().next());
            return new ApiResult();
        });
    }

    /**
     * Compares dotted version names part by part as numbers ("6.5.10" is above "6.5.9").
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0,
                    i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
