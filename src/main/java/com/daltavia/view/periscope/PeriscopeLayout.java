package com.daltavia.view.periscope;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The area of the conversation screen where favour hearts float up; a plain layout here, nothing adds hearts.
 */
public class PeriscopeLayout extends RelativeLayout {

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
