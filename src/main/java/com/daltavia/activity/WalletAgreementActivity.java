/*
 * Shows a fixed agreement page whose top bar gets a white background, a title and a back arrow
 * that closes the screen; no data is loaded.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import me.daltavia.R;

/**
 * The wallet's withdrawal agreement.
 */
public class WalletAgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_agreement);
        findViewById(R.id.navi).setBackgroundColor(ContextCompat.getColor(this, R.color.mi_bg_white_color));
        ((TextView) findViewById(R.id.daltavia_navi_title)).setText("提现协议");
        View back = findViewById(R.id.daltavia_navi_left_img);
        // Made visible explicitly rather than relying on the layout's own visibility for the
        // arrow.
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
