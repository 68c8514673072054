package com.daltavia.model.live;

import android.content.Context;

import com.elvavik.model.CurrentMember;

/**
 * A gift given: who gave it (member), which gift and how many. A video consume record is the
 * roses a video date charges each minute, not a gift chosen by the giver.
 */
public class GiftConsumeRecord extends BaseLiveModel {
    public LiveMember member;
    public ConsumeGift gift;
    public int count;
    public boolean video_consume;
    /**
     * The side of a chat its effect shows on: the left for the other member's gifts.
     */
    public transient boolean isLeft;

    public static class ConsumeGift extends BaseLiveModel {
        public String name;
        public int price;
    }

    public boolean isMeSend(Context context) {
        return member != null && member.member_id != null && member.member_id.equals(CurrentMember.mine(context).id);
    }

    public boolean isVideoConsume() {
        return video_consume;
    }
}
