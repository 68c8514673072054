package com.daltavia.interfaces;

import com.daltavia.model.live.LiveMember;

/**
 * Taps on a team video room's chat panel.
 */
public interface VideoChatViewClickListener {
    void onClickOpenGiftViewFromChat(LiveMember target);

    void onClickSendSingleRoseFromChat(LiveMember target);

    void onClickSendTextMessageFromChat();
}
