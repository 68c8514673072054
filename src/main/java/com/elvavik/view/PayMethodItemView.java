/*
 * Inflates mi_item_pay_method into this FrameLayout, which becomes the row's parent, and sets the
 * row's name and check mark once, at construction.
 */
package com.elvavik.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import com.elvavik.interfaces.PayMethodSelectListener;
import com.elvavik.model.PayMethod;

import me.daltavia.R;

/**
 * A row of the pay methods, checked when it is the one chosen (selectedKey); a tap chooses it.
 */
public class PayMethodItemView extends FrameLayout {

    public PayMethodItemView(Context context, final PayMethod method, String selectedKey, final PayMethodSelectListener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.mi_item_pay_method, this, true);
        CheckedTextView name = (CheckedTextView) findViewById(R.id.pay_method_name);
        name.setText(method.name);
        // A null selectedKey leaves every row unchecked; a tap doesn't change the check, so moving
        // it to another row means building the rows again.
        name.setChecked(method.key.equals(selectedKey));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPayMethodSelect(method);
            }
        });
    }
}
