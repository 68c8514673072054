package com.daltavia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * "连接中…" over a video seat while its picture is not there yet.
 */
public class TextLoadingView extends TextView {

    public TextLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("连接中…");
    }

    /**
     * Shows it in white on the dark video background.
     */
    public void setVisibilityWithTheme() {
        setTextColor(Color.WHITE);
        setVisibility(VISIBLE);
    }
}
