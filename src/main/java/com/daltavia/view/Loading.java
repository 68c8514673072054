/*
 * A frame holding one spinner, added in code and centered, that shows and hides itself. It starts
 * gone so it covers nothing until show is called.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner shown over a screen while a request runs; hidden until show().
 */
public class Loading extends FrameLayout {

    public Loading(Context context) {
        // Delegates with null attrs, so instances built in code are set up the same way as ones
        // inflated from a layout.
        this(context, null);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
