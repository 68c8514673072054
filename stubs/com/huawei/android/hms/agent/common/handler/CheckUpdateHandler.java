package com.huawei.android.hms.agent.common.handler;

/** Stand-in for HMSAgent's update-check callback (stubs/). */
public interface CheckUpdateHandler {
    void onResult(int result);
}
