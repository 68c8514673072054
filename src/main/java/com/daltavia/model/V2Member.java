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
    /**
     * The cash the member may withdraw, in cents; getMyInfo only.
     */
    public int avaliable_cash;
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

    // ---- profiles: what the profile screen shows of another member ----

    /**
     * How the signed-in member stands with this one (friends, requests, like, block).
     */
    public RelationshipStatus member_relation;
    public List<Photo> photos;
    /**
     * The members this one sent roses to, with how many.
     */
    public List<MemberGift> member_gift_list;
    public List<BlindDateRecord> blind_date_record;
    /**
     * The latest moment: its images or its text, and how many moments there are.
     */
    public MemberMoment moment;
    public LiveStaus live_status;

    /**
     * Friends, or a friend request sent: a message may be sent.
     */
    public boolean canSendMessage() {
        return member_relation != null && (member_relation.is_friend() || member_relation.is_request());
    }

    /**
     * Whether the member has an avatar of her own, as the profile shows it: a passed one, or one
     * waiting for review that is not the default.
     */
    public boolean avatarIsPass() {
        return avatar_status == 1 || avatar_status == 0 && avatar_url != null && !avatar_url.contains("/default/");
    }

    public static class Photo extends BaseModel {
        public String url;
        /**
         * 0 shown.
         */
        public int status;
    }

    public static class MemberGift extends BaseModel {
        public V2Member member;
        public int rose_count;
    }

    public static class BlindDateRecord extends BaseModel {
        public V2Member male;
        public V2Member female;
        public String created_at;
    }

    public static class MemberMoment extends BaseModel {
        public List<MomentImage> image;
        public String content;
        public int count;
    }

    /**
     * In a video room: whether the member manages it, and her mute there.
     */
    public boolean is_video_room_manager;
    public com.daltavia.model.live.RoomRole video_room_role;

    public String getId() {
        return id;
    }
}
