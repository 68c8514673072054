/*
 * Builds the "me" tab by giving each FragMeLineItem row, through clickIntent, the Intent it opens.
 * The layout is inflated once and reused, so rows are wired and the reward and red-envelope rows
 * shown or hidden only on the first onCreateView. onResume then refreshes the invite-code row from
 * a preference and asks getMyInfo for the cash, which goes into the withdraw row's Intent.
 */
package com.daltavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.EditInfoActivity;
import com.elvavik.common.CommonDefine;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.daltavia.activity.InputInviteCodeActivity;
import com.daltavia.activity.MsgCenterActivity;
import com.daltavia.activity.MyInviteCodeActivity;
import com.daltavia.activity.RedEnvelopesDetailActivity;
import com.daltavia.activity.SettingActivity;
import com.daltavia.activity.VideoLiveRewardDetailActivity;
import com.daltavia.activity.WithdrawActivity;
import com.daltavia.model.V2Member;
import com.daltavia.view.FragMeLineItem;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "me" tab: one row a screen of the member's own. Live rewards are a matchmaker's, blind-date
 * red envelopes a woman's; the withdraw row opens once getMyInfo has told the cash to withdraw.
 * Entering an invite code is offered until one has been taken.
 */
public class TabMeFragment extends DaltaviaBaseFragment {

    /**
     * Cached view: later onCreateView calls return it without inflating or wiring again.
     */
    private View view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.daltavia_fragment_me, container, false);
            line(R.id.me_edit_info).clickIntent = new Intent(context, EditInfoActivity.class);
            line(R.id.me_msg_center).clickIntent = new Intent(context, MsgCenterActivity.class);
            line(R.id.me_live_reward).clickIntent = new Intent(context, VideoLiveRewardDetailActivity.class);
            // Read from currentMember only when the view is first built; later changes to the
            // member don't reach these two rows.
            line(R.id.me_live_reward).setVisibility(currentMember.isMatchmaker ? View.VISIBLE : View.GONE);
            line(R.id.me_red_envelopes).clickIntent = new Intent(context, RedEnvelopesDetailActivity.class);
            line(R.id.me_red_envelopes).setVisibility(currentMember.isFemale() ? View.VISIBLE : View.GONE);
            line(R.id.me_invite_code).clickIntent = new Intent(context, MyInviteCodeActivity.class);
            line(R.id.me_input_invite_code).clickIntent = new Intent(context, InputInviteCodeActivity.class);
            line(R.id.me_setting).clickIntent = new Intent(context, SettingActivity.class);
        }
        return view;
    }

    /**
     * Looks up the cached view, so it needs onCreateView to have run; the cast assumes the layout
     * declares these ids as FragMeLineItem.
     */
    private FragMeLineItem line(int id) {
        return (FragMeLineItem) view.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the row disappears once the preference becomes true, for
        // example after returning from InputInviteCodeActivity.
        line(R.id.me_input_invite_code).setVisibility(PrefUtils.getBoolean(context, CommonDefine.PREF_KEY_FILLED_IN_CODE) ? View.GONE : View.VISIBLE);
        MiApi.getInstance().getMyInfo().enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                // The withdraw row has no Intent from here until the first success; each later
                // success replaces it with the fresh cash, and an error keeps the earlier one.
                if (response.isSuccessful() && response.body() != null) {
                    line(R.id.me_withdraw).clickIntent = new Intent(context, WithdrawActivity.class)
                            .putExtra(CommonDefine.INTENT_KEY_AVALIABLE_CASH, response.body().avaliable_cash);
                } else {
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }
}
