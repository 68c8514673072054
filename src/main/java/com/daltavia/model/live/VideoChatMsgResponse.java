package com.daltavia.model.live;

/**
 * The answer to a text sent to a team video room's chat: the text and the sender's extension.
 */
public class VideoChatMsgResponse extends BaseLiveModel {
    public String content;
    public com.daltavia.model.ExtendInfo ext;
}
