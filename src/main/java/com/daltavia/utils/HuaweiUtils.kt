/*
 * Links the app to the Huawei mobile services SDK for sign-in, update checks and in-app payment,
 * and gates each feature on the build's package and channel. Feature checks go through showLogin
 * and then a cached flag that is filled once from the server's member info. Sign-in posts the
 * Huawei access token to the backend, saves the member and moves to the main or base-info screen.
 * Payment asks the backend for signed order parameters, turns them into a PayReq, hands it to the
 * SDK and checks the returned signature. The paying flag and the cached preferences are state
 * shared across calls.
 */
package com.daltavia.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import com.huawei.android.hms.agent.HMSAgent
import com.huawei.android.hms.agent.pay.PaySignUtil
import com.huawei.android.hms.agent.pay.handler.PayHandler
import com.huawei.hms.support.api.entity.pay.PayReq
import com.huawei.hms.support.api.pay.PayResultInfo
import com.elvavik.PayResultActivity
import com.elvavik.model.CurrentMember
import com.elvavik.model.Product
import com.elvavik.network.MiApi
import com.elvavik.network.response.PayResponse
import com.elvavik.notification.utils.MiscUtils
import com.elvavik.sdk.Config
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.daltavia.activity.GuideActivity
import com.daltavia.activity.MainActivity
import com.daltavia.activity.NewBaseInfosActivity
import com.daltavia.activity.NewLoginActivity
import com.daltavia.model.Register
import com.daltavia.model.V2Member

import java.lang.ref.WeakReference

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Singleton reached through the companion's instance, so all callers share one paying flag.
 */
class HuaweiUtils private constructor() {

    /**
     * Set before the SDK pay call and cleared when its result arrives; while true, further
     * launchAppPay calls are ignored.
     */
    private var paying: Boolean = false

    /**
     * 获得是否展示华为登录按钮
     */
     fun showLogin(activity: Activity): Boolean {
        // True only when the package name matches and the UMENG_CHANNEL meta value starts with
        // "market_huawei", e.g. "market_huawei_2" gives true, while a null or other channel gives
        // false.
        var showLogin: Boolean
        val channel = MiscUtils.getMetaValue(activity, "UMENG_CHANNEL")
        showLogin = ("me.daltavia" == activity.packageName
                && null != channel
                && channel!!.startsWith("market_huawei"))
        return showLogin
    }

    /**
     * 获得是否展示检查更新按钮
     */
    fun showCheckUpdate(activity: Activity): Boolean {
        // On the first run, before the server answer is cached, this returns true whenever
        // showLogin does, because isHuaweiRegister falls back to the passed default.
        val isOpen = showLogin(activity)
        return isOpen && isHuaweiRegister(activity, true)
    }

    /**
     * 获得是否展示华为支付
     */
    fun showPay(activity: Activity): Boolean {
        val isOpen = showLogin(activity)
        return isOpen && isHuaweiRegister(activity, true)
    }

    private fun isHuaweiRegister(activity: Activity, defaultVal: Boolean): Boolean {
        var isRegister: Boolean
        // "getMineRegister" marks that a server result was stored; until then the default is
        // returned and a fetch is started, whose result only affects later calls.
        if (PrefUtils.getBoolean(activity, "getMineRegister")) {
            isRegister = PrefUtils.getBoolean(activity, "isDaltaviaHuaweiRegister")
        } else {
            isRegister = defaultVal
            getMineRegister(activity)
        }
        return isRegister
    }

    private fun getMineRegister(activity: Activity) {
        if (showLogin(activity)) {
            // Runs asynchronously; a failure writes nothing, so the next isHuaweiRegister call
            // fetches again.
            MiApi.getInstance().myInfo.enqueue(object : Callback<V2Member> {
                override fun onResponse(call: Call<V2Member>?, response: Response<V2Member>?) {
                    if (response!!.isSuccessful) {
                        val mine = response.body()
                        val registerType = mine.channel_name
                        val registerApiKey = mine.register_api_key
                        var huaweiYiuiReg = false
                        // The flag is true only if all four checks pass: the channel still
                        // qualifies, the register API key matches, and the member's channel name
                        // is non-null and starts with "market_huawei".
                        if (showLogin(activity) && registerApiKey == "YOUR_HUAWEI_REGISTER_API_KEY" && null != registerType && registerType!!.startsWith("market_huawei")) {
                            huaweiYiuiReg = true
                        }
                        // Both keys are written together and only on a successful response, so the
                        // cached flag is never read without a server result behind it.
                        PrefUtils.putBoolean(activity, "getMineRegister", true)
                        PrefUtils.putBoolean(activity, "isDaltaviaHuaweiRegister", huaweiYiuiReg)
                    }
                }

                override fun onFailure(call: Call<V2Member>?, t: Throwable?) {}
            })
        }
    }

    /**
     * Exchanges the Huawei access token for an app session; the nickname is sent as data[nickname]
     * only when given.
     */
    fun daltaviaLogin(activity: Activity, accessToken: String, nickname: String?) {
        val params = HashMap<String, String>()
        params.put("access_token", accessToken)
        params.put("api_key", Config.getMiApiKey(activity))
        if (null != nickname) {
            params.put("data[nickname]", nickname)
        }
        MiApi.getInstance().huaweiAuth(params).enqueue(object : Callback<Register> {
            override fun onResponse(call: Call<Register>, response: Response<Register>) {
                val res = response.body()
                // Success needs an HTTP success, a body and authSuccess(); anything else shows the
                // server's error text.
                if (response.isSuccessful && null != res && res.authSuccess()) {
                    res.doSave()
                    Logger.i(TAG, "onResp :: success res = $res")
                    CurrentMember.save(activity, res)
                    if (null != res.register_at) {
                        PrefUtils.putString(activity, "user_register_at", res.register_at)
                        Log.i(TAG, "onResp : register_at :: " + res.register_at)
                    }
                    val intent = Intent()
                    // "login" marks an existing account, so the onboarding flags are set to true
                    // to skip those screens; any other action sends a new user to fill in base
                    // info.
                    if ("login" == res.action) {
                        intent.setClass(activity, MainActivity::class.java)
                        PrefUtils.putBoolean(activity, "finish_base_infos", true)
                        PrefUtils.putBoolean(activity, "up_avatar_success", true)
                        PrefUtils.putBoolean(activity, "finish_tags_infos", true)
                    } else {
                        intent.setClass(activity, NewBaseInfosActivity::class.java)
                    }
                    // Starts the next screen first, then closes the guide and login screens and
                    // the current one so back does not return to sign-in.
                    activity.startActivity(intent)
                    AppUtils.finishActivity(activity, GuideActivity::class.java)
                    AppUtils.finishActivity(activity, NewLoginActivity::class.java)
                    activity.finish()
                } else {
                    Logger.i(TAG, "onResp :: fail errorBody = " + response.errorBody())
                    MiApi.makeErrorText(activity, response)
                }
            }

            override fun onFailure(call: Call<Register>, t: Throwable) {
                Logger.i(TAG, "onResp :: onFailure message = " + t.message)
                Toast.makeText(activity, "请求失败:" + t.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    fun huaweiLogout() {
        HMSAgent.Hwid.signOut { }
    }

    /**
     * Connects and checks for updates only when showCheckUpdate allows it.
     */
    fun connectUpdate(context: Activity) {
        if (showCheckUpdate(context)) {
            val activityWeakReference = WeakReference(context)
            // 连接成功后检查更新，弱引用避免持有 Activity
            HMSAgent.connect(context) {
                // If the activity has been collected before the connection finishes, the update
                // check is skipped.
                val activity = activityWeakReference.get()
                if (activity != null) {
                    HMSAgent.checkUpdate(activity) { }
                }
            }

        }
    }

    /**
     * Copies the server's parameter map into a PayReq by key; absent keys become null, but
     * sdkChannel must be present and numeric or this call throws.
     */
    private fun genPayReq(params: HashMap<String, String>): PayReq {
        val payReq = PayReq()
        payReq.amount = params["amount"]
        payReq.applicationID = params["applicationID"]
        payReq.productName = params["productName"]
        payReq.productDesc = params["productDesc"]
        payReq.merchantId = params["merchantId"]
        payReq.requestId = params["requestId"]
        payReq.country = params["country"]
        payReq.currency = params["currency"]

        payReq.sdkChannel = params["sdkChannel"]!!.toInt()
        payReq.urlVer = params["urlVer"]

        payReq.merchantName = params["merchantName"]
        payReq.serviceCatalog = params["serviceCatalog"]
        payReq.extReserved = params["extReserved"]

        payReq.url = params["url"]
        payReq.expireTime = params["expireTime"]
        payReq.partnerIDs = params["partnerIDs"]
        payReq.sign = params["sign"]
        return payReq
    }

    /**
     * Sends member and product ids to the backend, which returns the Huawei pay parameters and an
     * order number that is later used to show the result.
     */
    fun pay(context: Activity, product: Product) {
        Toast.makeText(context, context.getString(R.string.mi_huawei_pay_opening), Toast.LENGTH_LONG).show()
        val params = HashMap<String, String>()
        params.put("member_id", CurrentMember.mine(context).id)
        params.put("product_id", product.id)
        MiApi.getInstance().pay("huawei_pay", params).enqueue(object : Callback<PayResponse> {
            override fun onResponse(call: Call<PayResponse>, response: Response<PayResponse>) {
                if (response.isSuccessful) {
                    val r = response.body()
                    // A successful response without huawei_pay parameters is treated as a server
                    // error and no payment starts.
                    if (r.huawei_pay != null) {
                        val pay = genPayReq(r.huawei_pay)
                        launchAppPay(context, pay, r.out_trade_no)
                    } else {
                        Toast.makeText(context, "支付失败：服务器异常", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    MiApi.makeErrorText(context, response)
                }
            }

            override fun onFailure(call: Call<PayResponse>, t: Throwable) {
                MiApi.makeExceptionText(context, "支付失败", t)
            }
        })
    }

    private fun launchAppPay(context: Activity, payReq: PayReq, outTradeNo: String) {
        if (!paying) {
            paying = true
            HMSAgent.Pay.pay(payReq, object : PayHandler {
                override fun onResult(retCode: Int, payInfo: PayResultInfo?) {
                    // Cleared before the result is handled so a new payment can start whatever the
                    // outcome.
                    paying = false
                    if (retCode == 0 && payInfo != null) {
                        //支付成功
                        val checkRst = PaySignUtil.checkSign(payInfo, PAY_PUB_KEY)
                        if (checkRst) {
                            PayResultActivity.showDetail(context, outTradeNo, null)
                        } else {
                            Toast.makeText(context, "支付失败，签名错误：" + checkRst, Toast.LENGTH_SHORT).show()
                        }
                    } else if (retCode == -1005
                            || retCode == 30002
                            || retCode == 30005) {
                        //结果未确定，展示订单详情
                        PayResultActivity.showDetail(context, outTradeNo, null)
                    } else if (retCode == 30000) {
                        Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "支付失败，错误码：=" + retCode, Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }

    companion object {
        const val TAG = "HuaweiUtils"
        /**
         * Public key used only by PaySignUtil.checkSign to verify payment results.
         */
        const val PAY_PUB_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxvxTXAsv+LreyHkoX5cjuEXhjHNeaOiONNsxHotPXuknlwaB9rDgDEWo2xr3j1Y1pySStM0zu8u8VAyMAJMCJZGvCMIsotfCbMzMoKGdDSWFQUSq35nz0MDCy16J6HMwamoHLTFyOdIYDzhYSOnGj29qnh9yIpDwOnbo+N6OqHIvz9omNDMmxlYcW+ZsH5cUG6REEn5SbEbw/chQWrqece4Bp61HeqjdcMzxwqAEcBdEcIMc6BLp2Te5IL8UU8OoVCAn/SNwxIegUyfYlhf+SyQB/sq71kbjSfrgJVsqG3aZMgHY/oTvQtq9zf/QWLFClGgMPH0u4u9kQGByrggytQIDAQAB"

        /**
         * Created eagerly when the companion is first used.
         */
        val instance = HuaweiUtils()
    }


}
