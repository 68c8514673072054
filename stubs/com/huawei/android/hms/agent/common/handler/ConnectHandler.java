package com.huawei.android.hms.agent.common.handler;

/** Stand-in for HMSAgent's connect callback (stubs/). */
public interface ConnectHandler {
    void onConnect(int result);
}
