package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The number of members queuing for the mic of a video room.
 */
public class VideoLiveQueuingListView extends TextView {

    public VideoLiveQueuingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
