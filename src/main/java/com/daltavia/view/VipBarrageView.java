/*
 * Holds an avatar and a text in a row built in code and exposed through binding, so callers can
 * fill them. showBarrageAnimation makes the row visible, slides it across the screen and hides it
 * again. The outer view stays in place; only the inner row moves and changes visibility.
 */
package com.daltavia.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A VIP member's message flying across the room: avatar and text, idle (INVISIBLE) between runs.
 */
public class VipBarrageView extends LinearLayout {

    public static class Binding {
        public final LinearLayout chatLayout;
        public final ImageView vipAvatar;
        public final TextView chatContent;

        Binding(Context context) {
            chatLayout = new LinearLayout(context);
            vipAvatar = new ImageView(context);
            chatContent = new TextView(context);
            chatLayout.addView(vipAvatar, new LayoutParams(60, 60));
            chatLayout.addView(chatContent);
        }
    }

    public final Binding binding;

    public VipBarrageView(Context context) {
        super(context);
        binding = new Binding(context);
        addView(binding.chatLayout);
    }

    public void showBarrageAnimation() {
        binding.chatLayout.setVisibility(View.VISIBLE);
        // The slide starts one screen width right of the row's place and ends one width left of
        // it. On a 1080-pixel-wide screen that is 2160 pixels over 6 seconds, about 360 a second.
        int width = getResources().getDisplayMetrics().widthPixels;
        TranslateAnimation animation = new TranslateAnimation(width, -width, 0, 0);
        animation.setDuration(6000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE keeps the row's space in the layout between runs.
                binding.chatLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.chatLayout.startAnimation(animation);
    }
}
