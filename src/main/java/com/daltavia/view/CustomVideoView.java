package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.elvavik.utils.ImageDownloader;

/**
 * A video player that shows a cover image until the video plays.
 */
public class CustomVideoView extends VideoPlayerView {

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String source, String coverUrl, Mode mode) {
        setUp(getContext(), source, false, mode);
        ImageDownloader.getInstance().load(getContext(), binding.bg, coverUrl, 0);
    }

    public void destroy() {
        stop();
    }
}
