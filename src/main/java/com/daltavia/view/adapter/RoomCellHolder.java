/*
 * Inflates the shared room cell into a RecyclerView holder and fills it through show, which
 * adapters call on each bind. It serves both as a RecyclerView row and as a plain view added to
 * another layout.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;

/**
 * A cell of the room and matchmaker grids: a picture and a name; a tap does what the list says.
 */
class RoomCellHolder extends RecyclerView.ViewHolder {
    final ImageView imgCover;
    final TextView txtName;

    RoomCellHolder(Context context, ViewGroup parent) {
        // The parent supplies layout params only; the view isn't attached here, because the
        // RecyclerView or the caller adds it.
        super(LayoutInflater.from(context).inflate(R.layout.daltavia_item_room_cell, parent, false));
        imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
        txtName = (TextView) itemView.findViewById(R.id.txt_name);
    }

    /**
     * Replaces the picture, name and listener together, so a reused cell keeps nothing of its last
     * room.
     */
    void show(Context context, String picture, String name, View.OnClickListener onClick) {
        ImageDownloader.getInstance().load(context, imgCover, picture, R.drawable.mi_user_default_avatar);
        txtName.setText(name);
        itemView.setOnClickListener(onClick);
    }
}
