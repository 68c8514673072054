package com.daltavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * A member's tag: white text on a rounded colour, the colour chosen by index from
 * daltavia_tag_colors (1 is the first).
 */
public class TagTextView extends TextView {

    public TagTextView(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        setPadding(16, 4, 16, 4);
        setTextColor(getResources().getColor(R.color.daltavia_text_light));
        setBackgroundResource(R.drawable.daltavia_shape_tag);
    }

    public void setColorIndex(int index) {
        TypedArray colors = getResources().obtainTypedArray(R.array.daltavia_tag_colors);
        getBackground().mutate().setTint(colors.getColor((index - 1) % colors.length(), 0));
        colors.recycle();
    }
}
