package com.daltavia.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * A row with a switch, such as a team's message reminder.
 */
public class SwitchItemView extends SwitchCompat {

    public SwitchItemView(Context context) {
        super(context);
    }

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitchButtonChecked(boolean checked) {
        setChecked(checked);
    }
}
