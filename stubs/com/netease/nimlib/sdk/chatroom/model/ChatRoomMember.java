/*
 * Only the account, nick and online state are kept; NIM's member holds more.
 */
package com.netease.nimlib.sdk.chatroom.model;

/** Stand-in for NetEase NIM's ChatRoomMember (stubs/). */
public class ChatRoomMember {
    private String account;
    private String nick;
    private boolean online;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
