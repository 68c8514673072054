/*
 * Binds one row per group of video rooms and fills each row's horizontal strip with freshly made
 * RoomCellHolder cells. The "更多" link starts LiveLoveListActivity with the group's name and id.
 * Each cell's tap enters its room through NimLiveUtils. The group list is held by reference, not
 * copied.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.activity.LiveLoveListActivity;
import com.daltavia.model.VideoRoomHome;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.NimLiveUtils;

import java.util.List;

import me.daltavia.R;

/**
 * The groups of video rooms: a title with "更多", which lists all rooms of the group in
 * LiveLoveListActivity, above the group's first rooms, each entered by a tap.
 */
public class LiveVideosListAdapter extends RecyclerView.Adapter<LiveVideosListAdapter.GroupHolder> {
    /**
     * Cap on cells per group row; the full list is reached through "更多".
     */
    private static final int ROOMS_SHOWN = 3;
    private final List<VideoRoomHome> groups;
    private final Context context;

    public LiveVideosListAdapter(List<VideoRoomHome> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_video_room_home, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        final VideoRoomHome group = groups.get(position);
        holder.txtName.setText(group.name);
        holder.txtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LiveLoveListActivity.class);
                intent.putExtra("liveType", "video");
                intent.putExtra("name", group.name);
                intent.putExtra("typeId", group.VideoRoomHomeId);
                context.startActivity(intent);
            }
        });
        // Cleared first because the holder is recycled; without this, the cells of the previous
        // group would stay beside the new ones.
        holder.layoutRooms.removeAllViews();
        // A group with 5 rooms shows 3 cells, one with 2 rooms shows 2, and an empty one shows
        // none.
        for (int i = 0; i < Math.min(ROOMS_SHOWN, group.videoRooms.size()); i++) {
            final VideoRoom room = group.videoRooms.get(i);
            RoomCellHolder cell = new RoomCellHolder(context, holder.layoutRooms);
            // A room without a member passes a null picture, with the default avatar as
            // placeholder.
            cell.show(context, room.member == null ? null : room.member.avatar_url, room.name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NimLiveUtils.startVideoLive(context, room, null);
                }
            });
            // Width 0 with weight 1 splits the strip's width among the cells by equal weight.
            holder.layoutRooms.addView(cell.itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Caches the row's views, looked up once per inflated row.
     */
    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView txtName;
        final TextView txtMore;
        final LinearLayout layoutRooms;

        GroupHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txt_name);
            txtMore = (TextView) view.findViewById(R.id.txt_more);
            layoutRooms = (LinearLayout) view.findViewById(R.id.layout_rooms);
        }
    }
}
