package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The title bar of the friends and liked-people screens: the same bar as TitleBar.
 */
public class TitleBar2 extends TitleBar {

    public TitleBar2(Context context) {
        super(context);
    }

    public TitleBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
