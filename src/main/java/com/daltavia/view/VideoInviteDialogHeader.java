package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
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
        items.add(button);
        addView(button);
    }

    public List<View> getItems() {
        return items;
    }
}
