package com.elvavik.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A way to pay, by the key that the server and the pay requests use.
 */
public class PayMethod extends BaseModel {
    public static final PayMethod weixin = new PayMethod("weixin", "微信支付");
    public static final PayMethod alipay = new PayMethod("alipay", "支付宝");
    public static final PayMethod kuaiqian_pay = new PayMethod("kuaiqian_pay", "借记卡");
    public static final PayMethod kuaiqian_pay_c = new PayMethod("kuaiqian_pay_c", "信用卡");
    public static final PayMethod yeeyk_pay = new PayMethod("yeeyk_pay", "充值卡");
    public static final PayMethod huawei_pay = new PayMethod("huawei_pay", "华为支付");
    private static final PayMethod[] ALL = {weixin, alipay, kuaiqian_pay, kuaiqian_pay_c, yeeyk_pay, huawei_pay};

    public final String key;
    public final String name;

    private PayMethod(String key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * The methods of keys in their order, those this app knows; WeChat Pay and Alipay when the
     * server named none.
     */
    public static List<PayMethod> all(Context context, String[] keys) {
        List<PayMethod> methods = new ArrayList<>();
        for (String key : keys != null ? keys : new String[]{weixin.key, alipay.key}) {
            for (PayMethod method : ALL) {
                if (method.key.equals(key)) {
                    methods.add(method);
                }
            }
        }
        return methods;
    }
}
