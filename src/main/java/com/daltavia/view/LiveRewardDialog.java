/*
 * Shows a red envelope view as the dialog's whole content and exposes it through the public
 * binding so callers can fill it. The dialog can also schedule its own dismissal on the main
 * thread.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The red envelope a guest is rewarded with in a video room; once opened it closes by itself.
 */
public class LiveRewardDialog extends Dialog {

    public static class Binding {
        public final RedEnvelopeView redEnvelopeView;

        Binding(Context context) {
            redEnvelopeView = new RedEnvelopeView(context);
        }
    }

    public final Binding binding;
    /**
     * The handler is bound to the main looper, so the close runs on the UI thread whichever thread
     * schedules it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            // Dismisses only if the dialog is still open, since the user may have closed it
            // already.
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public LiveRewardDialog(Context context) {
        super(context);
        binding = new Binding(context);
        setContentView(binding.redEnvelopeView);
    }

    public void setHandlerCloseTime(long millis) {
        // Removing the earlier pending close means only the latest delay counts: a call with 3000
        // followed by one with 1000 closes after 1000 ms.
        handler.removeCallbacks(close);
        handler.postDelayed(close, millis);
    }
}
