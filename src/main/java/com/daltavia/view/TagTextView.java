/*
 * A text view styled entirely in code: centred, wrap-content, padded, with light text on the tag
 * shape. setColorIndex tints a mutated copy of the background, so tags sharing the drawable keep
 * their own colours.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * A member's tag: white text on a rounded colour, the colour chosen by index from
 * the tag colours (1 is the first).
 */
public class TagTextView extends TextView {
    private static final int[] COLORS = {R.color.mi_text_tag1_color, R.color.mi_text_tag2_color, R.color.mi_text_tag3_color};

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        // These paddings are raw pixels, not dp; setPaddingSize replaces them.
        setPadding(16, 4, 16, 4);
        setTextColor(getResources().getColor(R.color.daltavia_text_light));
        setBackgroundResource(R.drawable.daltavia_shape_tag);
    }

    public void setColorIndex(int index) {
        // Works for index 1 and up: 1 gives the first colour, 3 the third, and 4 wraps back to the
        // first through the modulo.
        getBackground().mutate().setTint(getResources().getColor(COLORS[(index - 1) % COLORS.length]));
    }

    public void setPaddingSize(int horizontal, int vertical) {
        setPadding(horizontal, vertical, horizontal, vertical);
    }

    public void setTExtSize(int sp) {
        setTextSize(sp);
    }
}
