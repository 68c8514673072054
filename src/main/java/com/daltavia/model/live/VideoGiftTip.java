package com.daltavia.model.live;

/**
 * Suggests giving target a gift to become friends; content is the text shown.
 */
public class VideoGiftTip extends BaseLiveModel {
    private LiveMember target;
    private String content;

    public LiveMember getTarget() {
        return target;
    }

    public String getContent() {
        return content;
    }
}
