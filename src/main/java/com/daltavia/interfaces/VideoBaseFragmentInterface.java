package com.daltavia.interfaces;

import android.content.Intent;

import com.daltavia.model.live.VideoRoom;
import com.elvavik.view.CustomDialog;

/**
 * A video room fragment, as the screen hosting it hands on its events.
 */
public interface VideoBaseFragmentInterface {
    void setPermissionResult(boolean isSet);

    void onNewIntent(Intent intent);

    void activityFinished();

    void onBackPressed();

    VideoRoom getVideoRoom();

    CustomDialog getExitDialog();

    void stopLive();
}
