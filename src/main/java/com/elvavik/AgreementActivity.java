/*
 * Shows a fixed agreement text from string resources under a titled navigation bar. It reports
 * page time to Umeng analytics through the resume and pause hooks.
 */
package com.elvavik;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.daltavia.view.NaviBar;

import me.daltavia.R;

/**
 * The user agreement the member accepts by logging in.
 */
public class AgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_agreement);
        ((NaviBar) findViewById(R.id.titleBar)).title.setText(R.string.mi_agreement_title);
        ((TextView) findViewById(R.id.text_agreement)).setText(R.string.mi_agreement_content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each MobclickAgent onResume call needs the matching onPause call below for the page
        // session to be counted.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
