package com.daltavia.model;

import com.daltavia.model.Member;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A matchmaker: the member, the introduction video and, for her own application, its status
 * ("checking", "pass" or "refused") and the WeChat ids she gave and was given.
 */
public class Cupid extends BaseModel {
    /**
     * How many of the member's tags the detail page shows.
     */
    private static final int SHORT_TAGS_COUNT = 3;

    public String cupid_id;
    public Member member;
    public String video_url;
    public String status;
    public String wechat;
    public String wechatNo;
    public boolean has_conversation;

    /**
     * The first tags of the member, at most SHORT_TAGS_COUNT, in their order.
     */
    public List<String> getShortTags() {
        if (member == null || member.tags == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(member.tags).subList(0, Math.min(SHORT_TAGS_COUNT, member.tags.length)));
    }
}
