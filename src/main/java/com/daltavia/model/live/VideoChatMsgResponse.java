package com.daltavia.model.live;

/**
 * The answer to a text sent to a team video room's chat.
 */
public class VideoChatMsgResponse extends BaseLiveModel {
    public String content;
}
