package com.netease.nimlib.sdk.auth;

/**
 * Stand-in for NetEase NIM's LoginInfo (stubs/). The token is not kept: there is no IM server
 * here to check it.
 */
public class LoginInfo {
    private final String account;

    public LoginInfo(String account, String token) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
