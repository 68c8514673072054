package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * An audio message in a chat row (daltavia_item_msg_left); a plain layout here, nothing calls it.
 */
public class AudioView extends LinearLayout {

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
