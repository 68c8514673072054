/*
 * Draws one ring from the wall clock on each frame. onDraw works out how far into the current
 * period it is, then schedules a redraw every 40 ms until stop sets the start time back to -1.
 */
package com.daltavia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that keeps spreading out from the centre and fading while started; one spread takes
 * speed milliseconds.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int speed = 1000;
    private long startedAt = -1;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void start() {
        startedAt = System.currentTimeMillis();
        invalidate();
    }

    public void stop() {
        startedAt = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (startedAt < 0) return;
        // For example, with speed 1000 and 250 ms after start, part is 0.25: the radius is a
        // quarter of half the smaller side and alpha is 191.
        float part = (System.currentTimeMillis() - startedAt) % speed / (float) speed;
        paint.setAlpha((int) (255 * (1 - part)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * part, paint);
        postInvalidateDelayed(40);
    }
}
