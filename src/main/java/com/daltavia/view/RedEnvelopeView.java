/*
 * A red panel of three stacked, centered white text rows that shows an envelope in two states.
 * setOpenBeforeView fills the title and content and makes the bottom row an open button only when
 * opening is allowed. setOpenAfterView replaces all three texts and removes that click, so an
 * opened envelope cannot be opened again.
 */
package com.daltavia.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.interfaces.OnVideoViewClickListener;

/**
 * A red envelope: closed, with its title and an "open" button; opened, with the amount.
 */
public class RedEnvelopeView extends LinearLayout {
    private final TextView title;
    private final TextView content;
    private final TextView bottom;

    public RedEnvelopeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // An ARGB value with a fully opaque alpha.
        setBackgroundColor(0xFFE53935);
        setPadding(48, 48, 48, 48);
        title = text(context);
        content = text(context);
        bottom = text(context);
    }

    /**
     * Each row is added as it is created, so the call order in the constructor fixes the row
     * order: title, content, bottom.
     */
    private TextView text(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(0xFFFFFFFF);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 12, 0, 12);
        addView(view);
        return view;
    }

    public void setOpenBeforeView(CharSequence titleText, CharSequence contentText, boolean canOpen, final OnVideoViewClickListener listener) {
        title.setText(titleText);
        content.setText(contentText);
        bottom.setText(canOpen ? "开" : "");
        // Passing null when opening is not allowed clears any earlier listener, so a reused view
        // stops responding. The listener must be non-null only when canOpen is true.
        bottom.setOnClickListener(canOpen ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        } : null);
    }

    public void setOpenAfterView(CharSequence titleText, CharSequence contentText, CharSequence bottomText) {
        title.setText(titleText);
        content.setText(contentText);
        bottom.setText(bottomText);
        // Clears the open listener left over from the closed state.
        bottom.setOnClickListener(null);
    }
}
