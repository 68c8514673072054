/*
 * Shows the one member passed in the "suitor" intent extra, using the FemaleHomeCardFragment
 * declared in the layout, and closes itself when either the like or the unlike button on that card
 * is tapped.
 */
package com.daltavia.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.fragment.FemaleHomeCardFragment;
import com.daltavia.model.Member;

import me.daltavia.R;
import me.daltavia.databinding.ActivitySuitorBinding;

public class SuitorActivity extends AppCompatActivity {

    private ActivitySuitorBinding self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_suitor);

        // The extra must hold a Member, or the cast throws.
        final Member follow = (Member) getIntent().getSerializableExtra("suitor");
        // The fragment comes from the layout, so it already exists once setContentView returns.
        final FemaleHomeCardFragment fragmentFollow = (FemaleHomeCardFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragmentFollow.setMembersFrom(2);
        fragmentFollow.setClickCardInterface(new FemaleHomeCardFragment.ClickCardInterface() {
            @Override
            public void onClick(View view) {
                // Compares view ids with the fragment's buttons; both like and unlike simply close
                // the screen.
                if (view.getId() == fragmentFollow.layout.miBtnLike.getId()) {
                    finish();
                }
                if (view.getId() == fragmentFollow.layout.miBtnUnlike.getId()) {
                    finish();
                }
            }
        });
        fragmentFollow.getMember(follow);

        self.navi.miNaviTitle.setText("追求者");
        self.navi.miNaviLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Records a view of this page under the key "suitor_activity".
        StatUtil.viewPage(this, "suitor_activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
