package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daltavia.model.RosePacketDetail;

/**
 * The luck list of a rose packet.
 */
public class LuckAtRosePacketView extends TextView {

    public LuckAtRosePacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void showView(RosePacketDetail detail) {
        if (detail != null) {
            setText("玫瑰幸运榜");
            setVisibility(VISIBLE);
        }
    }

    /**
     * @return true when it was closed already, false when this call closed it
     */
    public boolean hideView() {
        boolean hidden = getVisibility() != VISIBLE;
        setVisibility(GONE);
        return hidden;
    }
}
