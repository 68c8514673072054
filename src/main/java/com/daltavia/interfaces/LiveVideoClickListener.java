/*
 * Room tap callbacks; notifyDataClickDialogButton carries the same four values as
 * ButtonCallBack.onButton, with both objects typed as Object.
 */
package com.daltavia.interfaces;

import com.daltavia.model.live.LiveMember;

/**
 * Taps on a video room's stage and buttons.
 */
public interface LiveVideoClickListener {
    void onClickOpenGiftView(LiveMember target);

    void onClickSendSingleRose();

    void onClickShowDetailDialog(String memberId);

    void notifyDataClickDialogButton(ActionType actionType, Object object1, Object object2, int value);

    void onClickMoreButton();
}
