/*
 * One seat switches among three states by toggling its layout groups: the empty prompt in
 * middleLayout, the waiting text, and the member info in audienceInfoLayout. showDataView also
 * wires the gift and avatar clicks to the listener for the member it shows. refreshMic swaps the
 * mic icon by asking the room whether that member may speak.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoAudienceBinding;

/**
 * A guest's seat of a video room (the man's or the woman's): empty with an invite prompt, waiting
 * for the invited member, or showing her picture, name and mic. Its tag is the member whose video
 * it shows.
 */
public class VideoAudienceView extends RelativeLayout {

    /**
     * Which guest the seat is for; it picks the wording of the empty prompt.
     */
    public enum OperationType {
        MALE, FEMALE
    }

    public DaltaviaViewVideoAudienceBinding binding;

    public VideoAudienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_video_audience, this, true);
    }

    public boolean isBeforeMember(String memberId) {
        // True only when the tag holds exactly this id as a string; a null id or a tag of another
        // type gives false.
        return memberId != null && memberId.equals(getTag());
    }

    public void showEmptyInviteView(VideoRoom videoRoom, boolean isMePresenter, OperationType type) {
        binding.audienceInfoLayout.setVisibility(GONE);
        binding.waitInviteText.setVisibility(GONE);
        binding.middleLayout.setVisibility(VISIBLE);
        String seat = type == OperationType.MALE ? "男嘉宾" : "女嘉宾";
        // A presenter on the female seat sees 邀请女嘉宾, and anyone else sees 等待女嘉宾上麦.
        binding.middleText.setText(isMePresenter ? "邀请" + seat : "等待" + seat + "上麦");
    }

    /**
     * The presenter invited someone to the seat: it waits for the answer.
     */
    public void showInviteText(VideoRoom videoRoom) {
        binding.middleLayout.setVisibility(GONE);
        binding.waitInviteText.setVisibility(VISIBLE);
        binding.waitInviteText.setText("已发出邀请，等待对方接受");
    }

    public void showDataView(VideoRoom videoRoom, VideoInvite invite, boolean isMePresenter, final LiveVideoClickListener listener) {
        // invite and its member must be non-null. The listeners below keep this member, so a later
        // call replaces them with ones for the new member.
        final LiveMember member = invite.member;
        binding.middleLayout.setVisibility(GONE);
        binding.waitInviteText.setVisibility(GONE);
        binding.audienceInfoLayout.setVisibility(VISIBLE);
        binding.bottomNickname.setText(member.nickname);
        // Age 25 with location 北京 gives 25岁 北京; a null location also drops the space, giving 25岁.
        binding.bottomBaseInfo.setText(member.age + "岁" + (member.location == null ? "" : " " + member.location));
        ImageDownloader.getInstance().loadCirCle(getContext(), binding.circleAvatar, member.avatar_url, R.drawable.daltavia_img_avatar_bg);
        // Only the presenter sees the inviteJoinTeamBtn and addWechat buttons.
        binding.inviteJoinTeamBtn.setVisibility(isMePresenter ? VISIBLE : GONE);
        binding.addWechat.setVisibility(isMePresenter ? VISIBLE : GONE);
        binding.sendGiftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickOpenGiftView(member);
            }
        });
        binding.circleAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickShowDetailDialog(member.member_id);
            }
        });
    }

    public void refreshMic(VideoRoom videoRoom, String memberId) {
        binding.micImg.setImageResource(videoRoom.memberCanSpeak(memberId) ? R.drawable.daltavia_icon_audio_btn_normal : R.drawable.daltavia_icon_audio_btn_cancel);
    }
}
