/*
 * Builds the screen through data binding and wires two buttons. The title bar's back image closes
 * the screen. The apply button opens EditCupidInfoActivity without finishing this screen, so back
 * returns here.
 */
package com.daltavia.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.elvavik.BaseActivity;
import com.elvavik.utils.StatUtil;

import me.daltavia.R;
import me.daltavia.databinding.ActivityApplyCupidBinding;

/**
 * Tells a member what a matchmaker does and what the application asks; "立即申请" opens the
 * application form.
 */
public class ApplyCupidActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView returns the generated binding; its navi field reaches the title bar's
        // views.
        ActivityApplyCupidBinding self = DataBindingUtil.setContentView(this, R.layout.activity_apply_cupid);
        self.navi.daltaviaNaviTitle.setText(R.string.apply_cupid_title);
        self.navi.daltaviaNaviLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        self.btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ApplyCupidActivity.this, EditCupidInfoActivity.class));
            }
        });
        // Reports a page view under page_apply_cupid for analytics.
        StatUtil.viewPage(this, "page_apply_cupid");
    }
}
