package com.daltavia.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Watches a presenter's video room standing empty (no guest invited): after five idle minutes it
 * reminds her to invite guests. A touch on the screen restarts the wait.
 */
public class EmptyLiveMonitor {
    private static final long IDLE = 5 * 60 * 1000;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean empty;
    private boolean presenter;
    private final Runnable remind = new Runnable() {
        @Override
        public void run() {
            if (empty && presenter && AppUtils.contextExist(context)) {
                Toast.makeText(context, "房间还没有嘉宾，快去邀请吧", Toast.LENGTH_LONG).show();
            }
        }
    };

    public EmptyLiveMonitor(Context context) {
        this.context = context;
    }

    public void start() {
        handler.removeCallbacks(remind);
        handler.postDelayed(remind, IDLE);
    }

    public void restart() {
        start();
    }

    public void stop() {
        handler.removeCallbacks(remind);
    }

    public void setEmptyLive(boolean empty, boolean isMePresenter) {
        this.empty = empty;
        this.presenter = isMePresenter;
    }
}
