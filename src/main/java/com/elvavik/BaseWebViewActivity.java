package com.elvavik;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.elvavik.http.volley.FreshResponse;
import com.elvavik.model.CurrentMember;
import com.tianliani.widget.MiWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the screens that show the app's H5 pages: the web view, its progress bars, and the
 * headers that tell the pages the signed-in member's session, as MiApi's calls do.
 */
public class BaseWebViewActivity extends BaseActivity {
    protected Context context;
    protected String url;
    protected MiWebView mCurrentWebView;
    protected ProgressBar mTopProgressBar;
    protected ProgressBar mLoadingProgressBar;
    protected Map<String, String> additionalHttpHeaders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurrentMember mine = CurrentMember.mine(this);
        additionalHttpHeaders = new HashMap<>();
        if (mine.token != null) {
            additionalHttpHeaders.put("Authorization", mine.token);
        }
    }

    public void onRequestFinished(FreshResponse response) {
    }
}
