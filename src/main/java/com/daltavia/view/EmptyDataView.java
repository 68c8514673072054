/*
 * A centred TextView in the dark text colour that stands in for missing data. setTextView puts the
 * caller's message over the retry hint, and setListener makes a tap anywhere on the view call
 * back; both return the view for chaining.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import me.daltavia.R;

/**
 * What a screen shows when its data did not come: a text, and a tap to try again.
 */
public class EmptyDataView extends TextView {

    public interface OnClickButtonListener {
        void onClick(View view);
    }

    public EmptyDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.daltavia_text_dark));
    }

    public EmptyDataView setTextView(String text) {
        // The retry hint always goes on a second line, e.g. a message "加载失败" becomes that text, a
        // line break, then the string empty_data_retry.
        setText(text + "\n" + getResources().getString(R.string.empty_data_retry));
        return this;
    }

    public EmptyDataView setListener(final OnClickButtonListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called here without a check, so setListener needs a non-null
                // listener.
                listener.onClick(v);
            }
        });
        return this;
    }
}
