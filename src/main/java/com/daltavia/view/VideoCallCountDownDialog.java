/*
 * Builds its view in code in onCreate: a message line filled by refreshContent, and a buy line
 * that closes the dialog and opens the rose purchase with pageFrom. content exists only after
 * onCreate, so refreshContent must follow show.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.common.CommonUtils;

/**
 * Warns a guest whose roses last less than a minute more of the date, and offers to buy roses.
 */
public class VideoCallCountDownDialog extends Dialog {
    private final String pageFrom;
    /**
     * Created in onCreate; null before the first show.
     */
    private TextView content;

    public VideoCallCountDownDialog(Context context, String pageFrom) {
        super(context);
        this.pageFrom = pageFrom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        content = new TextView(getContext());
        layout.addView(content);
        TextView buy = new TextView(getContext());
        buy.setText("购买玫瑰");
        buy.setPadding(0, 36, 0, 0);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first takes the dialog off the screen before the purchase screen
                // opens.
                dismiss();
                CommonUtils.gotoBuyRose(getContext(), pageFrom);
            }
        });
        layout.addView(buy);
        setContentView(layout);
    }

    /**
     * seconds: how long the roses left last.
     */
    public void refreshContent(String seconds) {
        // seconds is inserted as given, so 45 gives 相亲还可持续45秒.
        content.setText("玫瑰余额不足，相亲还可持续" + seconds + "秒，请及时充值");
    }
}
