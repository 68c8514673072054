package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The flowers under the sweethearts' card; the layout gives their image.
 */
public class FlowerEffectView extends ImageView {

    public FlowerEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
