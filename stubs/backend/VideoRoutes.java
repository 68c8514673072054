package backend;

import com.daltavia.model.live.VideoRoom;

import backend.ApiServer.ApiError;

/**
 * Endpoints of the video blind-date rooms as their presenter and guests use them.
 */
class VideoRoutes {

    static void register(ApiServer api) {
        State state = api.state;

        api.route("PUT", "/v1/video_rooms/{room_id}/notice", r -> {
            VideoRoom room = state.videoRooms.get(r.path("room_id"));
            if (room == null) {
                throw new ApiError(404, 40004, "房间不存在");
            }
            if (!room.member.member_id.equals(r.memberId())) {
                throw new ApiError(403, 40003, "只有主持人可以修改公告");
            }
            room.notice = r.field("notice");
            return room;
        });
    }
}
