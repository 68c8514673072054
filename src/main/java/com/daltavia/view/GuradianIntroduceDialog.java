/*
 * Builds its content in onCreate from a fixed layout without a title bar. Its only wired action is
 * the button that dismisses it.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import me.daltavia.R;

/**
 * Tells what a guardian is, on the gift ranking; its button closes it.
 */
public class GuradianIntroduceDialog extends Dialog {

    public GuradianIntroduceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView: Android throws when a window feature is requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.daltavia_dialog_guradian_introduce);
        findViewById(R.id.btn_guradian_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
