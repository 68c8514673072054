package com.daltavia.model.live.custom;

import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.VideoRoom;

import java.util.HashMap;

/**
 * What a video room message carries: the room, a guest count for the presenter
 * (videoRoomMember, "3/5;1/2" for the two sides) and, for an invitation, videoInviteMsg. uniq_id
 * tells one message from another; timestamp is when it was sent, in seconds.
 */
public class VideoRoomMsg extends BaseLiveModel {
    public long uniq_id;
    public long timestamp;
    public VideoRoom videoRoom;
    public String videoRoomMember;
    public VideoInviteMsg videoInviteMsg;

    /**
     * An invitation of guests of sex inviteSex. ids maps each invitation's id to the member it
     * invites; it stays open for TIMEOUT seconds from timestamp.
     */
    public static class VideoInviteMsg extends BaseLiveModel {
        public static final int TIMEOUT = 30;

        public int inviteSex;
        public HashMap<String, String> ids;
        public boolean is_free_invite;
        public boolean female_invite_male;
        public long timestamp;

        public boolean isTimeout() {
            return System.currentTimeMillis() / 1000 - timestamp > TIMEOUT;
        }

        /**
         * The id of the invitation sent to this member, or null.
         */
        public String getVideoInviteId(String memberId) {
            if (ids != null && memberId != null) {
                for (String key : ids.keySet()) {
                    if (memberId.equals(ids.get(key))) {
                        return key;
                    }
                }
            }
            return null;
        }
    }
}
