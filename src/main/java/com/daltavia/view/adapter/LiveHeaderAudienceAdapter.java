/*
 * Lays out one cell per chat room member plus a trailing cell, making each view fresh on every
 * call. A member's cell reads the account's profile through NimLiveUtils. The first time an
 * account is drawn, it also passes a callback that redraws the grid once a result comes, so the
 * avatar appears on the next pass. Every tap reports an account to the listener, and the trailing
 * cell reports an empty id.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.utils.NimLiveUtils;
import com.elvavik.utils.ImageDownloader;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.daltavia.R;

/**
 * The audience in a live room's header: the top contributors, then members online, each by avatar
 * (fetched once by account); the last cell ("更多") opens the whole audience, with an empty id.
 */
public class LiveHeaderAudienceAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onClick(String memberId);
    }

    private final Context context;
    private final List<ChatRoomMember> members;
    private final OnItemClickListener listener;
    /** The accounts whose cards were asked for: each is fetched once, however often its cell is drawn. */
    private final Set<String> asked = new HashSet<>();

    public LiveHeaderAudienceAdapter(Context context, List<ChatRoomMember> members, OnItemClickListener listener) {
        this.context = context;
        this.members = members;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One more than the members, for the trailing "更多" cell: 8 members give 9 cells.
        return members.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The last position yields null, which getView takes as the "更多" cell.
        return position < members.size() ? members.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatRoomMember member = (ChatRoomMember) getItem(position);
        View view;
        if (member == null) {
            TextView more = new TextView(context);
            more.setText("更多");
            more.setSingleLine(true);
            more.setGravity(Gravity.CENTER);
            more.setTextColor(Color.WHITE);
            view = more;
        } else {
            ImageView avatar = new ImageView(context);
            // The height equals the column width, so cells are square. A 60 px column gets 6 px of
            // padding on each side.
            int cell = context.getResources().getDimensionPixelSize(R.dimen.live_header_audience_column_width);
            avatar.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
            avatar.setPadding(cell / 10, cell / 10, cell / 10, cell / 10);
            // add returns false for an account already in the set, so only its first draw passes a
            // callback. Later draws pass null and just use whatever profile is returned.
            NimUserInfo info = NimLiveUtils.fetchUserInfo(member.getAccount(), false, !asked.add(member.getAccount()) ? null : new RequestCallbackWrapper<List<NimUserInfo>>() {
                @Override
                public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                    // A result triggers a full redraw, in which this account no longer carries a
                    // callback, so the redraw doesn't ask again.
                    if (result != null) {
                        notifyDataSetChanged();
                    }
                }
            });
            // With no profile yet, a null address is passed along with the default avatar.
            ImageDownloader.getInstance().loadCirCle(context, avatar, info != null ? info.getAvatar() : null, R.drawable.mi_user_default_avatar);
            avatar.setContentDescription(member.getNick());
            view = avatar;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // member is final and captured per cell, so each listener reports its own account.
                listener.onClick(member == null ? "" : member.getAccount());
            }
        });
        return view;
    }
}
