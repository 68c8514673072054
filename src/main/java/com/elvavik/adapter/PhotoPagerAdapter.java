/*
 * Supplies ViewPager pages, each a new ImageView that loads one url with a default placeholder.
 * Subclasses change the scale type and the tap action through the two protected hooks. By default
 * the whole picture is fitted and a tap calls onBackPressed on the given activity.
 */
package com.elvavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavik.utils.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/**
 * Pages of photos, one a url; a tap on a photo goes back from the activity showing them.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    protected final Context context;
    /**
     * Starts as a copy of the caller's list, and subclasses may replace it.
     */
    protected List<String> urls;
    /**
     * Used only by the default onItemClick, so a subclass that overrides that method may pass
     * null.
     */
    private final Activity activity;

    public PhotoPagerAdapter(Context context, List<String> urls, Activity activity) {
        this.context = context;
        this.urls = new ArrayList<>(urls);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // the whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(scaleType());
        ImageDownloader.getInstance().load(context, image, urls.get(position), R.drawable.mi_img_avatar_default);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    protected ImageView.ScaleType scaleType() {
        return ImageView.ScaleType.FIT_CENTER;
    }

    protected void onItemClick(int position) {
        activity.onBackPressed();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes notifyDataSetChanged rebuild all pages, which a
        // replaced url list needs.
        return POSITION_NONE;
    }
}
