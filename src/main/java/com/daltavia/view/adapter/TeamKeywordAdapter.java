/*
 * Shows a list of keyword strings, one inflated row per keyword, and reports a tapped row's
 * keyword to an optional listener that is set after construction. The row's root view is itself
 * the TextView, so binding is only a cast plus setText.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import me.daltavia.R;

/**
 * The words offered to search teams by; a tap hands the word to the listener.
 */
public class TeamKeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The caller's list is kept by reference, not copied, so a caller that changes it must notify
     * the adapter.
     */
    private final List<String> keywords;
    /**
     * May stay null, and taps are then ignored.
     */
    private clickListener listener;

    public interface clickListener {
        void click(String keyword);
    }

    public TeamKeywordAdapter(Context context, List<String> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    public void setListener(clickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous ViewHolder is enough here because the row has no child views to cache.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_team_keyword, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String keyword = keywords.get(position);
        ((TextView) holder.itemView).setText(keyword);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after binding still
                // receives it.
                if (listener != null) {
                    listener.click(keyword);
                }
            }
        });
    }
}
