package com.daltavia.model;

import com.daltavia.model.live.LiveMember;

/**
 * Asks a guest to rate the matchmaker (member) after a video date: how long it lasted, in
 * seconds, and the roses it cost. videoInvited names the invitation rated.
 */
public class VideoScore extends BaseModel {
    public LiveMember member;
    public long timestamp;
    public int rose_count;
    public String videoInvited;
}
