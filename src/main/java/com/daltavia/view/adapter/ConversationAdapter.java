/*
 * Binds the same friend-row layout for every item. When ConversationsData has its tip row on,
 * position 0 shows the tip member's nickname, rose count and avatar, and the conversations shift
 * down by one. Conversation rows show the member, the last message and an unread badge, and pass
 * taps, long taps and avatar taps to the listener. The badge count comes from stored
 * ConversationStatus records before the conversation's own count. ConversationsData keeps the
 * requested showTip and the tip member apart from tipShown, which only refreshTipMemberInfo
 * recomputes.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavik.model.CurrentMember;
import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.Conversation;
import com.daltavia.model.ConversationStatus;
import com.daltavia.model.Member;
import com.daltavia.model.V2Member;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/**
 * The conversation list: an optional tip row with the member's own info on top, then one row a
 * conversation. The unread count comes from the conversation's stored ConversationStatus.
 */
public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ConversationsData data;
    private ConversationListener listener;

    public ConversationAdapter(Context context, Fragment fragment, ConversationsData data) {
        this.context = context;
        this.data = data;
    }

    public void setListener(ConversationListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_friends, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        TextView nickname = v.findViewById(R.id.nickname);
        TextView desc = v.findViewById(R.id.desc);
        TextView unread = v.findViewById(R.id.unread);
        ImageView avatar = v.findViewById(R.id.avatar);
        if (data.tipShown) {
            if (position == 0) {
                nickname.setText(data.tipMember.nickname);
                desc.setText(context.getString(R.string.conversations_tip_roses, data.tipMember.rose_count));
                ImageDownloader.getInstance().loadCirCle(context, avatar, data.tipMember.avatar_url, R.drawable.mi_user_default_avatar);
                // The tip row clears the badge and all three listeners, because the same view may
                // hold a conversation on another bind.
                unread.setVisibility(View.GONE);
                v.setOnClickListener(null);
                v.setOnLongClickListener(null);
                avatar.setOnClickListener(null);
                return;
            }
            // For example, with the tip on, position 3 reads conversations.get(2).
            position--;
        }
        final Conversation conversation = data.conversations.get(position);
        final Member member = conversation.member;
        // A conversation without a member shows an empty name and passes a null avatar URL; its
        // avatar tap does nothing.
        nickname.setText(member != null ? member.nickname : "");
        desc.setText(conversation.last_msg);
        ImageDownloader.getInstance().loadCirCle(context, avatar, member != null ? member.avatar_url : null, R.drawable.mi_user_default_avatar);
        int count = unreadCount(conversation);
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 show as 99+; a count of 0 hides the badge, though its text is still set.
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.clickConversation(conversation);
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) listener.longClickConversation(conversation);
                // Returning true consumes the long press even when no listener is set, so no click
                // follows it.
                return true;
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && member != null) listener.clickMember(member);
            }
        });
    }

    /**
     * The stored state wins over the count the list came with: a read conversation shows none.
     */
    private int unreadCount(Conversation conversation) {
        // Looks up status records by conversation id through a where clause; when several match,
        // only the first is used.
        List<ConversationStatus> found = ConversationStatus.find(ConversationStatus.class, "CONVERSATIONID = ? ", "" + conversation.conversation_id);
        if (found.isEmpty()) {
            // With no stored record, the count the conversation carries is used.
            return conversation.unread_count;
        }
        // Status 0 keeps the stored count and any other status gives 0. For example, a record with
        // status 1 and count 5 shows no badge.
        return found.get(0).status == 0 ? found.get(0).unreadCount : 0;
    }

    @Override
    public int getItemCount() {
        return data.conversations.size() + (data.tipShown ? 1 : 0);
    }

    public interface ConversationListener {
        void clickConversation(Conversation conversation);

        void clickMember(Member member);

        void longClickConversation(Conversation conversation);
    }

    /**
     * What the list shows: the conversations and whether the tip row with the member's info is on.
     */
    public static class ConversationsData {
        public List<Conversation> conversations = new ArrayList<>();
        public CurrentMember currentMember;
        /**
         * showTip is what callers asked for; tipShown is what the adapter reads, and only
         * refreshTipMemberInfo changes it.
         */
        private boolean showTip;
        private V2Member tipMember;
        private boolean tipShown;

        public ConversationsData(boolean showTip) {
            this.showTip = showTip;
        }

        public void conversationShowTip(boolean showTip) {
            // This does not recompute tipShown. Call refreshTipMemberInfo afterwards and notify
            // the adapter for the change to show.
            this.showTip = showTip;
        }

        public void setTipMemberInfo(V2Member member) {
            tipMember = member;
            refreshTipMemberInfo();
        }

        /**
         * The tip row shows once the member's info has come, while the tip is on.
         */
        public void refreshTipMemberInfo() {
            // For example, showTip true with no member yet keeps the row hidden until
            // setTipMemberInfo passes one.
            tipShown = showTip && tipMember != null;
        }
    }
}
