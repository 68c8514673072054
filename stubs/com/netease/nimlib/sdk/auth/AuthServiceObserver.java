package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.LocalIm;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/** Stand-in for NetEase NIM's AuthServiceObserver (stubs/): login-state changes. */
public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        LocalIm.onlineStatus.register(observer, register);
    }
}
