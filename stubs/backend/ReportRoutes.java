// Part of the backend stand-in (stubs/backend) for the app's API server, which can't be had.
package backend;

import com.daltavia.model.ReportData;
import com.google.gson.Gson;

import backend.ApiServer.ApiError;

/**
 * Endpoints of reports and black lists: a report is kept and blocks the member reported;
 * blocking and un-blocking change the signed-in member's black list.
 */
class ReportRoutes {

    static void register(ApiServer api) {
        State state = api.state;

        api.route("POST", "/v1/reports", r -> {
            String me = r.memberId();
            ReportData data = new Gson().fromJson(r.json, ReportData.class);
            if (data == null || data.report == null || !state.members.containsKey(data.report.reported_member_id)) {
                throw new ApiError(404, 40004, "没有这个用户");
            }
            if (me.equals(data.report.reported_member_id)) {
                throw new ApiError(422, 40001, "不能举报自己");
            }
            state.reports.add(data.report);
            // A member reported is blocked as well.
            state.blacks(me).add(data.report.reported_member_id);
            return null;
        });

        api.route("POST", "/v1/blacks", r -> {
            String target = r.field("target_id");
            if (!state.members.containsKey(target) || target.equals(r.memberId())) {
                throw new ApiError(404, 40004, "没有这个用户");
            }
            state.blacks(r.memberId()).add(target);
            return null;
        });

        api.route("DELETE", "/v1/blacks/{target_id}", r -> {
            if (!state.blacks(r.memberId()).remove(r.path("target_id"))) {
                throw new ApiError(404, 40004, "该用户不在黑名单中");
            }
            return null;
        });
    }
}
