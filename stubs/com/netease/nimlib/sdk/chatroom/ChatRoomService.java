package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalIm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for NetEase NIM's ChatRoomService (stubs/), in process: a room is made when it is first
 * entered and keeps every account that entered it, online until it exits. A message from another
 * account than the one logged in goes to the ChatRoomServiceObserver observers.
 */
public class ChatRoomService {
    private final Map<String, LinkedHashMap<String, ChatRoomMember>> rooms = new HashMap<>();
    /** "room/account" to the time (ms) a temporary mute ends. */
    private final Map<String, Long> tempMutes = new HashMap<>();
    /** NIM's code for a message of a muted member. */
    private static final int MUTED = 13004;
    /** NIM's code for a member who is not in the room. */
    private static final int NOT_IN_ROOM = 404;

    public synchronized InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        return new InvocationFuture<>(LocalIm.OK, new ChatRoomInfo(online(roomId).size()));
    }

    /** The online members, latest to enter first, up to limit; the time is not looked at. */
    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type,
                                                                                 long time, int limit) {
        List<ChatRoomMember> online = online(roomId);
        Collections.reverse(online);
        return new InvocationFuture<>(LocalIm.OK, new ArrayList<>(online.subList(0, Math.min(limit, online.size()))));
    }

    /** The members with these accounts who ever entered the room, online or not. */
    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        List<ChatRoomMember> found = new ArrayList<>();
        for (ChatRoomMember member : members(roomId).values()) {
            if (accounts.contains(member.getAccount())) {
                found.add(member);
            }
        }
        return new InvocationFuture<>(LocalIm.OK, found);
    }

    /**
     * The logged-in account enters, and is the latest to enter, with the name on its IM card as
     * its nick (no nick of its own is given); it needs a login.
     */
    public synchronized InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        int code = LocalIm.loginCode();
        if (code != LocalIm.OK) {
            return new InvocationFuture<>(code, null);
        }
        LinkedHashMap<String, ChatRoomMember> members = members(data.getRoomId());
        ChatRoomMember member = members.remove(LocalIm.account());
        if (member == null) {
            member = new ChatRoomMember();
            member.setAccount(LocalIm.account());
        }
        member.setOnline(true);
        member.setNick(LocalIm.name(member.getAccount()));
        members.put(member.getAccount(), member);
        return new InvocationFuture<>(code, new EnterChatRoomResultData());
    }

    public synchronized void exitChatRoom(String roomId) {
        ChatRoomMember member = members(roomId).get(LocalIm.account());
        if (member != null) {
            member.setOnline(false);
        }
    }

    /** Takes the account out of the room; a kicked account that is logged in here hears of it. */
    public synchronized InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> extension) {
        ChatRoomMember member = members(roomId).get(account);
        if (member == null || !member.isOnline()) {
            return new InvocationFuture<>(NOT_IN_ROOM, null);
        }
        member.setOnline(false);
        if (account.equals(LocalIm.account())) {
            NIMClient.getService(ChatRoomServiceObserver.class).kickOuts.post(new ChatRoomKickOutEvent(roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER, extension));
        }
        return new InvocationFuture<>(LocalIm.OK, null);
    }

    /** Mutes the member in the room for duration seconds; 0 lifts the mute. */
    public synchronized InvocationFuture<Void> markChatRoomTempMute(boolean needNotify, long duration, MemberOption option) {
        tempMutes.put(option.getRoomId() + "/" + option.getAccount(), System.currentTimeMillis() + duration * 1000);
        return new InvocationFuture<>(LocalIm.OK, null);
    }

    /** Sending needs a login, and a sender not muted in the room; a resend is sent like any other message. */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        int code = LocalIm.loginCode();
        Long mutedUntil;
        synchronized (this) {
            mutedUntil = tempMutes.get(message.getSessionId() + "/" + message.getFromAccount());
        }
        if (code == LocalIm.OK && mutedUntil != null && mutedUntil > System.currentTimeMillis()) {
            code = MUTED;
        }
        if (code == LocalIm.OK && !LocalIm.isOwn(message)) {
            NIMClient.getService(ChatRoomServiceObserver.class).received.post(Collections.singletonList(message));
        }
        return new InvocationFuture<>(code, null);
    }

    private List<ChatRoomMember> online(String roomId) {
        List<ChatRoomMember> online = new ArrayList<>();
        for (ChatRoomMember member : members(roomId).values()) {
            if (member.isOnline()) {
                online.add(member);
            }
        }
        return online;
    }

    private LinkedHashMap<String, ChatRoomMember> members(String roomId) {
        LinkedHashMap<String, ChatRoomMember> members = rooms.get(roomId);
        if (members == null) {
            members = new LinkedHashMap<>();
            rooms.put(roomId, members);
        }
        return members;
    }
}
