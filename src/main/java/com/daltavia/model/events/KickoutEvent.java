package com.daltavia.model.events;

import android.content.Context;

import com.elvavik.utils.PrefUtils;

/**
 * When a manager kicked the member out of a video room, kept per room.
 */
public class KickoutEvent {

    public static void setKickoutTime(Context context, String roomId, String time) {
        PrefUtils.putString(context, "kickout_time_" + roomId, time);
    }
}
