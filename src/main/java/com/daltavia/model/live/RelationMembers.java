package com.daltavia.model.live;

/**
 * Two members who became sweethearts, member and target, and the room they became so in.
 */
public class RelationMembers extends BaseLiveModel {
    public String room_id;
    public LiveMember member;
    public LiveMember target;

    public boolean isCurrentRoom(String roomId) {
        return room_id != null && room_id.equals(roomId);
    }
}
