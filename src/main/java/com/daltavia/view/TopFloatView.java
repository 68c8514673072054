/*
 * Each showMsg replaces the text and restarts a three-second hide timer.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daltavia.model.Msg;

/**
 * A new private message shown for a few seconds over the video room.
 */
public class TopFloatView extends TextView {
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TopFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void showMsg(Msg msg) {
        if (msg == null) {
            return;
        }
        // Without a member the text has no sender prefix; without text content a generic 发来一条消息
        // line is shown.
        String sender = msg.member == null ? "" : msg.member.nickname + "：";
        setText(sender + (msg.text != null ? msg.text.content : "发来一条消息"));
        setVisibility(VISIBLE);
        // Dropping the pending hide first gives each new message a full three seconds, instead of
        // ending on the earlier message's timer.
        removeCallbacks(hide);
        postDelayed(hide, 3000);
    }
}
