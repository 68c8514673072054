/*
 * Adds nothing to VideoView: both constructors pass straight to the platform ones, so code and
 * layouts can create it either way.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The surface VideoPlayerView plays its video on.
 */
public class TextureVideoView extends VideoView {

    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
