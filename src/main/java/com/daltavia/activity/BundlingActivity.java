/*
 * Fills the two fields from the serialized preview when it carries a certification. The bind
 * button validates them and posts them through MiApi.bindAlipay. A successful reply closes the
 * screen. Any error is shown and leaves the form open for another try.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavia.model.ApiResult;
import com.daltavia.model.CashPreview;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds the Alipay account that withdrawals go to: the account and its owner's real name, shown
 * as the withdrawal preview (extra "cash_preview") has them.
 */
public class BundlingActivity extends Activity {
    private EditText alipayLogin;
    private EditText realName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bundling);
        // The shared title bar is recolored white and its back image is made visible, then wired
        // to close the screen.
        findViewById(R.id.navi).setBackgroundColor(ContextCompat.getColor(this, R.color.mi_bg_white_color));
        ((TextView) findViewById(R.id.daltavia_navi_title)).setText("绑定支付宝");
        View back = findViewById(R.id.daltavia_navi_left_img);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        alipayLogin = (EditText) findViewById(R.id.alipay_login);
        realName = (EditText) findViewById(R.id.real_name);
        // The extra is optional: without it, or without a real-name certification in it, both
        // fields start empty.
        CashPreview preview = (CashPreview) getIntent().getSerializableExtra("cash_preview");
        if (preview != null && preview.real_name_certification != null) {
            alipayLogin.setText(preview.real_name_certification.alipay_login);
            realName.setText(preview.real_name_certification.real_name);
        }
        findViewById(R.id.btn_bundling).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiBindAlipay();
            }
        });
    }

    private void apiBindAlipay() {
        // Both values are trimmed, so input of only spaces counts as empty and is refused before
        // any request is sent.
        String login = alipayLogin.getText().toString().trim();
        String name = realName.getText().toString().trim();
        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请填写支付宝账号和真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        MiApi.getInstance().bindAlipay(login, name).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                // Only a 2xx reply counts as bound, and the body is not inspected. Other replies
                // go to makeErrorText and the screen stays open.
                if (response.isSuccessful()) {
                    Toast.makeText(BundlingActivity.this, "已提交绑定", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    MiApi.makeErrorText(BundlingActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                // Network or parse failures keep the screen open and show the failure after a
                // fixed prefix message.
                MiApi.makeExceptionText(BundlingActivity.this, "绑定失败", t);
            }
        });
    }
}
