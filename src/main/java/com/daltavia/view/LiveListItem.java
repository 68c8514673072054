/*
 * Holds the views of one row of the list, copied from the row's data binding once in the
 * constructor. The adapter then sets them by field on each bind, without looking them up again.
 * All fields are final, so a holder keeps the same views for its whole life.
 */
package com.daltavia.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.daltavia.databinding.DaltaviaItemLiveViewBinding;

/**
 * A row of the voice live room list.
 */
public class LiveListItem extends RecyclerView.ViewHolder {
    public final View layoutItem;
    public final TextView textNumber;
    public final TextView textTheme;
    public final TextView textState;
    public final View stateIcon;
    public final TextView textDesc;
    public final TextView textHost;
    public final TextView textGuest;
    public final ImageView imageAvatar;
    public final WaveView iconLiving;

    public LiveListItem(DaltaviaItemLiveViewBinding binding) {
        // The binding's root becomes the holder's itemView, which RecyclerView recycles together
        // with these references.
        super(binding.getRoot());
        layoutItem = binding.layoutItem;
        textNumber = binding.textNumber;
        textTheme = binding.textTheme;
        textState = binding.textState;
        stateIcon = binding.stateIcon;
        textDesc = binding.textDesc;
        textHost = binding.textHost;
        textGuest = binding.textGuest;
        imageAvatar = binding.imageAvatar;
        iconLiving = binding.iconLiving;
    }
}
