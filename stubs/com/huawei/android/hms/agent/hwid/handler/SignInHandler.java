package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

/** Stand-in for HMSAgent's sign-in callback (stubs/). */
public interface SignInHandler {
    void onResult(int result, SignInHuaweiId account);
}
