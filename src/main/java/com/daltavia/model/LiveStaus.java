package com.daltavia.model;

/**
 * Whether a member is live now, and the words that say where.
 */
public class LiveStaus extends BaseModel {
    public boolean is_live;
    public String desc;

    public boolean is_live() {
        return is_live;
    }

    /**
     * The voice room or the video room the member is live in.
     */
    public com.daltavia.model.live.Room room;
    public com.daltavia.model.live.VideoRoom video_room;
}
