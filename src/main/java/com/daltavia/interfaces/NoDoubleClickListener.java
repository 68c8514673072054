package com.daltavia.interfaces;

import android.view.View;

/**
 * A click listener that ignores clicks coming sooner than the given interval after the last one.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private final long interval;
    private long lastClickTime;

    public NoDoubleClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (lastClickTime == 0 || now - lastClickTime > interval) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
