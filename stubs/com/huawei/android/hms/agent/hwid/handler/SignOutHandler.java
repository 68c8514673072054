package com.huawei.android.hms.agent.hwid.handler;

/** Stand-in for HMSAgent's sign-out callback (stubs/). */
public interface SignOutHandler {
    void onResult(int result);
}
