package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.pay.PayResultInfo;

/**
 * Stand-in for HMSAgent's PaySignUtil (stubs/): no payment made here carries a signature, so none
 * checks out.
 */
public final class PaySignUtil {
    private PaySignUtil() {
    }

    public static boolean checkSign(PayResultInfo info, String publicKey) {
        return false;
    }
}
