package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;

/**
 * Stand-in for Huawei's HMSAgent (stubs/). There are no Huawei mobile services here: every call
 * answers, on the main looper, with NO_HMS and no result, so sign-in leaves the user signed out and
 * a payment stays unpaid.
 */
public final class HMSAgent {
    public static final int NO_HMS = -1;

    private HMSAgent() {
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        answer(() -> handler.onConnect(NO_HMS));
    }

    public static void checkUpdate(Activity activity, final CheckUpdateHandler handler) {
        answer(() -> handler.onResult(NO_HMS));
    }

    private static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static final class Hwid {
        private Hwid() {
        }

        public static void signIn(boolean forceLogin, final SignInHandler handler) {
            answer(() -> handler.onResult(NO_HMS, null));
        }

        public static void signOut(final SignOutHandler handler) {
            answer(() -> handler.onResult(NO_HMS));
        }
    }

    public static final class Pay {
        private Pay() {
        }

        public static void pay(PayReq request, final PayHandler handler) {
            answer(() -> handler.onResult(NO_HMS, null));
        }
    }
}
