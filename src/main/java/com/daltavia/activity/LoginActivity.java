/*
 * One click handler serves both buttons. It checks the phone number, then sends either a captcha
 * request or the bind request with the captcha, showing the loading view until the reply arrives.
 * Only a successful bind closes the screen. Page time goes to analytics through paired onResume
 * and onPause calls.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.ApiResult;
import com.daltavia.view.Loading;
import com.daltavia.view.NaviBar;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds a phone number to the signed-in member ("login_type" validate): the member asks for a
 * verification code and confirms the number with it.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    private EditText editPhone;
    private EditText editCaptcha;
    private Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_new_login);
        ((NaviBar) findViewById(R.id.titleBar)).title.setText("绑定手机号");
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editCaptcha = (EditText) findViewById(R.id.edit_captcha);
        loading = (Loading) findViewById(R.id.loading);
        findViewById(R.id.btn_captcha).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = editPhone.getText().toString().trim();
        // Only the length is checked, so any 11 characters pass. This check applies to both
        // buttons.
        if (phone.length() != 11) {
            Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String captcha = editCaptcha.getText().toString().trim();
        // The captcha is required only for the bind button; the captcha button ignores it.
        if (v.getId() == R.id.btn_commit && TextUtils.isEmpty(captcha)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // This flag is final so the callback below can tell which request it answers.
        final boolean bind = v.getId() == R.id.btn_commit;
        loading.show();
        // Both endpoints reply with ApiResult, so one callback serves them and only the success
        // branch differs.
        Call<ApiResult> call = bind ? MiApi.getInstance().bindPhone(phone, captcha) : MiApi.getInstance().sendCaptcha(phone);
        call.enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                // The loading view is hidden first on every outcome: success, error reply or
                // failure.
                loading.hide();
                if (!response.isSuccessful()) {
                    MiApi.makeErrorText(LoginActivity.this, response);
                } else if (bind) {
                    Toast.makeText(LoginActivity.this, "手机号已绑定", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                loading.hide();
                MiApi.makeExceptionText(LoginActivity.this, "请求失败", t);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics calls are paired: onResume starts timing the page and onPause ends it.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
