/*
 * Loads a web page for one payment order, passing the order number from the intent as a query
 * parameter and letting Config.serverUrl shape the address. Callers start it through showDetail,
 * which fills the extras this screen reads.
 */
package com.elvavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.daltavia.view.NaviBar;
import com.elvavik.sdk.Config;

import me.daltavia.R;

/**
 * The result of a payment: the server's pay callback page for the order, which tells whether it
 * was paid.
 */
public class PayResultActivity extends Activity {

    public static void showDetail(Context context, String outTradeNo, String actionFrom) {
        // The extras "out_trade_no" and "action_from" are the only inputs, and onCreate reads just
        // the order number.
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("out_trade_no", outTradeNo);
        intent.putExtra("action_from", actionFrom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_pay_result);
        ((NaviBar) findViewById(R.id.titleBar)).title.setText("支付结果");
        WebView webView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps links inside this web view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Config.serverUrl("https://api.app.example/pays/pay_callback?out_trade_no=" + getIntent().getStringExtra("out_trade_no")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below for Umeng page timing.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
