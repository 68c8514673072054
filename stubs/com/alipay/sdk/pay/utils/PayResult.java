package com.alipay.sdk.pay.utils;

import android.text.TextUtils;

/**
 * Stand-in for the PayResult helper of Alipay's sample code (stubs/): reads the result string that
 * PayTask.pay gives, made of fields like resultStatus={9000};result={...};memo={...}.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        String[] fields = raw.split("\\};");
        for (int i = 0; i < fields.length; i++) {
            int start = fields[i].indexOf("={");
            if (start < 0) {
                continue;
            }
            // The split takes each closing brace but the last field's.
            String value = fields[i].substring(start + 2);
            if (i == fields.length - 1 && value.endsWith("}")) {
                value = value.substring(0, value.length() - 1);
            }
            String key = fields[i].substring(0, start);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
