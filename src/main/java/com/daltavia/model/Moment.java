/*
 * Holds one feed moment and decides ownership by comparing the moment's member id with the
 * signed-in member's id from CurrentMember; Status pairs each state with its text form.
 */
package com.daltavia.model;

import android.content.Context;

import com.elvavik.model.CurrentMember;

import java.util.ArrayList;
import java.util.List;

/**
 * A moment of the feed: a member's text with its images or a video, and its praise.
 */
public class Moment extends BaseModel {
    public String moment_id;
    public String content;
    public String status;
    public String created_at;
    public boolean is_like;
    public int like_count;
    public String cupid_id;
    public V2Member member;
    /**
     * Starts as an empty list, so a moment never given images reads as having none.
     */
    public List<MomentImage> moment_images = new ArrayList<>();
    public MomentVideo moment_video;

    public boolean isMineMoment(Context context) {
        // False when the moment has no member or its member has no id.
        return member != null && member.id != null && member.id.equals(CurrentMember.mine(context).id);
    }

    public enum Status {
        /**
         * getValue gives "hide", the status text for this state.
         */
        HIDE("hide");

        private final String value;

        Status(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class MomentVideo extends BaseModel {
        public String url;
        public String image_url;
    }
}
