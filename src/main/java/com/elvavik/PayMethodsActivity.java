/*
 * Shows the payment choices for one product passed in through the intent and starts the flow for
 * whichever choice is selected. The selected PayMethod in current drives both how the list is
 * drawn and which branch doPay takes. The app-pay flows fetch signed order data from the server on
 * an AsyncTask and then hand it to the matching SDK. The other flows go through MiApi with
 * Retrofit callbacks. The order number is saved in PrefUtils under "out_trade_no" by the request
 * step and read back later by the result screen, the wait dialog and the SDK result handler, which
 * all run on the main thread through mNaviHandler.
 */
package com.elvavik;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.utils.PayResult;
import com.google.gson.Gson;
import com.elvavik.common.CommonUtils;
import com.elvavik.interfaces.PayMethodSelectListener;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.PayMethod;
import com.elvavik.model.Product;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.PayResponse;
import com.elvavik.network.response.YeeykPayResponse;
import com.elvavik.sdk.Config;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.utils.StatusBarUtils;
import com.elvavik.utils.Util;
import com.elvavik.view.CustomDialog;
import com.elvavik.view.PayMethodItemView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.daltavia.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PayMethodSelectListener so that each PayMethodItemView row can report a tap back
 * through onPayMethodSelect.
 */
public class PayMethodsActivity extends BaseActivity implements
        PayMethodSelectListener {

    private static final String TAG = PayMethodsActivity.class.getSimpleName();

    /**
     * The what code the Alipay worker thread uses to post the SDK result string to mNaviHandler;
     * it is the only case the handler acts on.
     */
    protected static final int MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG = 1;

    private Context context;
    private Product product;
    /**
     * The page that opened this screen, used to build extra stat event names and passed on to
     * PayResultActivity.
     */
    private String actionFrom;
    /**
     * The method keys from the intent, which PayMethod.all turns into the rows of the list.
     */
    private String[] pay_methods;

    /**
     * The selected method; it stays null until updatePayMethods picks the first row, and doPay
     * switches on its key.
     */
    private PayMethod current;

    private ImageButton naviLeftButton;
    private TextView naviTitle;
    private View naviDivider;

    /**
     * Holds the method rows; it is hidden while the card form is shown, and the two areas never
     * show at the same time.
     */
    private LinearLayout payMethodsArea;
    private TextView questionButton;
    private TextView questionText;
    private Button pay;
    private TextView productName;
    private TextView productPrice;
    private ImageView payShowPic;

    // 充值卡支付的view
    private LinearLayout cardPayArea;
    private RadioGroup cardGroup;
    private EditText cardNo, cardPwd;

    /**
     * Built lazily on the first check and then reused, so later checks show the same dialog
     * instead of stacking new ones.
     */
    private CustomDialog payCheckDialog;

    private IWXAPI wxApi;
    /**
     * Filled in by WXPrepayTask.onPostExecute from the server reply; an empty prepay id stops the
     * SDK call.
     */
    private String wxPrepayId;
    /**
     * Created once in onCreate and refilled field by field on each WeChat attempt before sendReq.
     */
    private PayReq wxReq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_pay_methods);
        //设置沉浸状态栏
        StatusBarUtils.initActivityStatusBarColor(this);

        context = this;

        // Requires intent extras carrying a JSON "product" and a "pay_methods" array; getExtras()
        // is dereferenced directly.
        product = new Gson().fromJson(getIntent().getExtras().getString(
                "product"), Product.class);
        pay_methods = getIntent().getExtras().getStringArray("pay_methods");
        actionFrom = getIntent().getStringExtra("action_from"); // 来自哪个页面
        // Resets the value that only the weixin branch of doPay writes back, so a value left from
        // an earlier visit does not persist past this screen opening.
        PrefUtils.putString(this, "action_from", ""); // 清除缓存的actionFrom
        // Must run after product and pay_methods are read, because the views are filled from both.
        initView();

        StatUtil.viewPage(this, "paymethods");

        wxApi = ApplicationUtils.initWxPayApi(this);
        wxReq = new PayReq();
    }

    /**
     * The order matters: initNavi sets naviDivider before initProductInfo changes its visibility,
     * and updatePayMethods sets payMethodsArea and current before initCardPay reads them in
     * updateCardVisibility.
     */
    private void initView() {
        initNavi();
        initProductInfo();
        updatePayMethods();
        initQa();
        initCardPay();
    }

    private void initCardPay() {
        cardPayArea = (LinearLayout) findViewById(R.id.card_pay_area);
        cardGroup = (RadioGroup) findViewById(R.id.card_pay_group);
        cardNo = (EditText) findViewById(R.id.card_pay_no);
        cardPwd = (EditText) findViewById(R.id.card_pay_pwd);

        updateCardVisibility();
    }

    /**
     * Swaps between the card form and the method list by the selected key; for example, a current
     * with key "yeeyk_pay" shows the form and hides the list, and a null current shows the list.
     */
    private void updateCardVisibility() {
        if (current != null && current.key.equals("yeeyk_pay")) {
            cardPayArea.setVisibility(View.VISIBLE);
            payMethodsArea.setVisibility(View.GONE);
        } else {
            cardPayArea.setVisibility(View.GONE);
            payMethodsArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The hint button toggles the hint text between visible and gone on each tap.
     */
    private void initQa() {
        questionButton = (TextView) findViewById(R.id.pay_methods_hint_button);
        questionText = (TextView) findViewById(R.id.pay_method_hints);
        questionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (questionText.getVisibility() == View.VISIBLE) {
                    questionText.setVisibility(View.GONE);
                } else {
                    questionText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //根据不同的产品类型设置不同的信息
    private void initProductInfo() {
        // A tap on the buy button runs doPay for the selected method.
        pay = (Button) findViewById(R.id.pay_methods_buy);
        pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doPay();
            }
        });

        payShowPic = (ImageView) findViewById(R.id.pay_method_money_pic);
        productName = (TextView) findViewById(R.id.pay_method_product_name);
        productPrice = (TextView) findViewById(R.id.pay_method_price);

        productName.setText(product.name);
        productPrice.setText("合计:\t ￥"
                + product.price);

        // sku_type 3 gets the roses picture. Any other non-VIP product gets the message header at
        // a fixed height. A VIP product gets the VIP header and keeps the divider hidden, as
        // initNavi left it.
        if (product.sku_type == 3) {
            naviDivider.setVisibility(View.VISIBLE);
            payShowPic.setImageResource(R.drawable.daltavia_img_product_roses);
        } else {
            if (!product.isVip()) {
                naviDivider.setVisibility(View.VISIBLE);
                payShowPic.setImageResource(R.drawable.mi_img_msgs_header);
                payShowPic.getLayoutParams().height = (int) getResources()
                        .getDimension(R.dimen.mi_msgs_top_img_height);
            } else {
                payShowPic.setImageResource(R.drawable.daltavia_img_vip_header);
            }
        }
    }

    /**
     * Counts the click, dispatches on the selected key and then always sends the confirm-click
     * stats, even for an unknown key that falls to default and starts no payment.
     */
    private void doPay() {
        StatUtil.count(this, "click_pay", "paymethods");
        if (!com.elvavik.notification.utils.TextUtils.isEmpty(actionFrom)) {
            StatUtil.count(this, actionFrom + ">click_pay", "paymethods");
        }

        // A string switch on current.key needs current to be set, which updatePayMethods does
        // whenever pay_methods yields at least one method.
        switch (current.key) {
            case "alipay":
                aliPay(product.id, CurrentMember.mine(this).id);
                break;
            case "weixin":
                wxPay(product.id, CurrentMember.mine(this).id);
                // Only this branch writes action_from back, so after any other method the stored
                // value stays empty, as onCreate left it.
                PrefUtils.putString(this, "action_from", actionFrom); // 缓存actionFrom
                break;
            case "kuaiqian_pay":// 借记卡
                kuaiqianPay("saving_card");
                break;
            case "kuaiqian_pay_c":// 信用卡
                kuaiqianPay("credit_card");
                break;
            case "yeeyk_pay":// 充值卡
                yeeykPay();
                break;

            default:
                break;
        }

        // 反馈付款按钮的点击
        if (product.isVip()) {
            apiDataStat(context, "sure_pay_btn_click@product_vips_page");
        } else {
            apiDataStat(context, "sure_pay_btn_click@product_msgs_page");
        }

        apiDataStat(context, "sure_pay_btn_click");
    }

    /**
     * Uses two taps: selecting the card method only redraws the list, so the first pay tap reveals
     * the card form and the next one submits it. If "yeeyk_pay" is the first method, initCardPay
     * already shows the form and the first tap submits.
     */
    private void yeeykPay() {
        if (cardPayArea.getVisibility() == View.VISIBLE) {
            doYeeykPay();
        } else {
            updateCardVisibility();
        }
    }

    /**
     * Checks that the card number and password are filled in, maps the checked radio button to a
     * card type code and creates a "yeeyk_pay" order on the server; the card itself is sent by the
     * overload once the order number returns.
     */
    private void doYeeykPay() {
        final String card_no = cardNo.getText().toString();
        if (com.elvavik.notification.utils.TextUtils.isEmpty(card_no)) {
            Toast.makeText(context, getString(R.string.mi_card_pay_card_no),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        final String card_pwd = cardPwd.getText().toString();
        if (com.elvavik.notification.utils.TextUtils.isEmpty(card_pwd)) {
            Toast.makeText(context, getString(R.string.mi_card_pay_card_pwd),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Stays an empty string when no radio button is checked, and is sent that way.
        String card_type = "";
        switch (cardGroup.getCheckedRadioButtonId()) {
            case R.id.radio_card_mobile:
                card_type = "MOBILE";
                break;
            case R.id.radio_card_union:
                card_type = "UNICOM";
                break;
            case R.id.radio_card_tele:
                card_type = "TELECOM";
                break;

            default:
                break;
        }
        // A final copy, because the anonymous callback can capture only effectively final locals.
        final String finalCard_type = card_type;

        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("member_id", CurrentMember.mine(context).id);
        params.put("product_id", product.id);
        final Call<PayResponse> pay = MiApi.getInstance().pay("yeeyk_pay",
                params);
        pay.enqueue(new Callback<PayResponse>() {

            @Override
            public void onResponse(Call<PayResponse> call,
                                   Response<PayResponse> response) {
                // Only a successful HTTP response moves on to submitting the card; any other
                // outcome ends after the loading toast.
                if (response.isSuccessful()) {
                    String out_trade_no = response.body().out_trade_no;

                    doYeeykPay(out_trade_no, card_no, card_pwd, finalCard_type);
                }
            }

            @Override
            public void onFailure(Call<PayResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Submits the card against the order number, with the product price as the card amount. On
     * success it opens the result screen for that order; otherwise it shows the server's message.
     */
    private void doYeeykPay(final String out_trade_no, String card_no,
                            String card_pwd, String card_type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("out_trade_no", out_trade_no);
        params.put("cardCode", card_type);
        params.put("cardAmt", product.price);
        params.put("cardNo", card_no);
        params.put("cardPwd", card_pwd);
        Call<YeeykPayResponse> pay = MiApi.getInstance().yeeykPay(params);
        pay.enqueue(new Callback<YeeykPayResponse>() {

            @Override
            public void onResponse(Call<YeeykPayResponse> call,
                                   Response<YeeykPayResponse> httpResponse) {
                // The body is dereferenced directly, so this path expects the server to always
                // return one.
                YeeykPayResponse response = httpResponse.body();
                if (response.isSuccess()) {
                    PayResultActivity.showDetail(PayMethodsActivity.this,
                            out_trade_no, actionFrom);
                } else {
                    Toast.makeText(context, response.message,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<YeeykPayResponse> call, Throwable t) {
            }
        });

    }

    /**
     * Sets up the title bar with a back button that closes the screen; the divider starts hidden,
     * and initProductInfo shows it again for non-VIP products.
     */
    private void initNavi() {
        naviTitle = (TextView) findViewById(R.id.mi_navi_title);
        naviLeftButton = (ImageButton) findViewById(R.id.mi_navi_left_img);
        naviLeftButton.setVisibility(View.VISIBLE);
        naviTitle.setText(getString(R.string.mi_navi_pay_methods));
        naviLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        naviDivider = findViewById(R.id.mi_navi_divider);
        naviDivider.setVisibility(View.GONE);
    }

    /**
     * Rebuilds every row on each call, and each row gets current.key so it can mark itself as
     * selected.
     */
    private void updatePayMethods() {
        payMethodsArea = (LinearLayout) findViewById(R.id.pay_methods_area);
        // Clearing first keeps rows from piling up when onPayMethodSelect redraws the list.
        payMethodsArea.removeAllViews();

        for (PayMethod method : PayMethod.all(context, pay_methods)) {
            // The first method becomes the default selection only when nothing has been chosen
            // yet; a later redraw keeps the user's choice.
            if (current == null) {
                current = method;
            }
            PayMethodItemView item = new PayMethodItemView(this, method, current.key,
                    this);
            payMethodsArea.addView(item);
        }
    }

    @Override
    public void onPayMethodSelect(PayMethod payMethod) {
        current = payMethod;
        updatePayMethods();
    }

    /**
     * Creates a "kuaiqian" order with pay_type set to "saving_card" or "credit_card" and
     * browser_gateway set to "mobile", then opens the returned pay_url in DetailWebViewActivity.
     */
    private void kuaiqianPay(String pay_type) {
        showLoading();

        Map<String, String> params = new HashMap<String, String>();
        params.put("member_id", CurrentMember.mine(this).id);
        params.put("product_id", product.id);
        params.put("pay_type", pay_type);
        params.put("browser_gateway", "mobile");

        final Call<PayResponse> pay = MiApi.getInstance().pay("kuaiqian",
                params);
        pay.enqueue(new Callback<PayResponse>() {

            @Override
            public void onResponse(Call<PayResponse> call,
                                   Response<PayResponse> response) {
                Logger.i(TAG, "onResponse :: " + String.valueOf(response.body()));
                PayResponse payResponse = response.body();
                // Reads the "pay_url" entry of the response's kuaiqian map; no result check
                // follows, and the user finishes in the web page.
                String pay_url = payResponse.kuaiqian.get("pay_url");
                Intent intent = new Intent(context, DetailWebViewActivity.class);
                intent.putExtra("url", pay_url);
                context.startActivity(intent);
            }

            @Override
            public void onFailure(Call<PayResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Only a short toast; there is nothing to dismiss when the request ends.
     */
    private void showLoading() {
        Toast.makeText(context, "加载中...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows an opening toast and starts WXPrepayTask with the product and member ids; the result
     * is handled on the main thread in onPostExecute.
     */
    private void wxPay(String productId, String memberId) {
        Logger.i(TAG, "wxPay :: productId = " + productId + ", memberId = "
                + memberId);
        Toast.makeText(context, getString(R.string.mi_wx_app_pay_opening),
                Toast.LENGTH_LONG).show();
        WXPrepayTask wxPrepayTask = new WXPrepayTask();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("product_id", productId);
        params.put("member_id", memberId);
        wxPrepayTask.execute(params);
    }

    /**
     * Same pattern as wxPay, with AliPrepayTask and the "alipay_app" server reply.
     */
    private void aliPay(String productId, String memberId) {
        Logger.i(TAG, "aliPay :: productId = " + productId + ", memberId = "
                + memberId);
        Toast.makeText(context, getString(R.string.mi_ali_app_pay_opening),
                Toast.LENGTH_LONG).show();
        AliPrepayTask aliPrepayTask = new AliPrepayTask();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("product_id", productId);
        params.put("member_id", memberId);
        aliPrepayTask.execute(params);
    }

    /**
     * The path WXPrepayTask takes when the server reply has no order number. It creates a
     * "fake_wechat_pay" order, opens its callback URL, saves the order number and shows the wait
     * dialog after 3000 ms.
     */
    private void fakeWxPay(String productId, String memberId) {
        showLoading();

        Map<String, String> params = new HashMap<String, String>();
        params.put("member_id", memberId);
        params.put("product_id", productId);
        Logger.i(TAG, "fakeWxPay:" + productId + "," + memberId);

        final Call<PayResponse> pay = MiApi.getInstance().pay(
                "fake_wechat_pay", params);
        pay.enqueue(new Callback<PayResponse>() {

            @Override
            public void onResponse(Call<PayResponse> call,
                                   Response<PayResponse> response) {
                Logger.i(TAG, "onResponse :: " + String.valueOf(response.body()));
                PayResponse payResponse = response.body();

                if (payResponse != null && payResponse.fake_wechat_pay != null) {
                    String pay_url = payResponse.fake_wechat_pay.get("callback");
                    // A callback starting with "weixin:" goes to ACTION_VIEW so the system can
                    // hand it to an app registered for that scheme; anything else, null included,
                    // opens in the in-app web view.
                    if (pay_url != null && pay_url.startsWith("weixin:")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(pay_url)));
                    } else {
                        Intent intent = new Intent(context,
                                DetailWebViewActivity.class);
                        intent.putExtra("url", pay_url);
                        context.startActivity(intent);
                    }

                    PrefUtils.putString(context, "out_trade_no",
                            payResponse.out_trade_no);
                    // Posted on mNaviHandler so that onDestroy can drop it with the handler's
                    // other pending work before it fires.
                    mNaviHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            checkPayResult();
                        }
                    }, 3000);

                } else {
                    Toast.makeText(context,
                            getString(R.string.mi_wx_app_pay_server_error),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PayResponse> call, Throwable t) {
                Toast.makeText(context,
                        getString(R.string.mi_wx_app_pay_server_error),
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks the user whether the payment succeeded, since nothing here polls for the result. The
     * positive button opens the result screen for the saved order number, and the negative one
     * opens customer service. It does nothing once the activity is finishing, so the dialog is not
     * shown on a closing window.
     */
    private void checkPayResult() {
        if (!isFinishing()) {
            if (payCheckDialog == null) {
                payCheckDialog = new CustomDialog(this, null, CustomDialog.DialogType.CONFIRM_NO_TITLE,
                        new CustomDialog.CustomDialogCallback() {
                            @Override
                            public void onPositiveBtnClick(CustomDialog dialog) {
                                PayResultActivity
                                        .showDetail(
                                                PayMethodsActivity.this,
                                                PrefUtils.getString(
                                                        PayMethodsActivity.this,
                                                        "out_trade_no"),
                                                actionFrom);
                            }

                            @Override
                            public void onNegativeBtnClick(CustomDialog dialog) {
                                CommonUtils.goCustomerService(context);
                            }
                        });
            }

            // The texts are set again on each show because the dialog is reused ("waiting for
            // payment result", "payment ran into a problem", "payment succeeded").
            payCheckDialog.textContent.setText("正在等待支付结果...");
            payCheckDialog.btnNegative.setText("支付遇到问题");
            payCheckDialog.btnPositive.setText("支付成功");
            payCheckDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Umeng session tracking; onResume and onPause must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Drops pending wait-dialog runnables and any queued Alipay result message, so neither
        // touches this screen after it is destroyed.
        mNaviHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Posts the product id, member id, WeChat app id and a fixed package name to the server's
     * weixin endpoint on a worker thread, then on the main thread fills wxReq and chooses among
     * three paths.
     */
    private class WXPrepayTask extends AsyncTask<HashMap<String, String>, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            String out_trade_no = null;

            // The try also covers a null result or a missing "weixin" object. For example, a null
            // result throws at result.toString(), the exception is caught and out_trade_no stays
            // null, so the fake path runs.
            try {
                Logger.i(TAG, "WXPrepayTask :: onPostExecute :: Order  info = "
                        + result.toString());
                JSONObject object = result.optJSONObject("weixin");

                wxPrepayId = object.optString("prepay_id");
                wxReq.appId = object.optString("appid");
                wxReq.partnerId = object.optString("partnerid");
                wxReq.prepayId = wxPrepayId;
                wxReq.packageValue = object.optString("package");
                wxReq.nonceStr = object.optString("noncestr");
                wxReq.timeStamp = object.optString("timestamp");
                wxReq.sign = object.optString("sign");

                // Saved so that the wait dialog's positive button and the result screen can find
                // this order later.
                out_trade_no = result.optString("out_trade_no");
                PrefUtils.putString(context, "out_trade_no", out_trade_no);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With an empty order number, the fake flow runs. With an order number but no prepay
            // id, a server error toast is shown. With both, the request goes to the WeChat SDK.
            if (com.elvavik.notification.utils.TextUtils.isEmpty(out_trade_no)) {// 假微信支付
                fakeWxPay(product.id, CurrentMember.mine(PayMethodsActivity.this).id);

            } else if (com.elvavik.notification.utils.TextUtils.isEmpty(wxPrepayId)) {
                Toast.makeText(context,
                        getString(R.string.mi_wx_app_pay_server_error),
                        Toast.LENGTH_LONG).show();
            } else {// 真微信支付
                // The send result is only logged; the wait dialog is scheduled whether or not the
                // SDK accepted the request.
                boolean sendResult = wxApi.sendReq(wxReq);
                Logger.i(TAG, "WXPrepayTask :: onPostExecute :: sendResult = "
                        + sendResult);
                mNaviHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkPayResult();
                    }
                }, 3000);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected JSONObject doInBackground(HashMap<String, String>... params) {
            JSONObject object = null;
            String url = "https://api.paysvc.example/v1//pays/weixin";
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("product_id", params[0]
                    .get("product_id")));
            packageParams.add(new BasicNameValuePair("member_id", params[0]
                    .get("member_id")));
            packageParams.add(new BasicNameValuePair("appid", Config
                    .getWxPayAppId(PayMethodsActivity.this)));
            packageParams.add(new BasicNameValuePair("package_name", "com.example.payapp"));

            Logger.i(
                    TAG,
                    "postProductId:" + params[0].get("product_id") + ","
                            + params[0].get("member_id"));
            Logger.i(
                    TAG,
                    "postAppID:" + Config.getMiWxAppId(PayMethodsActivity.this)
                            + ",com.example.payapp");
            try {
                // The body is decoded with the platform default charset before JSON parsing.
                byte[] buf = Util.httpPost(url, packageParams);
                String content = new String(buf);
                Logger.d(TAG, "WXPrepayTask :: onPostExecute :: content = "
                        + content);
                object = new JSONObject(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return object;
        }
    }

    /**
     * Fetches a signed order string from the server's alipay_app endpoint, then hands it to the
     * Alipay SDK on a plain thread whose result comes back through mNaviHandler.
     */
    private class AliPrepayTask extends AsyncTask<HashMap<String, String>, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                Logger.i(TAG, "AliPrepayTask :: onPostExecute :: Order  info = "
                        + result.toString());

                // A missing "alipay_app" object throws here, and the outer catch turns it into the
                // server error toast.
                final String payInfo = result.optJSONObject("alipay_app")
                        .optString("sign_str");

                String out_trade_no = result.optString("out_trade_no");
                PrefUtils.putString(context, "out_trade_no", out_trade_no);

                // An empty sign string means there is nothing to pay, so no SDK call is made.
                if (TextUtils.isEmpty(payInfo)) {
                    Toast.makeText(context,
                            getString(R.string.mi_ali_app_pay_server_error),
                            Toast.LENGTH_LONG).show();
                } else {
                    // 必须异步调用
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // PayTask.pay blocks until the payment flow returns, which is why it
                            // runs on its own thread and not on the main thread.
                            PayTask alipay = new PayTask(PayMethodsActivity.this);
                            String result = alipay.pay(payInfo, true);

                            // The result goes back as a Message so that the toasts and screen
                            // changes happen on the main thread that owns mNaviHandler.
                            Message msg = new Message();
                            msg.what = MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG;
                            msg.obj = result;
                            mNaviHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context,
                        getString(R.string.mi_ali_app_pay_server_error),
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected JSONObject doInBackground(HashMap<String, String>... params) {
            JSONObject object = null;
            String url = String.format("https://api.paysvc.example/v1//pays/alipay_app");
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("product_id", params[0]
                    .get("product_id")));
            packageParams.add(new BasicNameValuePair("member_id", params[0]
                    .get("member_id")));

            try {
                byte[] buf = Util.httpPost(url, packageParams);
                if (buf != null) {
                    String content = new String(buf);
                    Logger.d(TAG,
                            "AliPrepayTask :: onPostExecute :: content = "
                                    + content);
                    object = new JSONObject(content);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }
    }

    /**
     * Created during construction on the main thread, so it runs on the main looper; it handles
     * the Alipay result messages and also hosts the delayed wait-dialog runnables.
     */
    protected Handler mNaviHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_WHAT_DETAIL_ALI_SDK_PAY_FLAG: {
                    // Parses the SDK result string. Status "9000" shows a success toast and opens
                    // the result screen for the saved order with no action_from, "8000" shows a
                    // still-confirming toast, and any other status shows a failure toast.
                    PayResult payResult = new PayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayMethodsActivity.this,
                                "支付成功",
                                Toast.LENGTH_SHORT).show();

                        PayResultActivity
                                .showDetail(
                                        PayMethodsActivity.this,
                                        PrefUtils
                                                .getString(context,
                                                        "out_trade_no"), null);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PayMethodsActivity.this,
                                "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PayMethodsActivity.this,
                                "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };
}
