package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltavia.model.live.custom.CustomMsg;

/**
 * The float at the top of the team chat where a guardian's entrance or gift shows for a while.
 */
public class TopGuardFloatView extends RelativeLayout {
    private static final long SHOW_MILLIS = 3000;
    private final TextView text;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TopGuardFloatView(Context context) {
        this(context, null);
    }

    public TopGuardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setTextColor(0xFFFFD54F);
        text.setBackgroundColor(0xCC222222);
        text.setPadding(24, 12, 24, 12);
        addView(text);
        setVisibility(GONE);
    }

    /**
     * Shows who sent the gift of customMsg; extra is not used.
     */
    public void showMsg(CustomMsg customMsg, Object extra) {
        if (customMsg == null || customMsg.gift == null) {
            return;
        }
        removeCallbacks(hide);
        text.setText((customMsg.content != null ? customMsg.content : "") + " 送出 " + customMsg.gift.name);
        setVisibility(VISIBLE);
        postDelayed(hide, SHOW_MILLIS);
    }
}
