/*
 * Receives callbacks from the WeChat Open SDK and turns each share, payment or login-authorization
 * result into user feedback, analytics events and navigation. Each intent reaching the activity,
 * at creation or later, is handed to the SDK, which then calls onResp on this instance. Share and
 * payment results may show a toast and always close the screen. A successful authorization sends
 * the returned code and the API key to the backend. On success it saves the member and opens
 * either the main screen or the profile-setup screen, depending on the server's action field. The
 * registering flag is the only state shared between onResp and the asynchronous request callbacks.
 */
package me.daltavia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.elvavik.PayResultActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.sdk.Config;
import com.elvavik.utils.ApplicationUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.GuideActivity;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.NewBaseInfosActivity;
import com.daltavia.activity.NewLoginActivity;
import com.daltavia.model.Register;
import com.daltavia.model.events.ShareOKEvent;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXEntryActivity.class.getSimpleName();
    /**
     * True while a wxAuth request is in flight. It is set before the call is enqueued and cleared
     * first in both callbacks, so a repeated ERR_OK auth response arriving meanwhile starts no
     * second request.
     */
    private boolean registering = false;

    /**
     * Result codes the payment branch compares errCode against; any code not listed shows nothing
     * but still closes the screen.
     */
    private static final int WX_PAY_SUCCESS = 0;
    private static final int WX_PAY_ERROR = -1;
    private static final int WX_PAY_CANCEL = -2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK parses the launching intent and reports the result back through this activity as
        // the event handler.
        ApplicationUtils.initWxApi(this).handleIntent(getIntent(), this);
        // This registration is undone in onDestroy.
        AppBus.getInstance().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance receives later WeChat results here; without this dispatch those
        // results would be ignored.
        ApplicationUtils.initWxApi(this).handleIntent(intent, this);
    }

    @Override
    protected void onResume() {
        Logger.i(TAG, "onResume ::");
        super.onResume();
        // Page timing starts here and ends in onPause under the same TAG, so the two calls must
        // stay paired.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        Logger.i(TAG, "onPause ::");
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i(TAG, "onReq :: req = " + req);
        switch (req.getType()) {
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "onResp :: resp = " + resp);
        Log.i(TAG, "onResp :: errCode = " + resp.errCode);

        // The SDK response type chooses the branch; a type matching none of the three finishes
        // nothing and leaves the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK: //微信分享成功
                    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                    // Listeners registered on AppBus learn of the completed share through this
                    // event.
                    AppBus.getInstance().post(new ShareOKEvent());
                    break;
                // A denied share shows no toast but still reaches finish below.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消
                    Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
                    break;
            }
            finish();
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case WX_PAY_SUCCESS: //微信支付成功
                    Toast.makeText(this, R.string.mi_wx_pay_success, Toast.LENGTH_LONG).show();
                    // The payment detail screen is opened with the order number read from
                    // preferences under the key out_trade_no.
                    PayResultActivity.showDetail(this, PrefUtils.getString(WXEntryActivity.this, "out_trade_no"), null);
                    break;
                case WX_PAY_ERROR: //支付失败
                    Toast.makeText(this, R.string.mi_wx_pay_error, Toast.LENGTH_LONG).show();
                    break;
                case WX_PAY_CANCEL: //用户放弃
                    Toast.makeText(this, R.string.mi_wx_pay_cannel, Toast.LENGTH_LONG).show();
                    break;
            }
            finish();
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED: //用户拒绝授权
                    Logger.showToast(this, "auth deny");
                    MobclickAgent.onEvent(WXEntryActivity.this, "error_wechat_login");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消
                    Logger.showToast(this, "user cancel");
                    Toast.makeText(this, "取消授权", Toast.LENGTH_SHORT).show();
                    MobclickAgent.onEvent(WXEntryActivity.this, "error_wechat_login");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // A response that is not a SendAuth.Resp, or that arrives while registering is
                    // true, does nothing here, and this branch does not finish the activity.
                    if (resp instanceof SendAuth.Resp && !registering) {
                        registering = true;
                        Map<String, String> params = new HashMap<>();
                        params.put("code", ((SendAuth.Resp) resp).code);
                        params.put("api_key", Config.getMiApiKey(WXEntryActivity.this));
                        // Only the key names are logged, so the auth code and API key values stay
                        // out of the log.
                        Log.i(TAG, "onResp :: wxAuth :: params = " + params.keySet());
                        StatUtil.count(WXEntryActivity.this, "click_wechat_auth_success", "page_auth");
                        MiApi.getInstance().wxAuth(params).enqueue(new Callback<Register>() {

                            @Override
                            public void onResponse(Call<Register> call, Response<Register> response) {
                                registering = false;
                                Register res = response.body();
                                // Success needs a successful HTTP status, a non-null body and
                                // authSuccess(). Anything else is reported through makeErrorText
                                // and counted as a login error, and finish() runs in both cases.
                                if (response.isSuccessful() && null != res && res.authSuccess()) {
                                    MobclickAgent.onEvent(WXEntryActivity.this, "success_wechat_login");
                                    res.doSave();
                                    Logger.i(TAG, "onResp :: success res = " + res);
                                    CurrentMember.save(WXEntryActivity.this, res);
                                    //保存用户注册时间
                                    if (res.register_at != null) {
                                        PrefUtils.putString(WXEntryActivity.this, "user_register_at", res.register_at);
                                        Log.i(TAG, "onResp : register_at :: " + res.register_at);
                                    }
                                    Intent intent = new Intent();
                                    // 根据服务器端判断去向
                                    if ("login".equals(res.action)) {
                                        intent.setClass(WXEntryActivity.this, MainActivity.class);
                                        PrefUtils.putBoolean(WXEntryActivity.this, "finish_base_infos", true);
                                        PrefUtils.putBoolean(WXEntryActivity.this, "up_avatar_success", true);
                                        PrefUtils.putBoolean(WXEntryActivity.this, "finish_tags_infos", true);
                                        MobclickAgent.onEvent(WXEntryActivity.this, "on_wechat_login_ok");
                                        StatUtil.count(WXEntryActivity.this, "click_wechat_login_success", "page_auth");
                                    } else {
                                        intent.setClass(WXEntryActivity.this, NewBaseInfosActivity.class);
                                        MobclickAgent.onEvent(WXEntryActivity.this, "on_wechat_auth_ok");
                                        StatUtil.count(WXEntryActivity.this, "click_wechat_register_success", "page_auth");
                                        PrefUtils.putString(WXEntryActivity.this, "register_date", DateUtils.today());
                                    }
                                    // The next screen is started before the guide and login
                                    // screens are finished by class; this activity itself finishes
                                    // after the if/else.
                                    startActivity(intent);
                                    AppUtils.finishActivity(WXEntryActivity.this, GuideActivity.class);
                                    AppUtils.finishActivity(WXEntryActivity.this, NewLoginActivity.class);
                                } else {
                                    Logger.i(TAG, "onResp :: fail errorBody = " + response.errorBody());
                                    MiApi.makeErrorText(WXEntryActivity.this, response);
                                    MobclickAgent.onEvent(WXEntryActivity.this, "error_wechat_login");
                                }
                                finish();
                            }

                            @Override
                            public void onFailure(Call<Register> call, Throwable t) {
                                // Cleared before anything else so that a later authorization
                                // attempt is not blocked after a failed request.
                                registering = false;
                                Logger.i(TAG, "onResp :: onFailure message = " + t.getMessage());
                                Toast.makeText(WXEntryActivity.this, "请求失败:" + t.getMessage(), Toast.LENGTH_SHORT).show();
                                MobclickAgent.onEvent(WXEntryActivity.this, "error_wechat_login");
                                finish();
                            }
                        });
                    }
                    break;
                // Any other auth error code is counted as a failed login and closes the screen.
                default:
                    MobclickAgent.onEvent(WXEntryActivity.this, "error_wechat_login");
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in onCreate so that the bus stops delivering events to this
        // destroyed activity.
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
