package com.daltavia.model;

import android.text.TextUtils;

/**
 * A team (group): where it is and the current member's role in it.
 */
public class Team extends BaseModel {
    public int id;
    /**
     * The team's id in IM.
     */
    public String tid;
    public String name;
    public String desc;
    public String avatar_url;
    /**
     * "normal", or "dismiss" once its owner dissolved it.
     */
    public String status;
    public int female_count;
    public int total_count;
    /**
     * The owner.
     */
    public V2Member member;
    public boolean is_team_member;
    public java.util.List<TeamMembers> teams_members;
    public boolean live;
    public com.daltavia.model.live.VideoRoom video_room;
    public String location;
    public String city;
    public String role;

    /**
     * The team's city, or its province when it names no city ("全国" for the whole country).
     */
    public String getLocationCity() {
        return TextUtils.isEmpty(city) ? location : city;
    }
}
