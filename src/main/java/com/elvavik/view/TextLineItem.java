package com.elvavik.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One line of a text page, such as the guide or the matchmaker agreement: the text, full width,
 * with room around it.
 */
public class TextLineItem extends TextView {

    public TextLineItem(Context context, String line) {
        super(context);
        setText(line);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(0xFF333333);
        setLineSpacing(0, 1.2f);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding * 2, padding, padding * 2, padding);
    }
}
