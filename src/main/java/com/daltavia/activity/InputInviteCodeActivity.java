/*
 * Builds the screen where a member types an invite code to claim a reward. onCreate inflates one
 * of two input layouts into the page's content container, based on the current member's flags, and
 * wires that layout's button to apiInputInviteCode. The request runs asynchronously. On success it
 * posts a ShareGetRewardEvent, stores a preference flag and closes the screen; on failure it shows
 * an error and stays open so the member can try again.
 */
package com.daltavia.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.elvavik.BaseActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.events.ShareGetRewardEvent;
import com.daltavia.utils.AppBus;

import me.daltavia.R;
import me.daltavia.databinding.ActivityInputInviteCodeBinding;
import me.daltavia.databinding.LayoutInviteCodeFemaleBinding;
import me.daltavia.databinding.LayoutInviteCodeMaleBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 领取奖励页面
 */
public class InputInviteCodeActivity extends BaseActivity {
    /**
     * Binding for the outer page; navi is the title bar and content is the container that receives
     * whichever input layout is chosen.
     */
    private ActivityInputInviteCodeBinding self;
    /**
     * Loaded once in onCreate; its isFemale(), isMatchmaker and is_baby_cupid values decide which
     * input layout is shown.
     */
    private CurrentMember currentMember;
    /**
     * Set from whichever layout binding was inflated, since both layout bindings expose an
     * editText and a btnOpen field.
     */
    private EditText editText;
    private ImageView btnOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_input_invite_code);
        self.navi.getRoot().setBackgroundColor(ContextCompat.getColor(InputInviteCodeActivity.this, R.color.mi_bg_white_color));
        currentMember = CurrentMember.mine(this);

        self.navi.daltaviaNaviTitle.setText("输入邀请码");
        self.navi.daltaviaNaviLeftImg.setVisibility(View.VISIBLE);
        self.navi.daltaviaNaviLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewDataBinding mViewDataBinding;
        // The female layout is used when any one of the three flags is true, so a member who is
        // not female but is a matchmaker still gets it.
        if (currentMember.isFemale() || currentMember.isMatchmaker || currentMember.is_baby_cupid) {
            // Inflated with attachToRoot false and then added explicitly, so the view enters the
            // container exactly once.
            mViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_invite_code_female, self.content, false);
            self.content.addView(mViewDataBinding.getRoot());
            editText = ((LayoutInviteCodeFemaleBinding) mViewDataBinding).editText;
            btnOpen = ((LayoutInviteCodeFemaleBinding) mViewDataBinding).btnOpen;
        } else {
            mViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_invite_code_male, self.content, false);
            self.content.addView(mViewDataBinding.getRoot());
            editText = ((LayoutInviteCodeMaleBinding) mViewDataBinding).editText;
            btnOpen = ((LayoutInviteCodeMaleBinding) mViewDataBinding).btnOpen;
        }

        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is used untrimmed, so a code made only of spaces passes the empty
                // check and is sent.
                String inviteCode = editText.getText().toString();
                apiInputInviteCode(inviteCode);

                // The click is counted even when the field is empty and no request is sent.
                StatUtil.count(InputInviteCodeActivity.this, "click_receive_reward_button", "page_input_invite_code");
            }
        });

        // 页面曝光
        StatUtil.viewPage(this, "page_input_invite_code");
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

    /**
     * An empty code only shows a prompt toast; otherwise the code is sent, and the callback
     * decides between reward handling and an error message.
     */
    private void apiInputInviteCode(String inviteCode) {
        if (TextUtils.isEmpty(inviteCode)) {
            Toast.makeText(this, "请输入邀请码", Toast.LENGTH_SHORT).show();
        } else {
            // The code is lowercased before sending, so "AB12" goes out as "ab12".
            MiApi.getInstance().fillInInviteCode(inviteCode.toLowerCase()).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        // Posted on the app-wide bus so subscribers elsewhere can react to the
                        // claimed reward before this screen closes.
                        AppBus.getInstance().post(new ShareGetRewardEvent());
                        PrefUtils.putBoolean(InputInviteCodeActivity.this, "filled_in_invite_code", true);
                        finish();
                    } else {
                        // For a non-success status the screen is not closed, so the member can
                        // correct the code and retry.
                        MiApi.makeErrorText(InputInviteCodeActivity.this, response);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    MiApi.makeExceptionText(InputInviteCodeActivity.this, "输入邀请码异常", t);
                }
            });
        }
    }

}
