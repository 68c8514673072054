/*
 * Shows the withdrawal instructions as server-provided HTML in a WebView. Each time the screen
 * resumes it requests the instructions and hides the error text while loading. It then renders the
 * content, or reveals a tappable error text that repeats the request on failure. A
 * customer-service icon opens support only when the network is connected.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.CashInstruction;
import com.daltavia.view.Loading;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawExplainActivity extends Activity {
    /**
     * Used as the log tag in the instruction request callbacks.
     */
    private String TAG = WithdrawExplainActivity.class.getSimpleName();
    private Context context;
    private ImageButton mBtnBack;
    private TextView mTextTitle;
    private TextView txtRight;
    private RelativeLayout nav;
    private WebView webView;
    private ImageView imgCustomer;
    private TextView nullDataText;
    private Loading progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_explain);
        initView();
        StatUtil.viewPage(context, "page_withdraw_desc");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Instructions are fetched on every resume, not once in onCreate, so returning to the
        // screen reloads them.
        apiGetInstructions();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        context = this;
        nav = (RelativeLayout) findViewById(R.id.navi);
        nav.setBackgroundColor(ContextCompat.getColor(this, R.color.mi_bg_white_color));
        txtRight = (TextView) findViewById(R.id.daltavia_navi_right_text);
        // The shared navigation bar's right text is hidden here, leaving only the back button and
        // title.
        txtRight.setVisibility(View.GONE);
        mBtnBack = (ImageButton) findViewById(R.id.daltavia_navi_left_img);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTextTitle = (TextView) findViewById(R.id.daltavia_navi_title);
        mTextTitle.setText("提现使用说明");
        imgCustomer = (ImageView) findViewById(R.id.img_customer);
        nullDataText = (TextView) findViewById(R.id.null_data_text);
        progressBar = (Loading) findViewById(com.tjmlkj.tcfjy.R.id.progressBar);

        webView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled so the HTML loaded from the instructions response can run its
        // scripts.
        webView.getSettings().setJavaScriptEnabled(true);

        // The error text doubles as a retry button. It is only visible after a failed request.
        nullDataText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiGetInstructions();
            }
        });

        imgCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection the tap does nothing, and no statistic is recorded.
                if (MiscUtils.isNetworkConnected(context)) {
                    CommonUtils.goCustomerService(context);
                    StatUtil.count(context, "click_contact_customer", "page_withdraw_desc");
                }
            }
        });
    }

    /**
     * 请求提现说明
     */
    private void apiGetInstructions() {
        setLoadingViewStatus(true);
        // Hiding the error text first means a retry starts with an empty state instead of a stale
        // error.
        nullDataText.setVisibility(View.GONE);
        MiApi.getInstance().getInstructions().enqueue(new Callback<CashInstruction>() {
            @Override
            public void onResponse(Call<CashInstruction> call, Response<CashInstruction> response) {
                setLoadingViewStatus(false);
                if (response.isSuccessful() && response.body() != null) {
                    CashInstruction info = response.body();
                    // A successful response whose content is null leaves the WebView as it was and
                    // shows no error text.
                    if (info.content != null) {
                        // A null base URL and null history URL load the HTML string directly as
                        // UTF-8 text.
                        webView.loadDataWithBaseURL(null, info.content, "text/html", "UTF-8", null);
                    }
                } else {
                    // Reached for an error status or an empty body, and handled the same way as a
                    // network failure: the retry text is shown.
                    nullDataText.setVisibility(View.VISIBLE);
                    Logger.i(TAG, "apiGetInstructions onFailure  ");
                }
            }

            @Override
            public void onFailure(Call<CashInstruction> call, Throwable t) {
                setLoadingViewStatus(false);
                nullDataText.setVisibility(View.VISIBLE);
                Logger.i(TAG, "apiGetInstructions onFailure = " + t.toString());
            }
        });
    }

    private void setLoadingViewStatus(boolean isShow) {
        if (isShow) {
            progressBar.show();
        } else {
            progressBar.hide();
        }
    }
}
