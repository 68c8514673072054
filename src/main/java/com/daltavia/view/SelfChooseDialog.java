package com.daltavia.view;

import android.content.Context;

import com.daltavia.model.live.VideoRoom;

/**
 * The invited female guest chooses the male guest herself: the room's male candidates, as the
 * presenter's invite dialog lists them, invited in her name.
 */
public class SelfChooseDialog extends VideoInviteDialog {

    public SelfChooseDialog(Context context, VideoRoom videoRoom) {
        super(context, (InviteSuccessListener) null);
        setParams(videoRoom.room_id, 0, videoRoom.team != null, videoRoom.unvisible);
    }
}
