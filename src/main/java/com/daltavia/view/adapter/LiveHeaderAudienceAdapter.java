package com.daltavia.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

/**
 * The audience in a live room's header: the top contributors, then members online; the last cell
 * ("更多") opens the whole audience, with an empty id.
 */
public class LiveHeaderAudienceAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onClick(String memberId);
    }

    private final Context context;
    private final List<ChatRoomMember> members;
    private final OnItemClickListener listener;

    public LiveHeaderAudienceAdapter(Context context, List<ChatRoomMember> members, OnItemClickListener listener) {
        this.context = context;
        this.members = members;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return members.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < members.size() ? members.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final ChatRoomMember member = (ChatRoomMember) getItem(position);
        view.setText(member == null ? "更多" : member.getNick());
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(member == null ? "" : member.getAccount());
            }
        });
        return view;
    }
}
