package com.tianliani.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** Stand-in for the MiWebView widget (stubs/): a plain WebView, which is all the app uses of it. */
public class MiWebView extends WebView {
    public MiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
