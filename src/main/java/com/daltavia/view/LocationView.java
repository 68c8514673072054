package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A distance message in a chat row (daltavia_item_msg_left); a plain layout here, nothing calls it.
 */
public class LocationView extends LinearLayout {

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
