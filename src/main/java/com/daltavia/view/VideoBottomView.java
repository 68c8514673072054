package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoBottomBinding;

/**
 * The bottom of a video room: the presenter's buttons for the guests' information, and the place
 * for the timer or the chat panel (includeLayout).
 */
public class VideoBottomView extends LinearLayout {
    public DaltaviaViewVideoBottomBinding binding;

    public VideoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_video_bottom, this, true);
    }

    public void refreshView(VideoRoom videoRoom, boolean isMePresenter) {
        binding.scoreLayout.setVisibility(isMePresenter ? VISIBLE : GONE);
        binding.maleScoreLayout.setVisibility(videoRoom.getMale() != null ? VISIBLE : INVISIBLE);
        binding.femaleScoreLayout.setVisibility(videoRoom.getFemale() != null ? VISIBLE : INVISIBLE);
    }
}
