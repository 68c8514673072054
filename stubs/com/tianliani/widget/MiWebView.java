package com.tianliani.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for the MiWebView widget (stubs/): a plain WebView, which is all the app uses of it,
 * with JavaScript on for the pages that call the app's bridge.
 */
public class MiWebView extends WebView {
    public MiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
