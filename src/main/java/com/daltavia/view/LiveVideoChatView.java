package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.daltavia.interfaces.VideoChatViewClickListener;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.model.CurrentMember;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewLiveVideoChatBinding;

/**
 * The chat panel of a team video room: its messages, the input with send, gift and single-rose
 * buttons (the gifts go to the presenter), and for a member off the stage the request to go on it.
 */
public class LiveVideoChatView extends LinearLayout {
    public DaltaviaViewLiveVideoChatBinding binding;

    public LiveVideoChatView(Context context) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_live_video_chat, this, true);
        binding.inputLayout.rosePacketBtn.setVisibility(GONE);
    }

    public void refreshView(VideoRoom videoRoom, boolean isMePresenter, final VideoChatViewClickListener listener) {
        boolean onStage = videoRoom != null && videoRoom.inVideoRoom(CurrentMember.mine(getContext()).id) != null;
        binding.teamApplyLive.setVisibility(isMePresenter || videoRoom == null || onStage ? GONE : VISIBLE);
        final LiveMember presenter = videoRoom != null ? videoRoom.member : null;
        binding.inputLayout.btnSend.setOnClickListener(v -> listener.onClickSendTextMessageFromChat());
        binding.inputLayout.btnGift.setOnClickListener(v -> listener.onClickOpenGiftViewFromChat(presenter));
        binding.inputLayout.btnSingleRose.setOnClickListener(v -> listener.onClickSendSingleRoseFromChat(presenter));
    }
}
