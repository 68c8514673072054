package com.elvavik.service

import android.content.Context
import com.daltavia.model.ApiResult
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Tells the server the push client id stored under "getui_cid", so that pushes for the signed-in
 * member reach this device.
 */
class ClientIdRunnable(private val context: Context) : Runnable {

    override fun run() {
        val cid = PrefUtils.getString(context, "getui_cid")
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(CurrentMember.mine(context).token)) {
            return
        }
        MiApi.getInstance().putGetuiCid(cid).enqueue(object : Callback<ApiResult> {
            override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                Logger.i("ClientIdRunnable", "putGetuiCid :: " + response.code())
            }

            override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                Logger.i("ClientIdRunnable", "putGetuiCid :: " + t)
            }
        })
    }
}
