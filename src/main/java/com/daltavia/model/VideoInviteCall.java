package com.daltavia.model;

import com.daltavia.model.live.LiveMember;

/**
 * An invitation into a video room, from its matchmaker (cupid) to a female or male guest.
 * timestamp is when it was sent, in seconds; it stays open for TIMEOUT seconds.
 */
public class VideoInviteCall extends BaseModel {
    public static final int TIMEOUT = 30;

    public String id;
    public long timestamp;
    public boolean unvisible;
    public boolean female_invite_male;
    public LiveMember cupid;
    public LiveMember female;
    public LiveMember male;

    public boolean isTimeout() {
        return System.currentTimeMillis() / 1000 - timestamp > TIMEOUT;
    }
}
