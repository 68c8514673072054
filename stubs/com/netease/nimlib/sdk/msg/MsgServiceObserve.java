package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Stand-in for NetEase NIM's MsgServiceObserve (stubs/): every observer gets each message that
 * MsgService delivers, whatever its session; the app picks its own.
 */
public class MsgServiceObserve {
    final ObserverList<List<IMMessage>> received = new ObserverList<>();
    final ObserverList<List<RecentContact>> recentContacts = new ObserverList<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        received.register(observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentContacts.register(observer, register);
    }
}
