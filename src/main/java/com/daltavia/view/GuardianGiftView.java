package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.model.live.Gift;
import com.elvavik.utils.ImageDownloader;

import java.util.List;

import me.daltavia.R;

/**
 * A row of gifts, each its icon over "x" and its count. Each add replaces the row, so a recycled
 * list row shows only its own gifts; the guardian's gifts are drawn larger than a list row's.
 */
public class GuardianGiftView extends LinearLayout {

    public GuardianGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addGuardGiftItem(List<Gift> gifts) {
        addGifts(gifts, 40);
    }

    public void addNormalGiftItem(List<Gift> gifts) {
        addGifts(gifts, 28);
    }

    private void addGifts(List<Gift> gifts, int sizeDp) {
        removeAllViews();
        if (gifts == null) {
            return;
        }
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, getResources().getDisplayMetrics());
        for (Gift gift : gifts) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(size / 8, 0, size / 8, 0);
            ImageView icon = new ImageView(getContext());
            ImageDownloader.getInstance().load(getContext(), icon, gift.icon_url, R.drawable.daltavia_icon_guradian_gift8);
            item.addView(icon, size, size);
            TextView count = new TextView(getContext());
            count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            count.setText("x" + gift.count);
            item.addView(count);
            addView(item);
        }
    }
}
