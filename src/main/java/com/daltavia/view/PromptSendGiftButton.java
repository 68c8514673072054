package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The presenter's reminder to a male guest to send the female guest a gift.
 */
public class PromptSendGiftButton extends TextView {

    public PromptSendGiftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("提醒送礼");
        setVisibility(GONE);
    }
}
