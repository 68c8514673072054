package com.daltavia.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler that can run a runnable at most once per interval.
 */
public class YDHandler extends Handler {

    public YDHandler(Looper looper) {
        super(looper);
    }

    /**
     * Runs the runnable after the interval unless it is already pending, so calls in between
     * fold into one run.
     */
    public void postFrequencyly(Runnable runnable, long interval) {
        if (!hasCallbacks(runnable)) {
            postDelayed(runnable, interval);
        }
    }
}
