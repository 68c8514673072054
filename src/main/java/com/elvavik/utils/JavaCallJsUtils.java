package com.elvavik.utils;

import android.webkit.WebView;

/**
 * What the app asks of the H5 pages: functions of the page, called when they exist.
 */
public class JavaCallJsUtils {

    /**
     * Back on a products page: the page steps back through its own pay steps.
     */
    public static void paymentJsBack(WebView webView) {
        call(webView, "paymentBack()");
    }

    /**
     * The right navi button was tapped: runs the js that the page gave with its text.
     */
    public static void clickNaviRightJs(WebView webView, String js) {
        webView.loadUrl("javascript:" + js);
    }

    /**
     * A page has loaded: it may set the navi buttons (Mi.updateAndroidNaviRight / NaviLeft).
     */
    public static void androidLoadNavi(WebView webView, String url) {
        call(webView, "androidLoadNavi('" + url.replace("'", "\\'") + "')");
    }

    private static void call(WebView webView, String function) {
        String name = function.substring(0, function.indexOf('('));
        webView.loadUrl("javascript:if(window." + name + "){" + function + "}");
    }
}
