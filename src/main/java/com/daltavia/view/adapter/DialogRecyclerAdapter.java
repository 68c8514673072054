/*
 * Builds each row in code as a name that fills the width plus a trailing button, and binds a
 * MicRequests list to them. setMembers swaps the whole list and refreshes every row. Tapping a
 * name passes the member id to onClickMember. Tapping the button, shown only for SELECT_GUESTS,
 * sends the request with ActionType.PRESENT to the listener.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.LiveOnItemClickListener;
import com.daltavia.interfaces.OnClickViewListener;
import com.daltavia.model.live.MicRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a room list dialog; in SELECT_GUESTS each row has a button that takes the member
 * up to the stage (PRESENT).
 */
public class DialogRecyclerAdapter extends RecyclerView.Adapter<DialogRecyclerAdapter.Holder> {

    public enum OperateAction {
        APPLY_LIST, SELECT_GUESTS
    }

    private final Context context;
    private final OperateAction action;
    private final OnClickViewListener<String> onClickMember;
    private final LiveOnItemClickListener<MicRequests> listener;
    /**
     * Starts as an empty list, so the count is 0 before setMembers runs.
     */
    private List<MicRequests> members = new ArrayList<>();

    public DialogRecyclerAdapter(Context context, OperateAction action, OnClickViewListener<String> onClickMember, LiveOnItemClickListener<MicRequests> listener) {
        this.context = context;
        this.action = action;
        this.onClickMember = onClickMember;
        this.listener = listener;
    }

    public void setMembers(List<MicRequests> members) {
        // The given list is kept by reference and must not be null, since getItemCount reads its
        // size.
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setPadding(24, 24, 24, 24);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MicRequests request = members.get(position);
        // A member whose online value is 3 gets a suffix after the nickname.
        holder.name.setText(request.member.nickname + (request.member.online == 3 ? "（离线）" : ""));
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickMember != null) {
                    onClickMember.onClick(v, request.member.member_id);
                }
            }
        });
        // The button is hidden in APPLY_LIST, so only SELECT_GUESTS rows can send PRESENT.
        holder.button.setVisibility(action == OperateAction.SELECT_GUESTS ? View.VISIBLE : View.GONE);
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike onClickMember, listener is not null-checked, so a SELECT_GUESTS adapter
                // needs one.
                listener.clickItem(ActionType.PRESENT, request);
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView button;

        Holder(LinearLayout row) {
            super(row);
            name = new TextView(row.getContext());
            // Zero width with weight 1 lets the name take whatever space the button leaves.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            button = new TextView(row.getContext());
            button.setText("上麦");
            row.addView(button);
        }
    }
}
