package com.daltavia.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the invite dialog (in the room, recently active, ...), one radio button each, its id
 * the list type it asks for.
 */
public class VideoInviteDialogHeader extends RadioGroup {
    private final List<View> items = new ArrayList<>();

    public VideoInviteDialogHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(int id, String text) {
        RadioButton button = new RadioButton(getContext());
        button.setId(id);
        button.setText(text);
        // a tab without the radio circle, a third of the dialog wide, its words red while checked
        button.setButtonDrawable(null);
        button.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        button.setPadding(0, padding, 0, padding);
        button.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{0xFFE91E63, 0xFF616161}));
        items.add(button);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public List<View> getItems() {
        return items;
    }
}
