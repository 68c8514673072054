/*
 * Binds IMMessage entries into one chat row layout, choosing alignment, avatar, text and picture
 * by message type and by whether the signed-in member sent it. The sender's avatar and name come
 * from the message's remote extension, not from the account. Voice messages play through a single
 * MediaPlayer field, and each play releases the previous player first. The owner should call
 * releaseMediaPlayer when the screen goes away.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.interfaces.OnClickViewListener;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.utils.NimLiveUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.ImageDownloader;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

import me.daltavia.R;

/**
 * The messages of a team chat, newest first: each with its sender's avatar and name from the
 * message's extension; the signed-in member's on the right. A tap on another's avatar hands her
 * account to the listener. A picture shows in its image view; a voice message plays on a tap.
 */
public class TeamMsgsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<IMMessage> msgs;
    private final OnClickViewListener<String> listener;
    /**
     * Holds the player of the last voice message started, and is null when none has started or
     * after release.
     */
    private MediaPlayer mediaPlayer;

    public TeamMsgsAdapter(Context context, List<IMMessage> msgs, OnClickViewListener<String> listener) {
        this.context = context;
        this.msgs = msgs;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return msgs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_msg, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IMMessage msg = msgs.get(position);
        View v = holder.itemView;
        // Comparing the member id with the sender's account decides right alignment and whether
        // the sender's name is put in front of the text.
        boolean mine = CurrentMember.mine(context).id.equals(msg.getFromAccount());
        boolean notice = msg.getMsgType() == MsgTypeEnum.notification;
        ((LinearLayout) v.findViewById(R.id.msgLayout)).setGravity(notice ? Gravity.CENTER : mine ? Gravity.RIGHT : Gravity.LEFT);
        ImageView avatar = v.findViewById(R.id.msgAvatar);
        avatar.setVisibility(notice ? View.GONE : View.VISIBLE);
        NimUserInfo sender = NimLiveUtils.getUserInfoFromExtension(msg.getRemoteExtension());
        ImageDownloader.getInstance().loadCirCle(context, avatar, sender != null ? sender.getAvatar() : null, R.drawable.mi_user_default_avatar);
        // The sender's account is passed on every tap, including taps on the member's own
        // messages.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view, msg.getFromAccount());
            }
        });
        FileAttachment file = msg.getAttachment() instanceof FileAttachment ? (FileAttachment) msg.getAttachment() : null;
        // A remote url is preferred, with the local path as the fallback.
        final String fileUrl = file == null ? null : file.getUrl() != null ? file.getUrl() : file.getPath();
        String content;
        // Pictures get no text and voice messages get "[语音] 点击播放" (voice, tap to play). A custom
        // attachment with a gift reads "送出礼物" plus the gift name, and anything else shows its
        // plain content.
        if (msg.getMsgType() == MsgTypeEnum.image) {
            content = "";
        } else if (msg.getMsgType() == MsgTypeEnum.audio) {
            content = "[语音] 点击播放";
        } else if (msg.getAttachment() instanceof CustomMsg && ((CustomMsg) msg.getAttachment()).gift != null) {
            content = "送出礼物 " + ((CustomMsg) msg.getAttachment()).gift.name;
        } else {
            content = msg.getContent();
        }
        TextView text = v.findViewById(R.id.msgText);
        // Only messages from others whose sender is known get the "name：" prefix.
        text.setText(mine || notice || sender == null ? content : sender.getName() + "：" + content);
        // Empty text, such as a picture sent by the member, hides the text view.
        text.setVisibility(text.getText().length() == 0 ? View.GONE : View.VISIBLE);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only voice messages that have a url or path react to a tap.
                if (msg.getMsgType() == MsgTypeEnum.audio && fileUrl != null) play(fileUrl);
            }
        });
        ImageView image = v.findViewById(R.id.msgImage);
        image.setVisibility(msg.getMsgType() == MsgTypeEnum.image ? View.VISIBLE : View.GONE);
        if (msg.getMsgType() == MsgTypeEnum.image) ImageDownloader.getInstance().load(context, image, fileUrl, R.drawable.mi_user_default_avatar);
        // The message buttons of the shared layout are always hidden here.
        v.findViewById(R.id.msgButtons).setVisibility(View.GONE);
    }

    private void play(String url) {
        // Releasing first keeps at most one player alive, so a new tap stops the previous clip.
        releaseMediaPlayer();
        mediaPlayer = MsgsAdapter.startPlayer(url);
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
