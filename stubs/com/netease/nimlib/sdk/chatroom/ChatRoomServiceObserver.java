package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * Stand-in for NetEase NIM's ChatRoomServiceObserver (stubs/): every observer gets each message
 * that ChatRoomService delivers, whatever its room; the app picks its own. The kick-out observers
 * are kept for whatever puts a member out of a room.
 */
public class ChatRoomServiceObserver {
    final ObserverList<List<ChatRoomMessage>> received = new ObserverList<>();
    final ObserverList<ChatRoomKickOutEvent> kickOuts = new ObserverList<>();

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        received.register(observer, register);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        kickOuts.register(observer, register);
    }
}
