package com.daltavia.model.live;

/**
 * A member's role in a room: admin (status) and mute (is_gag until gag_expires_at).
 */
public class RoomRole extends BaseLiveModel {
    public enum Status {
        NORMAL, CANCEL
    }

    public String member_id;
    public String role;
    public Status status;
    public boolean is_gag;
    public long gag_expires_at;
}
