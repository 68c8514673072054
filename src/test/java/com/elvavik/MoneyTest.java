package com.elvavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.activity.InputInviteCodeActivity;
import com.daltavia.activity.MyInviteCodeActivity;
import com.daltavia.activity.SharedHistoryActivity;
import com.daltavia.activity.VideoLiveRewardDetailActivity;
import com.daltavia.activity.WithdrawActivity;
import com.daltavia.model.CashPreview;
import com.daltavia.model.LiveDurationsDetail;
import com.daltavia.model.Register;
import com.daltavia.utils.HuaweiUtils;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.State;
import backend.TestBackend;
import me.daltavia.R;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    private final State state = TestBackend.state();
    private Activity home;
    private String me;

    @Before
    public void signIn() {
        home = Robolectric.buildActivity(Activity.class).setup().get();
        me = state.addMember("小美", 0).id;
        signIn(me);
    }

    private void signIn(String memberId) {
        Register register = new Register();
        register.user_id = memberId;
        register.token = state.signIn(memberId);
        CurrentMember.save(home, register);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    // J49: Huawei pay orders from the server and hands it to HMS, which answers unpaid here.
    @Test
    public void huaweiPayLeavesOrderUnpaid() {
        HuaweiUtils.Companion.getInstance().pay(home, state.products.get("3"));
        TestBackend.until(() -> "支付失败，错误码：=-1".equals(ShadowToast.getTextOfLatestToast()));
    }

    private WithdrawActivity withdraw(int cents) {
        CashPreview.RealNameCertification alipay = new CashPreview.RealNameCertification();
        alipay.alipay_login = "mei@example.com";
        alipay.status = "submitted";
        state.certifications.put(me, alipay);
        state.cash.put(me, 5000);
        WithdrawActivity activity = start(WithdrawActivity.class, new Intent(home, WithdrawActivity.class).putExtra("avaliable_cash", cents));
        TextView amount = activity.findViewById(R.id.cash_amount);
        TestBackend.until(() -> amount.getText().length() > 0);
        activity.findViewById(R.id.layout_confirm).performClick();
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    // J51: a withdrawal within the cash kept is accepted and taken from it.
    @Test
    public void withdrawsWithinBalance() {
        withdraw(3000);
        assertEquals("已提交审核，工作日24小时内到账", ((CustomDialog) ShadowDialog.getLatestDialog()).textContent.getText().toString());
        assertEquals(2000, state.cash(me));
    }

    // The withdrawal limit: more than the cash kept is refused, and the cash stays.
    @Test
    public void refusesWithdrawalBeyondBalance() {
        withdraw(9000);
        assertTrue(((CustomDialog) ShadowDialog.getLatestDialog()).textContent.getText().toString().startsWith("余额不足"));
        assertEquals(5000, state.cash(me));
    }

    // J52: the reward rules and the live-video days of the member.
    @Test
    public void showsLiveRewardStatement() {
        LiveDurationsDetail day = new LiveDurationsDetail();
        day.date = "2026-12-01";
        day.day_duration = new LiveDurationsDetail.Duration();
        day.night_duration = new LiveDurationsDetail.Duration();
        day.night_duration.reward = true;
        state.liveDurations.put(me, java.util.Collections.singletonList(day));
        VideoLiveRewardDetailActivity activity = start(VideoLiveRewardDetailActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.instructions_layout)).getChildCount());
    }

    // J53: my invite code, a friend filling it in, and my share history showing the friend.
    @Test
    public void inviteCodeFilledInShowsInHistory() {
        MyInviteCodeActivity mine = start(MyInviteCodeActivity.class, new Intent());
        TextView code = mine.findViewById(R.id.code);
        TestBackend.until(() -> code.getText().length() > "我的邀请码：".length());
        signIn(state.addMember("小明", 1).id);
        InputInviteCodeActivity input = start(InputInviteCodeActivity.class, new Intent());
        ((TextView) input.findViewById(R.id.edit_text)).setText(code.getText().toString().substring(6));
        input.findViewById(R.id.btn_open).performClick();
        TestBackend.until(input::isFinishing);
        signIn(me);
        SharedHistoryActivity history = start(SharedHistoryActivity.class, new Intent());
        RecyclerView list = history.findViewById(R.id.sharedHistoryRecyclerView);
        TestBackend.until(() -> list.getAdapter().getItemCount() == 1);
    }
}
