package com.daltavia.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * A row of the "me" and settings pages: a title (attribute line_title), an optional centred text,
 * a text and an arrow on the right, and a badge of unread items. A click starts clickIntent when
 * one is set and no other click listener has taken its place.
 */
public class FragMeLineItem extends RelativeLayout {
    public TextView txtTitle;
    public TextView txtCenter;
    public TextView txtRight;
    public ImageView imgRight;
    public Intent clickIntent;
    private TextView txtCount;

    public FragMeLineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.daltavia_view_me_line_item, this);
        txtTitle = (TextView) findViewById(R.id.me_line_title);
        txtCenter = (TextView) findViewById(R.id.me_line_center);
        txtRight = (TextView) findViewById(R.id.me_line_right);
        imgRight = (ImageView) findViewById(R.id.me_line_arrow);
        txtCount = (TextView) findViewById(R.id.me_line_count);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FragMeLineItem);
        txtTitle.setText(a.getString(R.styleable.FragMeLineItem_line_title));
        a.recycle();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickIntent != null) {
                    getContext().startActivity(clickIntent);
                }
            }
        });
    }

    /**
     * Shows count on the badge when show is true and count is above 0; hides it otherwise.
     */
    public void showMsgCount(int count, boolean show) {
        txtCount.setVisibility(show && count > 0 ? VISIBLE : GONE);
        txtCount.setText(String.valueOf(count));
    }
}
