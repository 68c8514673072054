/*
 * Builds its choices in onCreate, one TextView for each entry of MINUTES, labelled from LABELS at
 * the same index. A tap closes the dialog and then hands that entry's minutes to the callback.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for how long a member is muted, in minutes.
 */
public class GagDialog extends Dialog {

    public interface ClickGagCallBack {
        void clickGag(int minute);
    }

    /**
     * Kept parallel to LABELS: index 0 is 15 minutes, 1 is 60, and 2 is 24 * 60 = 1440. Both
     * arrays must keep the same length and order.
     */
    private static final int[] MINUTES = {15, 60, 24 * 60};
    private static final String[] LABELS = {"禁言15分钟", "禁言1小时", "禁言1天"};
    private final ClickGagCallBack callBack;

    public GagDialog(Context context, ClickGagCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < MINUTES.length; i++) {
            // Copied into a final local so each click listener keeps its own row's value.
            final int minute = MINUTES[i];
            TextView item = new TextView(getContext());
            item.setText(LABELS[i]);
            // These paddings are raw pixels, not dp.
            item.setPadding(48, 36, 48, 36);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, so the dialog is gone before the callback acts on the
                    // choice.
                    dismiss();
                    callBack.clickGag(minute);
                }
            });
            layout.addView(item);
        }
        setContentView(layout);
    }
}
