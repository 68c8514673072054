package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daltavia.model.RosePacketDetail;

/**
 * The room's rose packet button; it shows while the room has a packet.
 */
public class RosePacketDetailButton extends TextView {

    public RosePacketDetailButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("红包");
        setVisibility(GONE);
    }

    public void initView(Context context, RosePacketDetail detail) {
        setVisibility(detail != null ? VISIBLE : GONE);
    }
}
