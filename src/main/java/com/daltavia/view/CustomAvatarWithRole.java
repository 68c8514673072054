/*
 * Builds its three children in code: the avatar fills the frame, the guard icon sits in the bottom
 * end corner and the admin text in the bottom start corner, hidden until setAdminIcon shows it.
 * Each setter returns this so calls can be chained.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;

/**
 * A round avatar with the member's marks: a ring for a guardian or sweetheart, a guard icon and
 * the admin mark.
 */
public class CustomAvatarWithRole extends FrameLayout {
    private final ImageView avatar;
    private final ImageView guardIcon;
    private final TextView adminIcon;

    public CustomAvatarWithRole(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatar = new ImageView(context);
        // Added first, so it is drawn under both icons.
        addView(avatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        guardIcon = new ImageView(context);
        addView(guardIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        adminIcon = new TextView(context);
        adminIcon.setVisibility(GONE);
        addView(adminIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public CustomAvatarWithRole setAvatar(String url) {
        ImageDownloader.getInstance().loadCirCle(getContext(), avatar, url, R.drawable.daltavia_img_avatar_bg);
        return this;
    }

    public CustomAvatarWithRole setAvatarBackground(int resId) {
        // The background goes on the frame itself, behind all three children.
        setBackgroundResource(resId);
        return this;
    }

    public CustomAvatarWithRole setGuardIcon(int resId) {
        guardIcon.setImageResource(resId);
        return this;
    }

    /**
     * visibility takes a View constant such as VISIBLE or GONE; the text is set either way.
     */
    public CustomAvatarWithRole setAdminIcon(String text, int visibility) {
        adminIcon.setText(text);
        adminIcon.setVisibility(visibility);
        return this;
    }
}
