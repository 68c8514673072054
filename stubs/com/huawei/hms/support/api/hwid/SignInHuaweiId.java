package com.huawei.hms.support.api.hwid;

/** Stand-in for Huawei ID's SignInHuaweiId (stubs/): a signed-in account, which HMSAgent never gives. */
public interface SignInHuaweiId {
    String getAccessToken();

    String getDisplayName();
}
