/*
 * Splits the two buttons. The captcha button calls sendCaptcha, and the button is disabled while
 * that request runs. The commit button checks the captcha, then calls login. login saves the
 * returned credentials and records sign-up flags in preferences according to the reply's action.
 * It then starts the next screen, passes GuideActivity to AppUtils.finishActivity and closes
 * itself.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Register;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.Loading;
import com.daltavia.view.NaviBar;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Phone login: the member asks for a verification code, then logs in (or registers) with it.
 * A registered member goes to the main screen, a new one to the base info step.
 */
public class NewLoginActivity extends Activity implements View.OnClickListener {
    private EditText editPhone;
    private EditText editCaptcha;
    private Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_new_login);
        ((NaviBar) findViewById(R.id.titleBar)).title.setText("手机号登录");
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editCaptcha = (EditText) findViewById(R.id.edit_captcha);
        loading = (Loading) findViewById(R.id.loading);
        findViewById(R.id.btn_captcha).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        StatUtil.viewPage(this, "page_phone_login");
    }

    @Override
    public void onClick(View v) {
        String phone = editPhone.getText().toString().trim();
        // Both buttons require exactly 11 characters; their content is not checked here.
        if (phone.length() != 11) {
            Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (v.getId() == R.id.btn_captcha) {
            sendCaptcha(phone, (Button) v);
        } else {
            String captcha = editCaptcha.getText().toString().trim();
            if (TextUtils.isEmpty(captcha)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            login(phone, captcha);
        }
    }

    private void sendCaptcha(String phone, final Button button) {
        // The button stays disabled until the reply or the failure arrives, so a second tap can't
        // send another request meanwhile. It is re-enabled on both paths.
        button.setEnabled(false);
        MiApi.getInstance().sendCaptcha(phone).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                button.setEnabled(true);
                if (response.isSuccessful()) {
                    Toast.makeText(NewLoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                } else {
                    MiApi.makeErrorText(NewLoginActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                button.setEnabled(true);
                MiApi.makeExceptionText(NewLoginActivity.this, "请求失败", t);
            }
        });
    }

    private void login(String phone, String captcha) {
        loading.show();
        // The loading view covers the request and is hidden first on each outcome.
        MiApi.getInstance().phoneAuth(phone, captcha).enqueue(new Callback<Register>() {
            @Override
            public void onResponse(Call<Register> call, Response<Register> response) {
                loading.hide();
                Register res = response.body();
                // A reply counts only when it is 2xx, has a body, and its authSuccess holds. Any
                // other case goes to makeErrorText, including a 2xx reply whose authSuccess is
                // false.
                if (response.isSuccessful() && res != null && res.authSuccess()) {
                    // The reply is kept through its own doSave and is also stored as the current
                    // member.
                    res.doSave();
                    CurrentMember.save(NewLoginActivity.this, res);
                    // register_at is optional in the reply; when it is missing, a previously
                    // stored value stays.
                    if (res.register_at != null) {
                        PrefUtils.putString(NewLoginActivity.this, "user_register_at", res.register_at);
                    }
                    Intent intent = new Intent();
                    // Any action other than login is taken as a new registration.
                    if ("login".equals(res.action)) {
                        intent.setClass(NewLoginActivity.this, MainActivity.class);
                        // A returning member skips every sign-up step, so the base info, avatar
                        // and tags flags are all set true up front.
                        PrefUtils.putBoolean(NewLoginActivity.this, "finish_base_infos", true);
                        PrefUtils.putBoolean(NewLoginActivity.this, "up_avatar_success", true);
                        PrefUtils.putBoolean(NewLoginActivity.this, "finish_tags_infos", true);
                        StatUtil.count(NewLoginActivity.this, "click_phone_login_success", "page_phone_login");
                    } else {
                        intent.setClass(NewLoginActivity.this, NewBaseInfosActivity.class);
                        StatUtil.count(NewLoginActivity.this, "click_phone_register_success", "page_phone_login");
                        // The registration day is stored for a new member only.
                        PrefUtils.putString(NewLoginActivity.this, "register_date", DateUtils.today());
                    }
                    startActivity(intent);
                    AppUtils.finishActivity(NewLoginActivity.this, GuideActivity.class);
                    finish();
                } else {
                    MiApi.makeErrorText(NewLoginActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                // A failure hides the loading view and keeps the form filled for another try.
                loading.hide();
                MiApi.makeExceptionText(NewLoginActivity.this, "请求失败", t);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page time for analytics: the onResume and onPause calls are paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
