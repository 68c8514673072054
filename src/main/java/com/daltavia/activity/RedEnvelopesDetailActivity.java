/*
 * Shows the red envelope reward for blind-date duration. onCreate loads the stored configuration,
 * renders from the cached current member, and asks the server for the member's current duration
 * and grade. When they arrive, they are saved and the screen is rendered again. initView picks one
 * of three layouts from the duration and grade, and takes the amounts from the configuration,
 * falling back to fixed values when none is stored. The single button opens the live video screen
 * and closes this one.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Configuration;
import com.daltavia.model.Grade;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.WalletsUtils;

import me.daltavia.R;
import me.daltavia.databinding.ActivityRedEnvelopesDetailBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedEnvelopesDetailActivity extends Activity implements View.OnClickListener{
    private final String TAG = RedEnvelopesDetailActivity.class.getSimpleName();
    /**
     * Threshold of 300, in whatever unit blind_date_duration uses. Below it, the duration reward
     * is still pending.
     */
    private final int TARGET_DURATION = 5 * 60;

    private Context context;
    /**
     * May be null when no configuration is stored. Every amount lookup checks this and falls back
     * to a fixed string.
     */
    private Configuration configuration;
    private ActivityRedEnvelopesDetailBinding self;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_red_envelopes_detail);
        context = this;
        configuration = PrefUtils.getConfig(this);
        StatUtil.viewPage(context, "page_red_bag_detail");

        // Only enqueued here. initView below renders the cached values first, and the callback
        // renders again once fresh values are saved.
        apiGetMyInfo();
        initView();
        initListener();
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

    private void apiGetMyInfo() {
        MiApi.getInstance().getMyInfo().enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                if (!AppUtils.contextExist(context)) return;
                V2Member mineInfo = response.body();
                // Only the duration and grade are merged into the stored member, and only on a
                // successful response with a body. A failure keeps the cached view.
                if (response.isSuccessful() && null != mineInfo) {
                    CurrentMember currentMember = CurrentMember.mine(context);
                    currentMember.blind_date_duration = mineInfo.blind_date_duration;
                    currentMember.grade = mineInfo.grade;
                    Logger.i(TAG, "apiGetMyInfo :: onResponse :: blind_date_duration = " + currentMember.blind_date_duration
                            + ", grade = " + currentMember.grade);
                    CurrentMember.saveMemberToPref(context, currentMember);
                    // Rendered again so the screen reflects the refreshed duration and grade.
                    initView();
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                Logger.i(TAG, "apiGetMyInfo :: onFailure :: error message = " + t.getMessage());
            }
        });
    }

    private void initView() {
        CurrentMember currentMember = CurrentMember.mine(this);
        int blindDuration = currentMember.blind_date_duration;

        // Worked cases: a duration of 120 is under 300 and shows the duration reward with the
        // pending description. A duration of 400 with grade RANK_D shows the same reward with the
        // fixed wallet text. A duration of 400 with any other grade shows the video reward
        // instead.
        if (blindDuration < TARGET_DURATION) {
            setDurationRewardView(blindDuration, getString(R.string.red_envelopes_detail_reward_desc));
        } else if (Grade.RANK_D.value.equals(currentMember.grade)) {
            setDurationRewardView(blindDuration, "已存入钱包");
        } else {
            // Falls back to "2" without configuration. The duration reward and time lines are
            // blanked so text from an earlier render does not remain.
            String money = null != configuration ? WalletsUtils.getMoney(configuration.getVideoBlindDateReward()) : "2";
            self.moneyText.setText(money);
            self.durationReward.setText("");
            self.time.setText("");
            self.desc.setText(getString(R.string.red_envelopes_detail_blind_desc, money));
        }
    }

    private void setDurationRewardView(int blindDuration, String descText) {
        // Both branches that call this show the same duration reward amount, with "5" as the
        // fallback. The time line is formatted from the raw duration by WalletsUtils.toTimeStr.
        String money = null != configuration ? WalletsUtils.getMoney(configuration.getBlindDateDurationReward()) : "5";
        self.moneyText.setText(money);
        self.durationReward.setText(getString(R.string.red_envelopes_detail_duration_reward, money));
        self.time.setText(getString(R.string.red_envelopes_detail_blind_time, WalletsUtils.toTimeStr(blindDuration)));
        self.desc.setText(descText);
    }

    private void initListener() {
        self.gotoLiveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gotoLiveBtn: {
                Intent intent = new Intent(this, LiveVideoActivity2.class);
                // Sets the live_get_reward action on the intent. Finishing afterwards removes this
                // page from the back stack, so Back does not return to it.
                intent.setAction("live_get_reward");
                startActivity(intent);
                StatUtil.count(context, "click_open_red_bag", "page_red_bag_detail" );
                finish();
                break;
            }
            default:
                break;
        }
    }
}
