/*
 * Inflates the shared navigation bar layout into itself and exposes its parts as public fields, so
 * screens can set text, images and listeners on them. The left image finishes the hosting screen
 * when the context is an Activity.
 */
package com.daltavia.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * The navigation bar at the top of a screen: a back button that closes the screen, a title and
 * an optional text button on the right.
 */
public class NaviBar extends RelativeLayout {
    public ImageView leftImg;
    public TextView title;
    public TextView rightText;
    /**
     * root is this view itself, and leftImage refers to the same ImageView as leftImg.
     */
    public View root;
    public ImageView leftImage;
    public ImageView rightImage;

    public NaviBar(Context context) {
        this(context, null);
    }

    public NaviBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this makes the layout's contents children of the bar, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.daltavia_view_navi_bar, this, true);
        leftImg = (ImageView) findViewById(R.id.daltavia_navi_left_img);
        title = (TextView) findViewById(R.id.daltavia_navi_title);
        rightText = (TextView) findViewById(R.id.daltavia_navi_right_text);
        root = this;
        leftImage = leftImg;
        rightImage = (ImageView) findViewById(R.id.daltavia_navi_right_img);
        leftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any context that is not an Activity makes the back tap do nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }
}
