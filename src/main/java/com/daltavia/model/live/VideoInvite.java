package com.daltavia.model.live;

/**
 * A guest on one of a video room's seats, and where the invite stands. is_pay marks the guest
 * who pays by the minute; card is the experience card he uses.
 */
public class VideoInvite extends BaseLiveModel {
    public String status;
    public boolean is_pay;
    public LiveMember member;
    public Card card;

    public static class Card extends BaseLiveModel {
        public int remaining_time;
    }
}
