package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.daltavia.R;

/**
 * A dialog of one text and, once showBottomSingleBtn is called, one "确定" button that closes it
 * and then calls the listener, if any.
 */
public class CustomTextDialog extends Dialog {
    private final TextView txtContent;
    private final Button btnSingle;

    public CustomTextDialog(Context context, final View.OnClickListener listener) {
        super(context);
        setContentView(R.layout.daltavia_dialog_custom_text);
        txtContent = (TextView) findViewById(R.id.txt_content);
        btnSingle = (Button) findViewById(R.id.btn_single);
        btnSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
    }

    public void setContentText(String text) {
        txtContent.setText(text);
    }

    public void showBottomSingleBtn() {
        btnSingle.setVisibility(View.VISIBLE);
    }
}
