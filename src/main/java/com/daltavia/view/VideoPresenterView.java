/*
 * Inflates the presenter seat layout and fills it from a VideoRoom. refreshView sets the name and
 * round avatar and chooses buttons by role. refreshMic switches the mic icon according to whether
 * the room lets a given member speak. isBeforeMember compares a member id with the view's tag.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoPresenterBinding;

/**
 * The presenter's seat of a video room: her picture, name, mic and the room's title. Its tag is
 * the member whose video it shows.
 */
public class VideoPresenterView extends RelativeLayout {
    public DaltaviaViewVideoPresenterBinding binding;

    public VideoPresenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_video_presenter, this, true);
    }

    /**
     * Whether the seat shows this member's video already.
     */
    public boolean isBeforeMember(String memberId) {
        // A null id never matches, even when no tag is set. A match needs a tag that is a String
        // equal to the id.
        return memberId != null && memberId.equals(getTag());
    }

    public void refreshView(final VideoRoom videoRoom, boolean isMePresenter, final LiveVideoClickListener listener) {
        // Without a member, the name and avatar are left as they were.
        if (videoRoom.member != null) {
            binding.matchmakerNickname.setText(videoRoom.member.nickname);
            ImageDownloader.getInstance().loadCirCle(getContext(), binding.avatarImg, videoRoom.member.avatar_url, R.drawable.daltavia_img_avatar_bg);
        }
        // The presenter gets only the more button; everyone else gets the single-rose and gift
        // buttons instead.
        binding.moreButton.setVisibility(isMePresenter ? VISIBLE : GONE);
        binding.moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickMoreButton();
            }
        });
        binding.singleRoseBtn.setVisibility(isMePresenter ? GONE : VISIBLE);
        binding.sendGiftBtn.setVisibility(isMePresenter ? GONE : VISIBLE);
        binding.sendGiftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickOpenGiftView(videoRoom.member);
            }
        });
    }

    public void refreshMic(VideoRoom videoRoom, String memberId) {
        // The normal icon shows when VideoRoom.memberCanSpeak allows memberId, and the cancel icon
        // shows otherwise.
        binding.micImg.setImageResource(videoRoom.memberCanSpeak(memberId) ? R.drawable.daltavia_icon_audio_btn_normal : R.drawable.daltavia_icon_audio_btn_cancel);
    }
}
