/*
 * Binds a list of Consume records to inflated rows, one record per row. Each row shows the
 * description, the creation time as given, and the rose amount with a leading minus.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.model.Consume;

import java.util.List;

import me.daltavia.R;

/**
 * The rose consumption records: what the roses went to, when, and how many.
 */
public class CosumeRecordAdapter extends RecyclerView.Adapter<CosumeRecordAdapter.Holder> {
    private final Context context;
    private final List<Consume> list;

    public CosumeRecordAdapter(Context context, List<Consume> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_rose_consume, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Consume consume = list.get(position);
        holder.desc.setText(consume.desc);
        holder.date.setText(consume.created_at);
        // The minus is prefixed to whatever rose holds, so a value of 20 shows as -20.
        holder.rose.setText("-" + consume.rose);
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes to it appear once the caller notifies the
        // adapter.
        return list.size();
    }

    /**
     * The holder finds its three text views once at creation, so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView desc;
        final TextView date;
        final TextView rose;

        Holder(View view) {
            super(view);
            desc = (TextView) view.findViewById(R.id.consume_desc);
            date = (TextView) view.findViewById(R.id.consume_date);
            rose = (TextView) view.findViewById(R.id.consume_rose);
        }
    }
}
