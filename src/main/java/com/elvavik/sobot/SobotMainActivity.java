package com.elvavik.sobot;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvavik.common.CommonDefine;

/**
 * Customer service: the service provider's chat page.
 */
public class SobotMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(CommonDefine.MI_CUSTOM_SERVICE_URL);
    }
}
