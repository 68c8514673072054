package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video of the floating video view: the program's video player under the name its layout uses.
 */
public class VideoPlayBackView extends VideoPlayerView {

    public VideoPlayBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
