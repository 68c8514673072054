package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Stand-in for NetEase NIM's RecentContact (stubs/): a session and the messages in it that other
 * accounts sent since its unread count was last cleared. No names are kept here, so the nick is
 * the account of the last sender.
 */
public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final String fromNick;
    private final int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType, String fromNick, int unreadCount) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.fromNick = fromNick;
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromNick() {
        return fromNick;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
