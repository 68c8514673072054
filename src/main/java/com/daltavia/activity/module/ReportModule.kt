/*
 * Shows a wheel dialog for reporting a member and a yes/no dialog for blocking or unblocking one,
 * then sends the confirmed choice to the server through MiApi. A positive click in either dialog
 * calls one of three private methods. Each method enqueues a Retrofit call and passes progress and
 * results to an optional ApiRequestCallBack. Each dialog is kept in a field, and a new one is
 * built only when none exists or the last one is no longer showing. Responses are handled only
 * while AppUtils.contextExist(context) is true, so results that arrive after the screen is gone do
 * nothing.
 */
package com.daltavia.activity.module

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.view.CustomDialog
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.ApiResult
import com.daltavia.model.Report
import com.daltavia.model.ReportData
import com.daltavia.utils.AppUtils
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportModule(private val context: Context) {
    /**
     * Read once when the module is built; its id and token are sent with every report.
     */
    private val currentMember: CurrentMember = CurrentMember.mine(context)
    /**
     * Base reason list; showReportDialog inserts extra reasons into a copy, so this list keeps its
     * six entries.
     */
    private val items = mutableListOf("代孕", "酒托", "钱财欺骗", "资料虚假", "昵称不雅", "其他")
    private var defriendDialog: CustomDialog? = null
    private var reportDialog: CustomDialog? = null
    private var videoRoomId: String? = null

    enum class BlackMode {
        BLACK, REMOVE_BLACK
    }

    /**
     * Stores the room id on this instance, then shows the same dialog as showReportDialog.
     */
    fun showVideoLiveReportDialog(targetId: String?, videoRoomId: String, reasonParams: List<String>, defaultIndex: Int, callBack: ApiRequestCallBack<ApiResult>?) {
        this.videoRoomId = videoRoomId
        showReportDialog(targetId, reasonParams, defaultIndex, callBack)
    }

    fun showReportDialog(targetId: String?, reasonParams: List<String>?, defaultIndex: Int, callBack: ApiRequestCallBack<ApiResult>?) {
        if (!TextUtils.isEmpty(targetId)) {
            // A call made while the report dialog is still up builds nothing, so repeated taps
            // cannot stack dialogs.
            if (reportDialog == null || !reportDialog!!.isShowing) {
                if (AppUtils.contextExist(context)) {

                    // Extra reasons go in after the first three default entries
                    val wheelItems = items.toMutableList()
                    // When reasonParams is null or empty, the wheel shows only the six base
                    // entries.
                    if (reasonParams != null && !reasonParams.isEmpty())
                        // A copy of items is edited, so for ["A", "B"] the wheel reads 代孕, 酒托,
                        // 钱财欺骗, A, B, 资料虚假, 昵称不雅, 其他.
                        wheelItems.addAll(3, reasonParams)
                    reportDialog = CustomDialog(context, null, CustomDialog.DialogType.WHEEL_SELECT, object : CustomDialog.CustomDialogCallback {
                        override fun onNegativeBtnClick(dialog: CustomDialog) {}

                        override fun onPositiveBtnClick(dialog: CustomDialog) {
                            // A selection outside the wheel sends nothing; for example, an index
                            // of -1 is ignored.
                            if (dialog.SELECT_INDEX in 0 until wheelItems.size) {
                                val text = dialog.editTextContent.text.toString()
                                // The reason joins the wheel text and the typed note. Choosing 酒托
                                // and typing "x" gives "酒托 -> x", and an empty note gives "酒托 ->
                                // ".
                                var reason = wheelItems[dialog.SELECT_INDEX] + " -> "
                                if (!TextUtils.isEmpty(text))
                                    reason += text

                                report(targetId, reason, callBack)
                            }
                        }
                    })
                    reportDialog!!.editTextContent.visibility = View.VISIBLE
                    reportDialog!!.editTextContent.setHint(R.string.mi_reporter_reason_add_hint)
                    reportDialog!!.textHeader.setText(R.string.mi_reporter_center)
                    reportDialog!!.wheeListContent.setOffset(1)
                    // defaultIndex counts positions in wheelItems after the insertion, so with two
                    // extra reasons, index 5 selects 资料虚假.
                    reportDialog!!.setWheeSelectItems(wheelItems, defaultIndex)
                }
            }
        }
    }

    /**
     * Combines the member's credentials and a Report payload of type Report.Type.Report into one
     * ReportData and posts it.
     */
    private fun report(targetId: String?, reason: String, callBack: ApiRequestCallBack<ApiResult>?) {
        val data = ReportData()
        data.user_id = currentMember.id
        data.token = currentMember.token

        val report = Report()
        report.reported_member_id = targetId
        report.reason = reason
        report.report_type = Report.Type.Report.value
        data.report = report

        // onStart runs before the call is enqueued; onEnd runs before the result is shown, on both
        // success and failure.
        callBack?.onStart()
        MiApi.getInstance().postReport(data).enqueue(object : Callback<ApiResult> {
            override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                if (AppUtils.contextExist(context)) {
                    callBack?.onEnd()
                    // Only the HTTP status is checked; the body goes to onSuccess as returned,
                    // which may be null.
                    if (response.isSuccessful) {
                        Toast.makeText(context, "已举报", Toast.LENGTH_SHORT).show()
                        callBack?.onSuccess(response.body())
                    } else
                        MiApi.makeText(context, response)
                }
            }

            override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                if (AppUtils.contextExist(context)) {
                    callBack?.onEnd()
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }
        })
    }

    /**
     * The click handler keeps the mode and targetId given when the dialog was built.
     */
    fun showDefriendDialog(mode: BlackMode, targetId: String?, callBack: ApiRequestCallBack<ApiResult>?) {
        if (!TextUtils.isEmpty(targetId)) {

            if (defriendDialog == null || !defriendDialog!!.isShowing) {
                if (AppUtils.contextExist(context)) {
                    defriendDialog = CustomDialog(context, null, null, object : CustomDialog.CustomDialogCallback {
                        override fun onNegativeBtnClick(dialog: CustomDialog) {}

                        override fun onPositiveBtnClick(dialog: CustomDialog) {
                            if (BlackMode.REMOVE_BLACK == mode)
                                removeBlack(targetId, callBack)
                            else
                                defriend(targetId, callBack)
                        }
                    })
                }
            }
            // This stops here when the context is gone and no earlier dialog exists; otherwise the
            // dialog is set up as a confirmation.
            if (defriendDialog == null) return
            defriendDialog!!.layoutTop.visibility = View.GONE

            // The question shown depends on mode: unblock text for REMOVE_BLACK, block text for
            // BLACK.
            defriendDialog!!.textContent.text = if (BlackMode.REMOVE_BLACK == mode)
                "是否取消拉黑该用户?"
            else
                "是否确定拉黑该用户?"
            defriendDialog!!.textContent.gravity = Gravity.CENTER
            defriendDialog!!.textContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            defriendDialog!!.btnNegative.setText(R.string.mi_dialog_btn_negative_title)
            defriendDialog!!.btnPositive.setText(R.string.mi_dialog_btn_positive_title)
        }
    }

    /**
     * Follows the same order as report: onStart, enqueue, then onEnd before the toast or the error
     * message.
     */
    private fun defriend(targetId: String?, callBack: ApiRequestCallBack<ApiResult>?) {
        callBack?.onStart()
        MiApi.getInstance().defriend(targetId).enqueue(object : Callback<ApiResult> {
            override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                if (AppUtils.contextExist(context)) {
                    callBack?.onEnd()
                    if (response.isSuccessful) {
                        Toast.makeText(context, "已拉黑", Toast.LENGTH_SHORT).show()
                        callBack?.onSuccess(response.body())
                    } else
                        MiApi.makeText(context, response)
                }
            }

            override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                if (AppUtils.contextExist(context)) {
                    callBack?.onEnd()
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }
        })
    }

    /**
     * Unlike defriend, this never calls onStart, and on a response onEnd runs only after the toast
     * and onSuccess or the error message.
     */
    private fun removeBlack(targetId: String?, callBack: ApiRequestCallBack<ApiResult>?) {
        MiApi.getInstance().cancelBlack(targetId).enqueue(object : Callback<ApiResult> {
            override fun onResponse(call: Call<ApiResult>?, response: Response<ApiResult>) {
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful) {
                        Toast.makeText(context, "已取消拉黑", Toast.LENGTH_SHORT).show()
                        callBack?.onSuccess(response.body())
                    } else
                        MiApi.makeText(context, response)
                    callBack?.onEnd()
                }
            }

            // On failure, onEnd runs first and then the exception text is shown, matching the
            // other two requests.
            override fun onFailure(call: Call<ApiResult>?, t: Throwable?) {
                if (AppUtils.contextExist(context)) {
                    callBack?.onEnd()
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }
        })
    }
}
