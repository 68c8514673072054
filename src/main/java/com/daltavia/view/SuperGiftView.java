package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The area of the conversation screen where a super gift's effect plays; a plain layout here, nothing calls its effect.
 */
public class SuperGiftView extends RelativeLayout {

    public SuperGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
