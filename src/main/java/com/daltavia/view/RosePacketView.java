/*
 * A text overlay, hidden at first, that shows a fixed rose-packet label when showView is called
 * and hides on a tap or on hideView.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daltavia.model.RosePacketDetail;

/**
 * The overlay offering a member the room's rose packet; a tap closes it.
 */
public class RosePacketView extends TextView {

    public RosePacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        // A tap only hides the overlay and triggers nothing else.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView();
            }
        });
    }

    public void showView(Context context, RosePacketDetail detail) {
        setText("玫瑰红包");
        setVisibility(VISIBLE);
    }

    public void hideView() {
        setVisibility(GONE);
    }
}
