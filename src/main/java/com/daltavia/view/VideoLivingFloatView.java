package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daltavia.model.NewConversation;

/**
 * The line at the top of a chat that tells the other member is live now, and where.
 */
public class VideoLivingFloatView extends TextView {

    public VideoLivingFloatView(Context context) {
        super(context);
    }

    public VideoLivingFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showView(NewConversation conversation) {
        boolean live = conversation != null && conversation.getLive_status() != null && conversation.getLive_status().is_live();
        setVisibility(live ? VISIBLE : GONE);
        setText(live ? conversation.getLive_status().desc : null);
    }
}
