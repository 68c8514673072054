package com.elvavik.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's photos at the top of a profile, cropped to fill the pager; a tap tells the
 * listener which photo.
 */
public class AvatarPhotoPagerAdapter extends PhotoPagerAdapter {

    public interface ViewPagerItemClickListener {
        void onItemClick(int position);
    }

    private ViewPagerItemClickListener listener;

    public AvatarPhotoPagerAdapter(Context context, List<String> urls, int width, int height) {
        super(context, urls, null);
    }

    public void setData(List<String> urls) {
        this.urls = new ArrayList<>(urls);
    }

    public void setClickListener(ViewPagerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected ImageView.ScaleType scaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }

    @Override
    protected void onItemClick(int position) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
