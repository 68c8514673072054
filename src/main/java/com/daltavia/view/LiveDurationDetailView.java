package com.daltavia.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * One period of a live-video statement: its text (the hours, what is left to do, or the reward
 * paid, each in its own colour) over a title and a time.
 */
public class LiveDurationDetailView extends LinearLayout {

    public enum ViewType {
        DURATION_RANGE(R.color.daltavia_text_dark),
        LIVE_REMAIN(R.color.daltavia_main_color),
        REWARD(R.color.mi_text_green_color2);

        final int color;

        ViewType(int color) {
            this.color = color;
        }
    }

    private final TextView text;
    private final TextView title;
    private final TextView time;

    public LiveDurationDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.daltavia_view_live_duration_detail, this, true);
        text = (TextView) findViewById(R.id.live_duration_text);
        title = (TextView) findViewById(R.id.live_duration_title);
        time = (TextView) findViewById(R.id.live_duration_time);
    }

    public void setTextAndTheme(ViewType type, String text, String title, String time) {
        this.text.setText(text);
        this.text.setTextColor(ContextCompat.getColor(getContext(), type.color));
        this.title.setText(title);
        this.time.setText(time);
    }
}
