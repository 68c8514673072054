package com.daltavia.utils;

import android.content.Context;
import android.widget.Toast;

import com.daltavia.model.CashPreview;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Wallet helpers: amounts in cents shown as yuan, durations, and what a withdrawal needs.
 */
public class WalletsUtils {

    /**
     * Cents as yuan, without trailing zeros: 200 gives "2", 250 gives "2.5".
     */
    public static String getMoney(int cents) {
        return new DecimalFormat("0.##").format(cents / 100.0);
    }

    public static boolean isNegativeNumber(int amount) {
        return amount < 0;
    }

    /**
     * Seconds as h:mm:ss.
     */
    public static String toTimeStr(int seconds) {
        return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Whether an Alipay account has been sent for the member.
     */
    public static boolean isSubmited(CashPreview preview) {
        return preview.real_name_certification != null && preview.real_name_certification.status != null;
    }

    /**
     * Whether the sent account has been checked.
     */
    public static boolean infoIsPassed(CashPreview preview) {
        return isSubmited(preview) && "passed".equals(preview.real_name_certification.status);
    }

    /**
     * Whether the preview can be asked for: it is loaded, an account is sent and there is money to
     * withdraw; else says why.
     */
    public static boolean isCanWithdrawCash(Context context, CashPreview preview) {
        String reason = preview == null ? "操作失败，请重试" : !isSubmited(preview) ? "请先绑定支付宝账号"
                : preview.amount <= 0 ? "暂无可提现金额" : null;
        if (reason != null) {
            Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
        }
        return reason == null;
    }
}
