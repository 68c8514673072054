package com.daltavia.model;

import android.content.Context;
import android.text.TextUtils;

import com.elvavik.model.CurrentMember;
import com.elvavik.model.Detail;
import com.elvavik.model.RelationshipProposal;

import java.util.List;
import java.util.Map;

/**
 * A member's profile as the server sends it: getMyInfo for oneself, getMemberInfo for another.
 */
public class V2Member extends BaseModel {
    public String id;
    public String nickname;
    public String avatar_url;
    /**
     * 0 while the avatar waits for review.
     */
    public int avatar_status;
    public String phone;
    public boolean phone_validate;
    public int sex;
    public int age;
    public int height;
    public String location;
    public String wechat;
    public String monologue;
    public int monologue_status;
    public boolean is_matchmaker;
    public boolean vip;
    public String live_name;
    public int rose_count;
    public int blind_date_duration;
    public String grade;
    public String channel_name;
    public String register_api_key;
    public Detail detail;
    public RelationshipProposal relationship_proposal;
    public VideoAuth video_auth;
    public VideoCard video_card;
    /**
     * Tag names by tag type name ("性格特点", "个人爱好", "魅力部位").
     */
    public Map<String, List<String>> tags;
    /**
     * A list row's right-hand text, set on the phone, never sent.
     */
    public transient CharSequence rightDesc;

    public boolean is_baby_cupid;

    public VideoCard getVideoCard() {
        return video_card;
    }

    /**
     * The member's tags of one type, joined with separator; "" when there are none.
     */
    public String getTags(String type, String separator) {
        List<String> names = tags == null ? null : tags.get(type);
        return names == null ? "" : TextUtils.join(separator, names);
    }

    /**
     * Whether this member and the signed-in one are both matchmakers, or of the same sex.
     */
    public boolean allIsCupidOrSameSex(Context context) {
        CurrentMember me = CurrentMember.mine(context);
        return (is_matchmaker && me.isMatchmaker) || sex == me.sex;
    }

    /**
     * Free video-date experience cards.
     */
    public static class VideoCard extends BaseModel {
        public int count;
    }

    /**
     * What the member may do (voice live, moments), as the server grants it.
     */
    public Permission permission;

    /**
     * The member's role in the live room asked about (mute).
     */
    public com.daltavia.model.live.RoomRole room_role;

    /**
     * 1 while the member is online.
     */
    public int online;
}
