package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

/** Stand-in for HMSAgent's payment callback (stubs/). */
public interface PayHandler {
    void onResult(int result, PayResultInfo info);
}
