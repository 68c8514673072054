/*
 * Relays the result of a kick-out request to the owning member dialog: success reports the member
 * as removed, while any failure code or exception reports a failed request, each logged first.
 */
package com.daltavia.view

import com.netease.nimlib.sdk.RequestCallback
import com.elvavik.utils.Logger

class KitoutRequestCallback(private val outer : KitoutDialogCallback) : RequestCallback<Void> {

    override fun onException(param: Throwable?) {
        Logger.i(outer.dialog.TAG, "onException")
        outer.dialog.kitoutResult("请求失败")
    }

    override fun onFailed(param: Int) {
        Logger.i(outer.dialog.TAG, "onFailed")
        outer.dialog.kitoutResult("请求失败")
    }

    override fun onSuccess(param: Void?) {
        Logger.i(outer.dialog.TAG, "onSuccess")
        outer.dialog.kitoutResult("已踢出")
    }
}
