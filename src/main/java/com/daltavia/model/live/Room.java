package com.daltavia.model.live;

import com.daltavia.model.RosePacketDetail;
import com.daltavia.model.V2Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An audio live room. Its stage is presenter plus the seats of blind_date_list, as the server
 * sends them: position "0" is the presenter's seat, "1" the main guest's and "2" to "4" the other
 * guests'. living_members holds the same seats by position; transBlindDateListToLivingMembers fills
 * it, and the lookups below fill it on first use. is_admin tells whether the member who asked is an admin of the room.
 */
public class Room extends BaseLiveModel {
    public String room_id;
    public String chat_room_id;
    public String channel_id;
    public String access_token;
    public String push_url;
    public String name;
    public String desc;
    public String bg;
    public String mode;
    public String status;
    public String notice;
    public boolean is_processing;
    public boolean is_admin;
    public int active_num;
    public int online_num;
    public V2Member presenter;
    public List<Seat> blind_date_list;
    public HashMap<String, Seat> living_members = new HashMap<>();
    public List<String> stage_offline_members = new ArrayList<>();
    public RosePacketDetail red_packet;
    public boolean showed_rose_packet_enter;

    /**
     * One seat on the stage; can_speak is false while its mic is closed.
     */
    public static class Seat extends BaseLiveModel {
        public String position;
        public V2Member member;
        public boolean can_speak;
    }

    public void transBlindDateListToLivingMembers() {
        living_members = new HashMap<>();
        if (stage_offline_members == null) {
            stage_offline_members = new ArrayList<>();
        }
        if (blind_date_list != null) {
            for (Seat seat : blind_date_list) {
                if (seat != null && seat.position != null && seat.member != null) {
                    living_members.put(seat.position, seat);
                }
            }
        }
    }

    private HashMap<String, Seat> seats() {
        if ((living_members == null || living_members.isEmpty()) && blind_date_list != null) {
            transBlindDateListToLivingMembers();
        }
        return living_members == null ? new HashMap<String, Seat>() : living_members;
    }

    public V2Member getCurrentBlindGuest(String position) {
        Seat seat = seats().get(position);
        return seat == null ? null : seat.member;
    }

    public Seat getLivingMemberById(String memberId) {
        if (memberId != null) {
            for (Seat seat : seats().values()) {
                if (memberId.equals(seat.member.id)) {
                    return seat;
                }
            }
        }
        return null;
    }

    public V2Member getStageMember(String memberId) {
        if (presenter != null && presenter.id != null && presenter.id.equals(memberId)) {
            return presenter;
        }
        Seat seat = getLivingMemberById(memberId);
        return seat == null ? null : seat.member;
    }

    /**
     * The presenter's id first, then the seated members'.
     */
    public List<String> getStageAllMemberIds() {
        List<String> ids = new ArrayList<>();
        if (presenter != null && presenter.id != null) {
            ids.add(presenter.id);
        }
        for (Seat seat : seats().values()) {
            if (seat.member.id != null && !ids.contains(seat.member.id)) {
                ids.add(seat.member.id);
            }
        }
        return ids;
    }

    public boolean memberCanSpeak(String memberId) {
        Seat seat = getLivingMemberById(memberId);
        return seat != null && seat.can_speak;
    }

    public boolean isMemberOffLine(String memberId) {
        return stage_offline_members != null && stage_offline_members.contains(memberId);
    }

    public boolean isAdmin() {
        return is_admin;
    }

    public String getNoticeText() {
        return notice;
    }
}
