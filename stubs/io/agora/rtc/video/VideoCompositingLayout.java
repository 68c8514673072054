/*
 * RtcEngine's setVideoCompositingLayout in these stubs ignores the layout, so the values held here
 * change nothing.
 */
package io.agora.rtc.video;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Agora RTC 2.x's VideoCompositingLayout (stubs/): where each user's video sits in a
 * pushed stream, in fractions of the canvas.
 */
public class VideoCompositingLayout {
    private final List<Region> regions = new ArrayList<>();
    private int canvasWidth;
    private int canvasHeight;
    private String backgroundColor;

    private VideoCompositingLayout() {
    }

    public static class Builder {
        private final VideoCompositingLayout layout = new VideoCompositingLayout();

        public Builder setCanvas(int width, int height, String backgroundColor) {
            layout.canvasWidth = width;
            layout.canvasHeight = height;
            layout.backgroundColor = backgroundColor;
            return this;
        }

        public Builder addWindow(Region region) {
            layout.regions.add(region);
            return this;
        }

        public VideoCompositingLayout create() {
            return layout;
        }
    }

    public static class Region {
        public int uid;
        public double x;
        public double y;
        public double width;
        public double height;
        public int renderMode;

        public Region uid(int uid) {
            this.uid = uid;
            return this;
        }

        public Region position(double x, double y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Region size(double width, double height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Region renderMode(int renderMode) {
            this.renderMode = renderMode;
            return this;
        }
    }
}
