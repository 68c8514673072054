/*
 * Shows each Cupid in a RoomCellHolder, passing the member's avatar URL, nickname and a click
 * listener to its show method. Taps reach the listener set through setListener and do nothing
 * while none is set.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.daltavia.model.Cupid;

import java.util.List;

/**
 * The matchmakers, each by avatar and nickname; a tap goes to the listener.
 */
public class CupidListAdapter extends RecyclerView.Adapter<RoomCellHolder> {
    private final List<Cupid> cupids;
    private final Context context;
    private ClickListener listener;

    public interface ClickListener {
        void clickAvatar(Cupid cupid);
    }

    public CupidListAdapter(List<Cupid> cupids, Context context) {
        this.cupids = cupids;
        this.context = context;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RoomCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomCellHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(RoomCellHolder holder, int position) {
        final Cupid cupid = cupids.get(position);
        // cupid.member is read without a check, so every Cupid in the list must carry a member.
        holder.show(context, cupid.member.avatar_url, cupid.member.nickname, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still gets taps.
                if (listener != null) listener.clickAvatar(cupid);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cupids.size();
    }
}
