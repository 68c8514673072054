/*
 * Stays hidden until refreshButton gets a gift. Each call then loads the gift's icon, with the
 * rose image as placeholder, and replaces the click listener. A tap sends that gift to targetId in
 * roomId through VideoLiveRequestModule, which reports to callBack.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.live.Gift;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;

/**
 * One tap sends its gift (a rose, or an egg thrown) to a member of the video room.
 */
public class SingleGiftButton extends ImageView {

    public SingleGiftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void refreshButton(final String roomId, final String targetId, final Gift gift, final ApiRequestCallBack callBack) {
        // A null gift hides the button; the earlier listener stays attached but cannot be tapped
        // while the button is GONE.
        setVisibility(gift == null ? GONE : VISIBLE);
        if (gift == null) {
            return;
        }
        ImageDownloader.getInstance().load(getContext(), this, gift.icon_url, R.drawable.icon_rose);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new VideoLiveRequestModule(getContext()).smashEggsOrSendSingleRose(roomId, gift, targetId, callBack);
            }
        });
    }
}
