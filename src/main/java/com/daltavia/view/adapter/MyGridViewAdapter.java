/*
 * Binds each MomentImage to a reused or newly inflated cell and attaches a tap handler on every
 * bind. A tap opens ImageViewerActivity with every image's url and the tapped index. After
 * setLoadCornerImg(true, id), a tap opens that member's moments instead. The list starts empty and
 * is replaced by reference through setList.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daltavia.activity.ImageViewerActivity;
import com.daltavia.model.MomentImage;
import com.elvavik.common.CommonUtils;
import com.elvavik.utils.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/**
 * The image grid of a moment. Tapping an image opens the viewer on all of them, at that one.
 */
public class MyGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<MomentImage> list = new ArrayList<>();
    private boolean loadCornerImg;
    /**
     * Read only when loadCornerImg is true.
     */
    private String memberId;

    public MyGridViewAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<MomentImage> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused; only its image and listener are replaced below.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.daltavia_item_moment_image, null);
        ImageView image = view.findViewById(R.id.img_photo);
        ImageDownloader.getInstance().load(context, image, list.get(position).url, R.drawable.mi_img_avatar_default);
        // position is final and captured, so each listener opens the viewer at its own image.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadCornerImg) {
                    CommonUtils.gotoMemberMoment(context, memberId);
                    return;
                }
                // The urls are gathered at tap time from the list held then. Tapping the third of
                // five images sends five urls and position 2.
                ArrayList<String> urls = new ArrayList<>();
                for (MomentImage image : list) {
                    urls.add(image.url);
                }
                Intent intent = new Intent(context, ImageViewerActivity.class);
                intent.putStringArrayListExtra("imgList", urls);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * In a profile's preview of a member's moments: a tap opens that member's moments.
     */
    public void setLoadCornerImg(boolean loadCornerImg, String memberId) {
        this.loadCornerImg = loadCornerImg;
        this.memberId = memberId;
    }
}
