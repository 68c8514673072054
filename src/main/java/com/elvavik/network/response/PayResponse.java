package com.elvavik.network.response;

import com.elvavik.model.BaseModel;

import java.util.HashMap;

/**
 * The answer to a pay request: the order number and, under the pay method's name, what that
 * method needs to start paying (a signed Huawei order, a pay page url, a callback url).
 */
public class PayResponse extends BaseModel {
    public String out_trade_no;
    public HashMap<String, String> huawei_pay;
    public HashMap<String, String> kuaiqian;
    public HashMap<String, String> fake_wechat_pay;
}
