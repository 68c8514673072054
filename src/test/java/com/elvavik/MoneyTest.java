/*
 * Covers rose buying and spending, the pay methods, Huawei and VIP payments, withdrawals, live
 * rewards, red envelopes and invite codes, all against the shared backend state. Each test signs
 * in a fresh member on a bare host activity. A screen is reached by taking the intent the previous
 * screen started (next) and building that activity with it (start). Results are checked in the
 * backend state, on views, on toasts and dialogs, or by fetching the page a result screen loads.
 */
package com.elvavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.activity.InputInviteCodeActivity;
import com.daltavia.activity.MyInviteCodeActivity;
import com.daltavia.activity.ProductRosesActivity;
import com.daltavia.activity.RoseConsumeActivity;
import com.daltavia.activity.SharedHistoryActivity;
import com.daltavia.activity.RedEnvelopesDetailActivity;
import com.daltavia.activity.VideoLiveRewardDetailActivity;
import com.daltavia.activity.WithdrawActivity;
import com.daltavia.model.CashPreview;
import com.daltavia.model.LiveDurationsDetail;
import com.daltavia.MessagesTest;
import com.daltavia.model.Register;
import com.daltavia.model.V2Member;
import com.daltavia.utils.HuaweiUtils;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.Product;
import com.elvavik.network.Api;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import backend.State;
import backend.TestBackend;
import me.daltavia.R;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    /**
     * Read when the test instance is created, which is before the signIn method below runs.
     */
    private final State state = TestBackend.state();
    private Activity home;
    private String me;

    @Before
    public void signIn() {
        home = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the member's id is kept; the member record itself is looked up in state.members
        // when needed.
        me = state.addMember("小美", 0).id;
        signIn(me);
    }

    /**
     * Saves this member, with a token issued by the state, as the current member. It uses home as
     * the context, so it must run after home is built. The invite test calls it again to switch
     * members and back.
     */
    private void signIn(String memberId) {
        Register register = new Register();
        register.user_id = memberId;
        register.token = state.signIn(memberId);
        CurrentMember.save(home, register);
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and first requests
     * exist once this returns.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Each call removes the intent it returns, so a second call gives the next queued intent or
     * null.
     */
    private Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * The token goes into Authorization unchanged. The Scanner's \A delimiter reads the whole body
     * as one token, and next() throws if the body is empty.
     */
    private static String fetch(String url, String token) throws Exception {
        URLConnection connection = new URL(url).openConnection();
        connection.setRequestProperty("Authorization", token);
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    // The rose products from the server, a product to the pay methods, the consumption record
    // of what he spent: a gift in a chat, a live room's mic, joining a team, newest first.
    @Test
    public void buysRosesAndSeesConsumption() throws Exception {
        // Starts with 100 roses. The three spends below are 11 + 10 + 10 = 31, which leaves the 69
        // asserted at the end.
        state.members.get(me).rose_count = 100;
        V2Member her = state.addMember("小红", 1);
        Api api = MiApi.getInstance();
        // Sends gift 2 once, in the conversation whose id is the chat between the two members.
        assertTrue(api.postGifts(her.id, 2, 1, "CONVERSATION", String.valueOf(state.chat(me, her.id).id)).execute().isSuccessful());
        assertTrue(api.postApplyMic(state.addRoom(her, "房").room_id, me).execute().isSuccessful());
        assertTrue(api.requestJoinTeam(String.valueOf(state.addTeam(her.id, "群", "").id), me).execute().isSuccessful());
        CommonUtils.gotoBuyRose(home, "home");
        ProductRosesActivity roses = start(ProductRosesActivity.class, next(home));
        LinearLayout list = roses.findViewById(R.id.daltavia_roses_list_layout);
        // One row per rose product. Row 1 is the second product, whose id is checked below to be
        // "2".
        TestBackend.until(() -> list.getChildCount() == 3);
        list.getChildAt(1).findViewById(R.id.daltavia_roses_buy_btn).performClick();
        Intent pay = next(roses);
        assertEquals(PayMethodsActivity.class.getName(), pay.getComponent().getClassName());
        // The product reaches the pay methods screen as JSON, which is parsed back here with the
        // app's own Gson.
        assertEquals("2", CommonUtils.gson().fromJson(pay.getStringExtra("product"), Product.class).id);
        roses.findViewById(R.id.mi_navi_right).performClick();
        RoseConsumeActivity record = start(RoseConsumeActivity.class, next(roses));
        RecyclerView recycler = record.findViewById(R.id.recycler);
        TestBackend.until(() -> recycler.getAdapter().getItemCount() == 3);
        // Newest first, so the rows come in the reverse order of the three calls made above.
        String[][] rows = {{"加入群组【群】", "-11"}, {"申请上麦", "-10"}, {"送出【巧克力】x1", "-10"}};
        for (int i = 0; i < rows.length; i++) {
            // Uses the row helper from MessagesTest to get the i-th item view of the list.
            View row = MessagesTest.row(recycler, i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.consume_desc)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.consume_rose)).getText().toString());
        }
        assertEquals(69, state.members.get(me).rose_count);
    }

    /**
     * The pay methods of the first rose product, opened by the roses screen with the server's list.
     */
    private PayMethodsActivity payMethods() {
        // Same path as the test above, but it presses the first product's buy button instead of
        // the second.
        CommonUtils.gotoBuyRose(home, "home");
        ProductRosesActivity roses = start(ProductRosesActivity.class, next(home));
        LinearLayout list = roses.findViewById(R.id.daltavia_roses_list_layout);
        TestBackend.until(() -> list.getChildCount() == 3);
        list.getChildAt(0).findViewById(R.id.daltavia_roses_buy_btn).performClick();
        return start(PayMethodsActivity.class, next(roses));
    }

    private static String resultPage(Activity result) {
        return shadowOf((WebView) result.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    // The unpaid result: WeChat Pay is ordered from the prepay server, WeChat can't be
    // reached, and the result page that the member is sent to says unpaid.
    @Test
    public void payMethodsOrderAndShowUnpaidResult() throws Exception {
        PayMethodsActivity methods = payMethods();
        methods.findViewById(R.id.pay_methods_buy).performClick();
        // The order is placed asynchronously, and its trade number appears in prefs only once the
        // order exists.
        TestBackend.until(() -> PrefUtils.getString(methods, "out_trade_no") != null);
        String outTradeNo = PrefUtils.getString(methods, "out_trade_no");
        // Runs three seconds of main-looper time so that the dialog shown afterwards exists before
        // it is clicked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("weixin", state.order(outTradeNo).method);
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        // The result page is fetched with an empty token, and its body must say unpaid.
        assertTrue(fetch(resultPage(start(PayResultActivity.class, next(methods))), "").contains("未支付"));
    }

    // The card methods from the server's list: a debit card pays on the card company's page, a
    // prepaid phone card is sent for the card company's check; both orders stay unpaid.
    @Test
    public void cardAndPrepaidCardOrdersStayUnpaid() throws Exception {
        PayMethodsActivity methods = payMethods();
        LinearLayout list = methods.findViewById(R.id.pay_methods_area);
        // The server's list gives five method rows. Row 2 is the debit card and row 4 is the
        // prepaid phone card.
        assertEquals(5, list.getChildCount());
        list.getChildAt(2).performClick();
        methods.findViewById(R.id.pay_methods_buy).performClick();
        // peek leaves the intent queued, so next() on the following line still returns it.
        TestBackend.until(() -> shadowOf(methods).peekNextStartedActivity() != null);
        // The debit card screen is opened with the card company's page in its url extra.
        assertTrue(fetch(next(methods).getStringExtra("url"), "").contains("未支付"));

        list.getChildAt(4).performClick();
        // This first press comes before the card number and password are filled in. The second
        // press, after them, is the one whose started screen is awaited.
        methods.findViewById(R.id.pay_methods_buy).performClick();
        ((TextView) methods.findViewById(R.id.card_pay_no)).setText("1234567890");
        ((TextView) methods.findViewById(R.id.card_pay_pwd)).setText("0987654321");
        methods.findViewById(R.id.pay_methods_buy).performClick();
        TestBackend.until(() -> shadowOf(methods).peekNextStartedActivity() != null);
        assertTrue(fetch(resultPage(start(PayResultActivity.class, next(methods))), "").contains("未支付"));
    }

    // Huawei pay opens an order on the server and hands it to HMS, which answers unpaid here:
    // the member is told so, no result page opens, and the order stays unpaid.
    @Test
    public void huaweiPayLeavesOrderUnpaid() {
        // Pays for product "3" straight from the state's product map, with home as the activity.
        HuaweiUtils.Companion.getInstance().pay(home, state.products.get("3"));
        // HMS answers with error code -1, which the member sees only as this toast.
        TestBackend.until(() -> "支付失败，错误码：=-1".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the first order in the map, which relies on this test creating exactly one order.
        State.Order order = state.orders.values().iterator().next();
        assertEquals("huawei_pay", order.method);
        assertEquals("3", order.product_id);
        assertFalse(order.paid);
        // Null means no screen, including the result page, was started from home.
        assertNull(next(home));
    }

    // The VIP page comes from the stand-in with the member's session, its bridge starts a
    // WeChat Pay order, and the pay callback page opens the result screen.
    @Test
    public void vipPageAndItsBridge() throws Exception {
        // Adds product "4" priced "30", the id the VIP page's bridge call must carry.
        state.addProduct("4", "一个月会员", "30", 1);
        CommonUtils.gotoBuyVip(home, "home");
        DetailWebViewActivity web = start(DetailWebViewActivity.class, next(home));
        WebView view = web.findViewById(R.id.mi_detail_webview);
        String url = shadowOf(view).getLastLoadedUrl();
        // Reuses the Authorization header the WebView loaded with, so the fetch sees the same
        // member session.
        String token = shadowOf(view).getLastAdditionalHttpHeaders().get("Authorization");
        // The page must call the bridge with product 4 and this member's id.
        assertTrue(fetch(url, token).contains("Mi.launchWxAppPay('4','" + me + "')"));
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        ((DetailWebViewActivity.DetailWebAppInterface) shadowOf(view).getJavascriptInterface("Mi")).launchWxAppPay("4", me);
        TestBackend.until(() -> PrefUtils.getString(web, "out_trade_no") != null);
        String outTradeNo = PrefUtils.getString(web, "out_trade_no");
        assertEquals("4", state.order(outTradeNo).product_id);
        // Replacing the VIP path with the pay callback path and this trade number makes the page
        // client start the result screen carrying that number.
        shadowOf(view).getWebViewClient().onPageStarted(view, url.replace("products/vips", "pays/pay_callback?out_trade_no=" + outTradeNo), null);
        assertEquals(outTradeNo, next(web).getStringExtra("out_trade_no"));
    }

    /**
     * Gives the member a submitted Alipay certification and 5000 cents of cash in the state. It
     * then opens the withdraw screen with the given amount and presses confirm once the amount is
     * shown. It returns without waiting for the answer.
     */
    private WithdrawActivity withdraw(int cents) {
        CashPreview.RealNameCertification alipay = new CashPreview.RealNameCertification();
        alipay.alipay_login = "mei@example.com";
        alipay.status = "submitted";
        state.certifications.put(me, alipay);
        state.cash.put(me, 5000);
        // The extra key is spelled as the screen reads it, "avaliable_cash".
        WithdrawActivity activity = start(WithdrawActivity.class, new Intent(home, WithdrawActivity.class).putExtra("avaliable_cash", cents));
        TextView amount = activity.findViewById(R.id.cash_amount);
        TestBackend.until(() -> amount.getText().length() > 0);
        activity.findViewById(R.id.layout_confirm).performClick();
        return activity;
    }

    // A withdrawal within the cash kept is accepted and taken from it.
    @Test
    public void withdrawsWithinBalance() {
        withdraw(3000);
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("已提交审核，工作日24小时内到账", ((CustomDialog) ShadowDialog.getLatestDialog()).textContent.getText().toString());
        // 5000 cents kept minus the 3000 withdrawn leaves 2000.
        assertEquals(2000, state.cash(me));
    }

    // A withdrawal whose answer comes after the member pressed back shows no dialog on the closed screen.
    @Test
    public void withdrawalAnsweredAfterBackShowsNoDialog() {
        WithdrawActivity activity = withdraw(3000);
        // Back is pressed before the answer arrives. The progress bar turning GONE below marks the
        // request as finished.
        activity.onBackPressed();
        TestBackend.until(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertNull(ShadowDialog.getLatestDialog());
    }

    // The reward rules and the live-video days of the member.
    @Test
    public void showsLiveRewardStatement() {
        // A single day in which only the night duration is marked as rewarded; the day duration
        // keeps its defaults.
        LiveDurationsDetail day = new LiveDurationsDetail();
        day.date = "2026-12-01";
        day.day_duration = new LiveDurationsDetail.Duration();
        day.night_duration = new LiveDurationsDetail.Duration();
        day.night_duration.reward = true;
        state.liveDurations.put(me, java.util.Collections.singletonList(day));
        VideoLiveRewardDetailActivity activity = start(VideoLiveRewardDetailActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.until(() -> list.getAdapter().getItemCount() == 1);
        // The reward rules show as two children of the instructions layout.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.instructions_layout)).getChildCount());
    }

    // The red envelope of her dates: the time she has dated, and the way into a room for it.
    @Test
    public void redEnvelopeShowsTheTimeDatedAndGoesLive() {
        state.members.get(me).blind_date_duration = 120;
        RedEnvelopesDetailActivity activity = start(RedEnvelopesDetailActivity.class, new Intent());
        TextView time = activity.findViewById(R.id.time);
        // 120 is shown as h:mm:ss, so it counts seconds: 120 s is 0 h, 2 min, 0 s.
        TestBackend.until(() -> "已相亲 0:02:00".equals(time.getText().toString()));
        activity.findViewById(R.id.gotoLiveBtn).performClick();
        assertEquals("live_get_reward", next(activity).getAction());
    }

    // My invite code, a friend filling it in, and my share history showing the friend.
    @Test
    public void inviteCodeFilledInShowsInHistory() {
        MyInviteCodeActivity mine = start(MyInviteCodeActivity.class, new Intent());
        TextView code = mine.findViewById(R.id.code);
        // The code text starts with the six-character prefix "我的邀请码：". Waiting for anything longer
        // means the code itself has arrived, and substring(6) below strips the prefix.
        TestBackend.until(() -> code.getText().length() > "我的邀请码：".length());
        // Switches to a new member who fills in the code; the test signs back in as me before
        // opening the history.
        signIn(state.addMember("小明", 1).id);
        InputInviteCodeActivity input = start(InputInviteCodeActivity.class, new Intent());
        ((TextView) input.findViewById(R.id.edit_text)).setText(code.getText().toString().substring(6));
        input.findViewById(R.id.btn_open).performClick();
        // The input screen finishes once the code has been accepted.
        TestBackend.until(input::isFinishing);
        signIn(me);
        SharedHistoryActivity history = start(SharedHistoryActivity.class, new Intent());
        RecyclerView list = history.findViewById(R.id.sharedHistoryRecyclerView);
        // One row, the friend who just used the code.
        TestBackend.until(() -> list.getAdapter().getItemCount() == 1);
    }
}
