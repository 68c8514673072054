package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daltavia.model.live.custom.CustomMsg;

/**
 * A notice across the top of a room for a few seconds: a super gift, a guardian or a couple.
 */
public class LiveTopFloatView extends TextView {
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public LiveTopFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void show(CustomMsg customMsg) {
        show(customMsg, true);
    }

    public void show(CustomMsg customMsg, boolean isShowCard) {
        if (customMsg == null || customMsg.content == null) {
            return;
        }
        setText(customMsg.content);
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, isShowCard ? 5000 : 3000);
    }
}
