package com.daltavia.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewTitleBarBinding;

/**
 * The title bar of the daltavia screens: a back image on the left, a left or middle title, and an
 * image on the right. The setters return the bar, so a screen sets it up in one chain.
 */
public class TitleBar extends RelativeLayout {
    public DaltaviaViewTitleBarBinding binding;
    public View view;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DaltaviaViewTitleBarBinding.inflate(LayoutInflater.from(context), this, true);
        view = binding.getRoot();
    }

    /**
     * Shows the left image, the back arrow for 0, with its word 返回; a click closes the screen until
     * the screen sets its own listener.
     */
    public TitleBar setLeftImg(int resId) {
        binding.leftImg.setImageResource(resId != 0 ? resId : R.drawable.daltavia_ic_back);
        binding.leftImg.setVisibility(VISIBLE);
        binding.leftText.setVisibility(VISIBLE);
        binding.leftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        return this;
    }

    public TitleBar setLeftMainTitleText(String text) {
        binding.leftTitleLayout.setVisibility(VISIBLE);
        binding.leftMainTitleText.setText(text);
        return this;
    }

    public TitleBar setLeftMainTitleSecondText(String text) {
        binding.leftMainTitleSecondText.setVisibility(VISIBLE);
        binding.leftMainTitleSecondText.setText(text);
        return this;
    }

    public TitleBar setLeftSubtitleText(String text) {
        binding.leftSubtitleText.setVisibility(VISIBLE);
        binding.leftSubtitleText.setText(text);
        return this;
    }

    public TitleBar setMiddleTitle(String text) {
        binding.middleTitle.setText(text);
        return this;
    }

    /**
     * @return the right image, for its click listener
     */
    public ImageView setRightImg(int resId) {
        binding.rightImg.setImageResource(resId);
        binding.rightImg.setVisibility(VISIBLE);
        return binding.rightImg;
    }

    public ImageView getLeftImg() {
        return binding.leftImg;
    }
}
