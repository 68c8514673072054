package com.daltavia.model;

import java.util.List;

/**
 * A rose red packet sent into a live room: who sent it, how many shares are left and who has
 * already taken one.
 */
public class RosePacketDetail extends BaseModel {
    private int id;
    private V2Member member;
    private int rest_count;
    private List<String> received_member_ids;

    public int getId() {
        return id;
    }

    public V2Member getMember() {
        return member;
    }

    /**
     * The packet is offered while shares are left and the member has not taken one.
     */
    public boolean canShowRosePacketView(String memberId) {
        return rest_count > 0 && (received_member_ids == null || !received_member_ids.contains(memberId));
    }
}
