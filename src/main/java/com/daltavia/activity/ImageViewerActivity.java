/*
 * Shows a full-screen viewer driven by intent extras. A single image comes from "images",
 * overridden by "imgurl". A URL list from "imgList" is paged in a ViewPager with one indicator
 * mark per page, starting at "position". A video comes from "video_path" with cover
 * "video_image_bg". All three init methods always run, and each reveals its area only when its
 * extra is present, so more than one can show at once. Tapping the root layout or any image closes
 * the activity, and the video view is destroyed in onDestroy.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.view.CustomVideoView;
import com.daltavia.view.adapter.MomentPhotoPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityImageViewerBinding;

public class ImageViewerActivity extends Activity {

    private static String TAG = ImageViewerActivity.class.getSimpleName();

    private ActivityImageViewerBinding binding;

    private ImageView image;
    //单张ImageView
    private String imageUrl;

    //多张ImageView
    private MomentPhotoPagerAdapter pagerAdapter;
    /**
     * The page views handed to the adapter; they are filled after the adapter is attached, then
     * announced with notifyDataSetChanged.
     */
    private List<View> viewList;
    /**
     * Replaced by the "imgList" extra in initView, so it may be null.
     */
    private List<String> imgList;
    /**
     * Starting page index from the intent, 0 by default.
     */
    private int position;
    /**
     * Index of the currently highlighted mark, kept so onPageSelected can dim it on the next
     * change.
     */
    private int  oldPosition;

    // 视频
    private String videoPath;
    private String videoImageBgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the first layout pass already has
        // no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_viewer);
        initView();
    }

    private void initView() {
        viewList = new ArrayList<>();
        imgList = new ArrayList<>();
        // Attached with an empty list; pages appear only after initImgList adds views and
        // notifies.
        pagerAdapter = new MomentPhotoPagerAdapter(viewList);
        binding.viewPager.setAdapter(pagerAdapter);

        imageUrl = getIntent().getStringExtra("images");
        imgList = getIntent().getStringArrayListExtra("imgList");
        position = getIntent().getIntExtra("position", 0);

        videoPath = getIntent().getStringExtra("video_path");

        // This view is looked up with findViewById instead of through the binding.
        image = (ImageView) findViewById(R.id.daltavia_image_viewer);
        videoImageBgUrl = getIntent().getStringExtra("video_image_bg");

        binding.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initImage();
        initImgList();
        initVideo();
    }

    private void initImage() {
        // A non-empty "imgurl" takes priority over "images".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("imgurl"))) {
            imageUrl = getIntent().getStringExtra("imgurl");
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageDownloader.getInstance().load(this, image, imageUrl, R.drawable.mi_img_avatar_default);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Visibility is checked with android.text.TextUtils, while the checks above use the
        // project's TextUtils.
        if (!android.text.TextUtils.isEmpty(imageUrl)) image.setVisibility(View.VISIBLE);
    }

    private void initVideo() {
        if (!TextUtils.isEmpty(videoPath)) {
            binding.customVideoView.setVisibility(View.VISIBLE);
            binding.customVideoView.setUp(videoPath, videoImageBgUrl, CustomVideoView.Mode.AUTO_PLAY);
        }
    }

    private void initImgList() {
        if (imgList != null && imgList.size() > 0) {
            binding.layoutViewPager.setVisibility(View.VISIBLE);
            // Each URL adds one page and one mark view, so the mark count matches the page count.
            for (int i = 0; i < imgList.size(); i++) {
                View view = View.inflate(this, R.layout.daltavia_item_photo, null);
                final ImageView image = (ImageView) view.findViewById(R.id.img_photo);
                ImageDownloader.getInstance().load(this, image, imgList.get(i), R.drawable.mi_img_avatar_default);
                viewList.add(view);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                View v = View.inflate(this, R.layout.daltavia_item_photo_mark, null);
                binding.layoutMark.addView(v);
            }
            // position must be a valid index into imgList, because the mark for it is fetched with
            // getChildAt and dereferenced right away.
            binding.viewPager.setCurrentItem(position);
            oldPosition = position;
            ((TextView) binding.layoutMark.getChildAt(position).findViewById(R.id.text_mark))
                    .setBackgroundResource(R.drawable.daltavia_shape_photo_mark1);
            pagerAdapter.notifyDataSetChanged();
            // With a single image the indicator row is hidden.
            binding.layoutMark.setVisibility(binding.layoutMark.getChildCount() > 1 ? View.VISIBLE : View.GONE);
        }
        // Registered even when imgList is empty or null.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Highlights the new mark, dims the previous one, then stores the new index. For
            // example, moving from page 0 to page 2 sets mark 2 to mark1 and mark 0 to mark2, and
            // oldPosition becomes 2.
            @Override public void onPageSelected(int position) {
                ((TextView) binding.layoutMark.getChildAt(position).findViewById(R.id.text_mark))
                        .setBackgroundResource(R.drawable.daltavia_shape_photo_mark1);
                ((TextView) binding.layoutMark.getChildAt(oldPosition).findViewById(R.id.text_mark))
                        .setBackgroundResource(R.drawable.daltavia_shape_photo_mark2);
                oldPosition = position;
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Called before super and always, even when no video was set up.
        binding.customVideoView.destroy();
        super.onDestroy();
    }
}
