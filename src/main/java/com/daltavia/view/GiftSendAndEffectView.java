/*
 * Inflates one layout and hands out its gift panel and super-gift view through binding and the
 * getters. The gift text and the sweethearts card share a single hideEffect runnable: each show
 * cancels the pending one, shows its effect, and schedules it again after EFFECT_MILLIS, so the
 * newest effect always gets the full time. stopGiftEffect cancels the pending hide, clears both
 * effects at once and stops the super-gift effect, so no delayed hide fires after it.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.daltavia.model.Member;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.RelationMembers;
import com.daltavia.model.live.custom.CustomMsg;

import me.daltavia.R;
import me.daltavia.databinding.ViewGiftSendAndEffectBinding;
import me.daltavia.databinding.ViewSweetheartsEffectBinding;

/**
 * The gift layer of a screen: the gift panel (SendGiftsView) at the bottom, the effect of a gift
 * received, shown for a few seconds in the middle, and the big effect of a dear gift (SuperGiftView).
 */
public class GiftSendAndEffectView extends RelativeLayout {
    /**
     * Milliseconds (3 seconds) that a gift text or sweethearts card stays up before hideEffect
     * clears it.
     */
    private static final long EFFECT_MILLIS = 3000;
    public ViewGiftSendAndEffectBinding binding;
    private ViewSweetheartsEffectBinding sweetheartsEffect;
    /**
     * Hides the gift text and removes the sweethearts card if one is shown. Running it with
     * nothing shown changes nothing, so showSweetheartsEffect and stopGiftEffect can run it at any
     * time to clear the old effect.
     */
    private final Runnable hideEffect = new Runnable() {
        @Override
        public void run() {
            binding.giftEffectText.setVisibility(GONE);
            if (sweetheartsEffect != null) {
                ((ViewGroup) binding.getRoot()).removeView(sweetheartsEffect.getRoot());
                // Clearing the field keeps a later run from removing the same card again.
                sweetheartsEffect = null;
            }
        }
    };

    public GiftSendAndEffectView(Context context) {
        this(context, null);
    }

    public GiftSendAndEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewGiftSendAndEffectBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public SendGiftsView getSendGiftsView() {
        return binding.sendGiftsView;
    }

    public SuperGiftView getSuperGiftView() {
        return binding.superGiftView;
    }

    public void setViewTypeWithInitData(SendGiftsView.ViewType viewType, SendGiftsView.GiftSceneType sceneType, String sceneId) {
        binding.sendGiftsView.setViewTypeWithInitData(viewType, sceneType, sceneId);
    }

    public void sendGift(V2Member target, SendGiftsView.GiftSceneType sceneType, boolean show, SendGiftsView.SendGiftListener listener) {
        binding.sendGiftsView.sendGift(target, sceneType, show, listener);
    }

    /**
     * The video room hands the target as a Member: its id, nickname and avatar go to the panel.
     */
    public void sendGift(Member target, SendGiftsView.GiftSceneType sceneType, boolean show, SendGiftsView.SendGiftListener listener) {
        // Only id, nickname and avatar are copied; every other V2Member field keeps its default.
        V2Member member = new V2Member();
        member.id = target.member_id;
        member.nickname = target.nickname;
        member.avatar_url = target.avatar_url;
        sendGift(member, sceneType, show, listener);
    }

    /**
     * Shows the gift of customMsg; a gift shown before is replaced.
     */
    public void showGiftEffect(CustomMsg customMsg, boolean show) {
        // A missing message, a message without a gift, or show false changes nothing: any effect
        // already up stays and keeps its scheduled hide.
        if (customMsg == null || customMsg.gift == null || !show) {
            return;
        }
        // Cancels the pending hide so the new text gets a full EFFECT_MILLIS; a sweethearts card
        // already up stays until a later hide removes it.
        removeCallbacks(hideEffect);
        // For example a gift named "rose" with count 3 gives "送出 rose x3"; a count of 1 or less
        // leaves out the " x" part.
        binding.giftEffectText.setText("送出 " + customMsg.gift.name + (customMsg.gift.count > 1 ? " x" + customMsg.gift.count : ""));
        binding.giftEffectText.setVisibility(VISIBLE);
        postDelayed(hideEffect, EFFECT_MILLIS);
    }

    /**
     * The effect of two members of the room becoming sweethearts: their card, over the room for a
     * few seconds.
     */
    public void showSweetheartsEffect(RelationMembers relationMembers) {
        if (relationMembers == null) {
            return;
        }
        // Cancels the pending hide and runs it now, so any gift text goes away and an earlier card
        // is removed before the new one is added.
        removeCallbacks(hideEffect);
        hideEffect.run();
        ViewGroup layer = (ViewGroup) binding.getRoot();
        // Inflated without attaching, so it takes the layer's layout params but can be added below
        // at a chosen index.
        sweetheartsEffect = ViewSweetheartsEffectBinding.inflate(LayoutInflater.from(getContext()), layer, false);
        sweetheartsEffect.leftAvatar.setAvatar(relationMembers.member.avatar_url);
        sweetheartsEffect.rightAvatar.setAvatar(relationMembers.target.avatar_url);
        for (CustomAvatarWithRole avatar : new CustomAvatarWithRole[]{sweetheartsEffect.leftAvatar, sweetheartsEffect.rightAvatar}) {
            avatar.setAvatarBackground(R.drawable.daltavia_shape_purple_ring).setGuardIcon(R.drawable.daltavia_icon_sweetheart);
        }
        sweetheartsEffect.nameText.setText("恭喜" + relationMembers.member.nickname + "和" + relationMembers.target.nickname + "牵手成功");
        // Inserted at the gift panel's index, which moves the panel up by one, so the card is
        // drawn under the panel rather than over it.
        layer.addView(sweetheartsEffect.getRoot(), layer.indexOfChild(binding.sendGiftsView));
        sweetheartsEffect.getRoot().startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_audio_alpha_anim));
        postDelayed(hideEffect, EFFECT_MILLIS);
    }

    public void stopGiftEffect() {
        // Order matters: the cancel comes before the direct run, so no delayed hide is left to
        // fire later.
        removeCallbacks(hideEffect);
        hideEffect.run();
        binding.superGiftView.stopEffect();
    }
}
