package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The rhythm bars beside music that plays; the layout gives their image.
 */
public class FrequencyView extends ImageView {

    public FrequencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
