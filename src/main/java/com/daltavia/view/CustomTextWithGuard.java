/*
 * Builds a message line in code from three TextViews, added in the order name, badge, text, so
 * they sit side by side in LinearLayout's default horizontal orientation. Each setter returns the
 * view itself, so calls chain, e.g.
 * setNickname(name).setGuardTheme(Theme.GUARD_THEME).setGuardText(badge).setDescText(text). The
 * badge always has white text over a background taken from the chosen Theme. The name and the text
 * take their colour from the layout's attributes when one is given.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message line: the sender's name, the guard badge in its theme's colour, and the text.
 */
public class CustomTextWithGuard extends LinearLayout {

    public enum Theme {
        /**
         * Each colour is parsed once, when the enum loads; setGuardTheme paints it as the badge
         * background behind the white badge text.
         */
        SWEETHEART_THEME(Color.parseColor("#9C27B0")), GUARD_THEME(Color.parseColor("#F5A623"));

        final int color;

        Theme(int color) {
            this.color = color;
        }
    }

    private final TextView nickname;
    private final TextView guardText;
    private final TextView descText;

    public CustomTextWithGuard(Context context, AttributeSet attrs) {
        super(context, attrs);
        nickname = new TextView(context);
        guardText = new TextView(context);
        guardText.setTextColor(Color.WHITE);
        descText = new TextView(context);
        addView(nickname);
        addView(guardText);
        addView(descText);
        // The layout's android:textColor colours the name and the text, e.g. white on a live room.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        // Without a textColor in the layout, the name and the text keep TextView's default colour;
        // the badge stays white either way.
        if (a.hasValue(0)) {
            nickname.setTextColor(a.getColorStateList(0));
            descText.setTextColor(a.getColorStateList(0));
        }
        a.recycle();
    }

    public CustomTextWithGuard setNickname(CharSequence text) {
        nickname.setText(text);
        return this;
    }

    public CustomTextWithGuard setGuardTheme(Theme theme) {
        guardText.setBackgroundColor(theme.color);
        return this;
    }

    public CustomTextWithGuard setGuardText(CharSequence text) {
        guardText.setText(text);
        // A null or empty badge text takes the badge out of the layout (GONE, not INVISIBLE), so
        // the text sits right after the name with no gap.
        guardText.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        return this;
    }

    public CustomTextWithGuard setDescText(CharSequence text) {
        descText.setText(text);
        return this;
    }
}
