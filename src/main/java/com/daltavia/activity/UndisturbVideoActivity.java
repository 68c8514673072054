/*
 * Shows a settings screen whose switch mirrors the boolean preference close_video_invite: it
 * starts from the stored value and each toggle writes it back at once, so nothing has to be saved
 * on leaving.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatusBarUtils;

import me.daltavia.R;

/**
 * Do not disturb: one switch that closes video invitations (pref "close_video_invite", which the
 * invitation handlers read).
 */
public class UndisturbVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_undisturb_video);
        StatusBarUtils.initActivityStatusBarColor(this);

        ((TextView) findViewById(R.id.daltavia_navi_title)).setText("视频免打扰");
        findViewById(R.id.daltavia_navi_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Switch undisturb = (Switch) findViewById(R.id.undisturb_switch);
        // The stored state is set before the listener is attached, so this first setChecked writes
        // nothing back.
        undisturb.setChecked(PrefUtils.getBoolean(this, "close_video_invite"));
        undisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is persisted as it happens, so leaving by the back arrow or the
                // system back key keeps the choice.
                PrefUtils.putBoolean(UndisturbVideoActivity.this, "close_video_invite", isChecked);
            }
        });
    }
}
