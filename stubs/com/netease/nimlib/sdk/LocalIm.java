package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the NIM stand-in in stubs/, not a NIM type: the login that its services share. One
 * account is logged in per process; the messages built here are sent from it. NIM hands a client
 * no echo of what it sends itself, so a message reaches the observers only when another account
 * sent it: a second member in the same process sends with its own fromAccount.
 */
public final class LocalIm {
    public static final int OK = 200;
    /** The code a call gets while no account is logged in. */
    public static final int NOT_LOGGED_IN = 1000;
    public static ObserverList<StatusCode> onlineStatus = new ObserverList<>();
    private static String account;
    private static StatusCode status = StatusCode.UNLOGIN;
    /** The name on each account's IM card, as the app server registers it with the IM server. */
    private static final Map<String, String> names = new HashMap<>();

    private LocalIm() {
    }

    public static synchronized void setLogin(String loggedIn, StatusCode newStatus) {
        account = loggedIn;
        status = newStatus;
        onlineStatus.post(newStatus);
    }

    /** For tests, each of which starts as a new process: no login, no observers, nothing kept. */
    public static synchronized void reset() {
        account = null;
        status = StatusCode.UNLOGIN;
        onlineStatus = new ObserverList<>();
        NIMClient.reset();
    }

    public static synchronized String account() {
        return account;
    }

    public static synchronized StatusCode status() {
        return status;
    }

    /** The app server's side: the name on the account's IM card. */
    public static synchronized void setName(String account, String name) {
        names.put(account, name);
    }

    public static synchronized String name(String account) {
        return names.get(account);
    }

    /** OK while an account is logged in, else NOT_LOGGED_IN. */
    public static int loginCode() {
        return status() == StatusCode.LOGINED ? OK : NOT_LOGGED_IN;
    }

    /** Whether the logged-in account sent this message. */
    public static boolean isOwn(IMMessage message) {
        String own = account();
        return own != null && own.equals(message.getFromAccount());
    }
}
