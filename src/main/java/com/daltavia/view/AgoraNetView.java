package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the quality of the member's own voice link, as Agora rates it (1 best to 6 down).
 */
public class AgoraNetView extends TextView {

    public AgoraNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onNetQuality(int txQuality, int rxQuality) {
        int quality = Math.max(txQuality, rxQuality);
        setText(quality <= 2 ? "网络良好" : quality <= 4 ? "网络一般" : "网络较差");
    }
}
