/*
 * Runs the sign-in entry screen. The WeChat button, hidden when Config.isSupportWx is false, sends
 * a WeChat SDK authorization request. The phone button opens NewLoginActivity. A Huawei button
 * appears only when HuaweiUtils.showLogin allows it; it signs in through HMS and passes the access
 * token and display name to daltaviaLogin. The screen also starts the background animation after
 * 200 ms, links the agreement text and requires two back presses within two seconds to leave. When
 * WRITE_EXTERNAL_STORAGE is granted for request code 202, it creates log directories.
 */
package com.daltavia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.elvavik.AgreementActivity;
import com.elvavik.sdk.Config;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.utils.HuaweiUtils;
import com.daltavia.utils.LogUploader;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaActivityGuideBinding;

public class GuideActivity extends Activity {
    private final static String TAG = GuideActivity.class.getSimpleName();
    private static final int TIME_INTERVAL = 2000; // # milliseconds, desired time passed between two back presses.
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mBackPressed;
    private DaltaviaActivityGuideBinding self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.daltavia_activity_guide);
        ApplicationUtils.guestOnUmengEvent(this, "on_guide_start");
        if (!Config.isSupportWx(this)) {
            // INVISIBLE rather than GONE keeps the button's space, so the other controls do not
            // shift.
            self.wechatLogin.setVisibility(View.INVISIBLE);
        }
        // Which logo shows depends on whether the running package name is exactly "me.daltavia".
        boolean isDaltavia = "me.daltavia".equals(this.getPackageName());
        self.logo1.setVisibility(isDaltavia ? View.VISIBLE : View.GONE);
        self.logo2.setVisibility(!isDaltavia ? View.VISIBLE : View.GONE);
        self.wechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendAuth.Req req = new SendAuth.Req();
                // The snsapi_userinfo scope asks WeChat for profile authorization. This click only
                // sends the request and shows a toast; nothing here waits for the answer.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                ApplicationUtils.initWxApi(GuideActivity.this).sendReq(req);
                Toast.makeText(GuideActivity.this, "正在跳转到微信", Toast.LENGTH_SHORT).show();
                MobclickAgent.onEvent(GuideActivity.this, "click_btn_wechat_login");
                StatUtil.count(GuideActivity.this, "click_wechat", "page_guide");
            }
        });
        self.phoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideActivity.this, NewLoginActivity.class);
                startActivity(intent);
                StatUtil.count(GuideActivity.this, "click_phone_login", "page_guide");
            }
        });
        StatUtil.viewPage(this, "page_guide");
        // The Handler is created on the main thread, so the animation starts on the UI thread 200
        // ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(GuideActivity.this, R.anim.translate_anim);
                self.bg.startAnimation(animation);
            }
        }, 200);

        if (HuaweiUtils.Companion.getInstance().showLogin(this)) {
            self.huaweiLogin.setVisibility(View.VISIBLE);
            // Logs out of Huawei each time this screen is created, before the user taps anything.
            HuaweiUtils.Companion.getInstance().huaweiLogout();
            self.huaweiLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     HMSAgent.Hwid.signIn(true, new SignInHandler() {
                        @Override
                        public void onResult(int rtnCode, SignInHuaweiId signInResult) {
                            // Only a return code of 0 with a non-null result counts as success.
                            // Any other code is shown in a toast and followed by a logout, so the
                            // next tap starts fresh.
                            if (rtnCode == 0 && signInResult != null) {
                                Toast.makeText(GuideActivity.this, "登录中…", Toast.LENGTH_SHORT).show();
                                HuaweiUtils.Companion.getInstance().daltaviaLogin(GuideActivity.this, signInResult.getAccessToken(), signInResult.getDisplayName());
                            } else {
                                Toast.makeText(GuideActivity.this, "华为授权失败：" + rtnCode, Toast.LENGTH_SHORT).show();
                                HuaweiUtils.Companion.getInstance().huaweiLogout();
                            }
                        }
                    });
                }
            });
            // connectUpdate is reached only on the Huawei path.
            HuaweiUtils.Companion.getInstance().connectUpdate(this);
        } else {
            self.huaweiLogin.setVisibility(View.GONE);
        }
        // Html.fromHtml renders the markup in the string resource; a tap anywhere on the text
        // opens AgreementActivity.
        self.txtAgreement.setText(Html.fromHtml(getString(R.string.register_protocol_tip)));
        self.txtAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideActivity.this, AgreementActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 exits
        // because 12000 > 11500. A press at 12500 would instead show the toast again and restart
        // the window.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Guards the [0] reads below; only the first permission and result pair is ever examined.
        if (grantResults.length != 0 && permissions.length != 0) {
            Logger.i(TAG, "onRequestPermissionsResult:" + requestCode + "," + grantResults[0] + "," + permissions[0]);
            // Directories are created only for request code 202 when the first entry is a granted
            // WRITE_EXTERNAL_STORAGE.
            if (requestCode == 202 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                LogUploader.getInstance().mkdirs("");
                LogUploader.getInstance().mkdirs("glide_cache");
            }
        }
    }
}
