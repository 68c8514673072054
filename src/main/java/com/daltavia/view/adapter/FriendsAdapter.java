/*
 * Adds to FriendsBaseAdapter's row binding. After the base fills a row, the button area shows only
 * with showInvite, the right button is hidden, and the left one is relabelled and wired to
 * clickInvite. The whole item is wired to clickItem.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.daltavia.model.V2Member;

import java.util.List;

import me.daltavia.R;

/**
 * The member's friends as rows; with showInvite each row has an invite button. Taps go to the
 * listener.
 */
public class FriendsAdapter extends FriendsBaseAdapter {
    private final boolean showInvite;
    private clickInviteListener listener;

    public interface clickInviteListener {
        void clickInvite(V2Member member);

        void clickItem(V2Member member);
    }

    public FriendsAdapter(Context context, List<V2Member> list, boolean showInvite) {
        super(context);
        this.showInvite = showInvite;
        // The raw cast lets the V2Member list go to the base setList. initItem casts items back to
        // V2Member, so the list may hold only V2Member entries.
        setList((List) list);
    }

    public void setListener(clickInviteListener listener) {
        this.listener = listener;
    }

    @Override
    public void initItem(MyViewHolder holder, int position) {
        // The base binding runs first, so the visibility and label changes below override it.
        super.initItem(holder, position);
        final V2Member member = (V2Member) getList().get(position);
        holder.getV().findViewById(R.id.buttons).setVisibility(showInvite ? View.VISIBLE : View.GONE);
        holder.getV().findViewById(R.id.rightBtn).setVisibility(View.GONE);
        ((Button) holder.getV().findViewById(R.id.leftBtn)).setText("邀请");
        holder.getV().findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (listener != null) {
                    listener.clickInvite(member);
                }
            }
        });
        holder.getV().findViewById(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickItem(member);
                }
            }
        });
    }
}
