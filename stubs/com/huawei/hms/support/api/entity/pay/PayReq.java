package com.huawei.hms.support.api.entity.pay;

/** Stand-in for Huawei pay's PayReq (stubs/): the order the app server signed. */
public class PayReq {
    public String amount;
    public String applicationID;
    public String productName;
    public String productDesc;
    public String merchantId;
    public String requestId;
    public String country;
    public String currency;
    public int sdkChannel;
    public String urlVer;
    public String merchantName;
    public String serviceCatalog;
    public String extReserved;
    public String url;
    public String expireTime;
    public String partnerIDs;
    public String sign;
}
