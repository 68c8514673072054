/*
 * A RelativeLayout that starts hidden with visibility GONE and keeps an OnVideoViewClickListener
 * supplied by its owner.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.daltavia.interfaces.OnVideoViewClickListener;

public class VideoInviteTopFloatView extends RelativeLayout {

    private OnVideoViewClickListener listener;

    public VideoInviteTopFloatView(Context context) {
        super(context);
        init();
    }

    public VideoInviteTopFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Starts out GONE; callers must make it visible themselves.
     */
    private void init() {
        setVisibility(GONE);
    }

    public void setContentText(CharSequence text) {
    }

    public void setOnVideoViewClickListener(OnVideoViewClickListener listener) {
        this.listener = listener;
    }
}
