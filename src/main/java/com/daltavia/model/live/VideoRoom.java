package com.daltavia.model.live;

import android.content.Context;

import com.daltavia.model.Team;
import com.elvavik.model.CurrentMember;

import java.util.ArrayList;
import java.util.List;

/**
 * A video blind-date room: its host (member), the guests on the male and female seats, the
 * invite the current member received (invited_info) and, for a team room, its team.
 */
public class VideoRoom extends BaseLiveModel {
    public String room_id;
    public String chat_room_id;
    public String name;
    public String notice;
    public String video_url;
    /**
     * "living" while the host broadcasts.
     */
    public String status;
    public boolean requested;
    public boolean unvisible;
    public boolean isFreeInvite;
    public LiveMember member;
    public VideoInvite invite_male;
    public VideoInvite invite_female;
    public VideoInvite invited_info;
    public Team team;

    public boolean beLive() {
        return "living".equals(status);
    }

    public LiveMember getMale() {
        return invite_male == null ? null : invite_male.member;
    }

    public LiveMember getFemale() {
        return invite_female == null ? null : invite_female.member;
    }

    /**
     * Whether a guest of the other sex than the signed-in member sits on stage.
     */
    public boolean hasOppositeSexGuest(Context context) {
        return (CurrentMember.mine(context).sex == 0 ? getFemale() : getMale()) != null;
    }

    public VideoInvite getInviteMale(String memberId) {
        return isOf(invite_male, memberId) ? invite_male : null;
    }

    public VideoInvite getInviteFemale(String memberId) {
        return isOf(invite_female, memberId) ? invite_female : null;
    }

    /**
     * The guest seat that memberId holds, or null.
     */
    public VideoInvite inVideoInvide(String memberId) {
        VideoInvite invite = getInviteMale(memberId);
        return invite != null ? invite : getInviteFemale(memberId);
    }

    /**
     * The male guest when he is the one who pays by the minute.
     */
    public VideoInvite getPayInviteMale() {
        return invite_male != null && invite_male.is_pay ? invite_male : null;
    }

    /**
     * The host or guest on stage with memberId, or null.
     */
    public LiveMember inVideoRoom(String memberId) {
        if (memberId == null) {
            return null;
        }
        for (LiveMember m : stage()) {
            if (memberId.equals(m.member_id)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Whether memberId is on stage with an open mic.
     */
    public boolean memberCanSpeak(String memberId) {
        LiveMember m = inVideoRoom(memberId);
        return m != null && !m.mic_off;
    }

    /**
     * The host and both guests who are on stage, by member id.
     */
    public List<String> getStageAllMemberIds() {
        List<String> ids = new ArrayList<>();
        for (LiveMember m : stage()) {
            ids.add(m.member_id);
        }
        return ids;
    }

    private List<LiveMember> stage() {
        List<LiveMember> list = new ArrayList<>();
        for (LiveMember m : new LiveMember[]{member, getMale(), getFemale()}) {
            if (m != null) {
                list.add(m);
            }
        }
        return list;
    }

    private static boolean isOf(VideoInvite invite, String memberId) {
        return invite != null && invite.member != null && memberId != null
                && memberId.equals(invite.member.member_id);
    }

    /**
     * The Agora uids of the host and the guests on stage.
     */
    public int[] getStageAllUids() {
        List<LiveMember> stage = stage();
        int[] uids = new int[stage.size()];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = com.daltavia.utils.AESUtil.decryptInt(stage.get(i).member_id, com.daltavia.utils.AESUtil.KeyIv.MEMBER);
        }
        return uids;
    }
}
