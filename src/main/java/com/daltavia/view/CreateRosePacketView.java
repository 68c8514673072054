package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daltavia.model.RosePacketDetail;

/**
 * The panel for sending a rose packet into a room.
 */
public class CreateRosePacketView extends TextView {

    public interface SendRosePacketListener {
        void onSuccess(RosePacketDetail rosePacketDetail);
    }

    public CreateRosePacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void showView(Context context, String targetId, String targetType, int packetId, SendRosePacketListener listener) {
        setText("发玫瑰红包");
        setVisibility(VISIBLE);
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
