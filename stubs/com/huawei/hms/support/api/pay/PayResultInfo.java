package com.huawei.hms.support.api.pay;

/** Stand-in for Huawei pay's PayResultInfo (stubs/): a payment's result, which HMSAgent never gives. */
public class PayResultInfo {
}
