/*
 * Shows each room of a list as a RoomCellHolder cell, created against the RecyclerView and filled
 * on bind. A tap starts the room's video live through NimLiveUtils from the given activity.
 */
package com.daltavia.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.NimLiveUtils;

import java.util.List;

/**
 * The video rooms of one group, two a row; a tap enters the room.
 */
public class MoreVideoRoomAdapter extends RecyclerView.Adapter<RoomCellHolder> {
    private final Activity activity;
    private final List<VideoRoom> rooms;

    public MoreVideoRoomAdapter(Activity activity, List<VideoRoom> rooms) {
        this.activity = activity;
        this.rooms = rooms;
    }

    @Override
    public RoomCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomCellHolder(activity, parent);
    }

    @Override
    public void onBindViewHolder(RoomCellHolder holder, int position) {
        final VideoRoom room = rooms.get(position);
        // A recycled cell gets a new listener on each bind, so a tap always enters the room now
        // shown. A room with no member passes a null picture.
        holder.show(activity, room.member == null ? null : room.member.avatar_url, room.name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NimLiveUtils.startVideoLive(activity, room, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }
}
