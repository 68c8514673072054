package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalIm;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Stand-in for NetEase NIM's AuthService (stubs/): a login with an account makes it the account
 * of this process and reports LOGINED to the online-status observers; logout reports UNLOGIN.
 */
public class AuthService {
    private static final int NO_ACCOUNT = 302;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return new InvocationFuture<>(NO_ACCOUNT, null);
        }
        LocalIm.setLogin(info.getAccount(), StatusCode.LOGINED);
        return new InvocationFuture<>(LocalIm.OK, info);
    }

    public void logout() {
        LocalIm.setLogin(null, StatusCode.UNLOGIN);
    }
}
