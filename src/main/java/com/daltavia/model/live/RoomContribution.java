package com.daltavia.model.live;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

/**
 * A member on a live room's contribution list.
 */
public class RoomContribution extends BaseLiveModel {
    public LiveMember member;

    /**
     * The member as the room's audience list holds its entries, counted as online.
     */
    public ChatRoomMember conversionChatRoomMember() {
        ChatRoomMember chatRoomMember = new ChatRoomMember();
        chatRoomMember.setAccount(member.member_id);
        chatRoomMember.setNick(member.nickname);
        chatRoomMember.setOnline(true);
        return chatRoomMember;
    }
}
