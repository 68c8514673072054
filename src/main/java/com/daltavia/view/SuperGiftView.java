package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltavia.model.live.GiftConsumeRecord;

import me.daltavia.R;

/**
 * The big effect of a dear gift over the whole screen: the wedding stage of Gift49999View for the
 * gift of 49999 roses, the gift's name for the others. It hides itself when the effect is over.
 */
public class SuperGiftView extends FrameLayout {
    private static final long EFFECT_MILLIS = 12000;
    private final Gift49999View gift49999View;
    private final TextView superGiftText;
    private final Runnable stop = new Runnable() {
        @Override
        public void run() {
            stopEffect();
        }
    };

    public SuperGiftView(Context context) {
        this(context, null);
    }

    public SuperGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.daltavia_view_super_gift, this);
        gift49999View = findViewById(R.id.gift49999View);
        superGiftText = findViewById(R.id.superGiftText);
        setVisibility(GONE);
    }

    /**
     * Plays the effect of gift; one that plays still is ended first.
     */
    public void startEffect(GiftConsumeRecord.ConsumeGift gift) {
        stopEffect();
        setVisibility(VISIBLE);
        if (gift.price == 49999) {
            gift49999View.setVisibility(VISIBLE);
            gift49999View.showEffect();
        } else {
            superGiftText.setText(gift.name);
            superGiftText.setVisibility(VISIBLE);
        }
        postDelayed(stop, EFFECT_MILLIS);
    }

    /**
     * Hiding Gift49999View ends its animations and the meteors that it posts again and again.
     */
    public void stopEffect() {
        removeCallbacks(stop);
        gift49999View.setVisibility(GONE);
        superGiftText.setVisibility(GONE);
        setVisibility(GONE);
    }
}
