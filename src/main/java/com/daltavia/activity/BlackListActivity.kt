/*
 * Shows the user's blacklisted members in a pull-to-refresh list backed by memberList, which the
 * adapter reads directly. getBlackList fetches the current page and appends it, clearing the list
 * first when page is 1. Pull-down resets page to 1 and pull-up loads the next page. Adapter row
 * callbacks either remove a member through the report module's dialog, open a report dialog, or
 * open the member detail screen for a result. currPosition remembers the opened row so
 * onActivityResult can drop it when the detail screen reports an unblock.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.andview.refreshview.XRefreshView
import com.elvavik.network.MiApi
import com.elvavik.utils.StatUtil
import com.umeng.analytics.MobclickAgent
import com.daltavia.activity.module.ReportModule
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.ApiResult
import com.daltavia.model.BlackMember
import com.daltavia.model.V2Member
import com.daltavia.utils.AppUtils
import com.daltavia.view.adapter.BlackListAdapter

import kotlinx.android.synthetic.main.activity_black_list.*

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Desc:黑名单列表
 *
 */
class BlackListActivity : Activity(), XRefreshView.XRefreshViewListener, BlackListAdapter.ClickBlackMemberListerer {
    /**
     * Shared with the adapter, so in-place changes here must be followed by notifyDataSetChanged
     * for the list to update.
     */
    private var memberList = ArrayList<BlackMember>()
    /**
     * Next page to request; it starts at 1, is reset to 1 on pull-down refresh and advances only
     * when a response carries at least one member.
     */
    private var page = 1
    private var adapter = BlackListAdapter(this, memberList, this)
    private val REQUEST_GO_TO_DETAIL = 501
    /**
     * Row index of the member last opened in detail, or -1 when none is pending; onActivityResult
     * checks it against the list bounds before removing.
     */
    private var currPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_black_list)
        init()
        StatUtil.viewPage(this, "page_black_list")//埋点

        getBlackList()
    }

    private fun init() {
        titleBar.setLeftImg(0)
                .setLeftMainTitleText("黑名单")
                .leftImg.setOnClickListener {
            finish()
        }

        xRefresh.setPullRefreshEnable(true)
        xRefresh.setPullLoadEnable(true)
        // The activity itself receives the pull-down and load-more events handled below.
        xRefresh.setXRefreshViewListener(this)

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
    }

    override fun onHeaderMove(headerMovePercent: Double, offsetY: Int) {
    }

    override fun onRelease(direction: Float) {
    }

    override fun onLoadMore(isSilence: Boolean) {
        getBlackList()
    }

    override fun onRefresh() {
    }

    override fun onRefresh(isPullDown: Boolean) {
        // Resetting before the request makes the response clear old rows, so a refresh replaces
        // the list instead of appending the same members again.
        page = 1
        getBlackList()
    }

    override fun clickCancelBlack(member: V2Member, position: Int) {
        super.clickCancelBlack(member, position)

        StatUtil.count(this, "click_cancel_black", "page_black_list")

        val module = ReportModule(this)
        module.showDefriendDialog(ReportModule.BlackMode.REMOVE_BLACK, member.id, object : ApiRequestCallBack<ApiResult> {
            override fun onStart() {
                loading.show()
            }

            override fun onError(error: String?) {
            }

            override fun onSuccess(result: ApiResult?) {
                // position is the index the row had when tapped; the bound check stops a removal
                // past the end if the list became shorter meanwhile.
                if (memberList != null && position < memberList.size) {
                    memberList.removeAt(position)
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onEnd() {
                // refreshComplete hides loading and updates the empty-state text after the
                // removal.
                refreshComplete()
            }

        })
    }

    override fun clickDetail(member: V2Member, position: Int) {
        super.clickDetail(member, position)

        StatUtil.count(this, "click_member_detail", "page_black_list")
        // Saved so a result from the detail screen can remove this same row.
        currPosition = position

        gotoMemberDetail(member.id)
    }

    override fun clickReport(member: V2Member) {
        super.clickReport(member)

        StatUtil.count(this, "click_report", "page_black_list")

        val module = ReportModule(this)
        module.showReportDialog(member.id, null, 2, object : ApiRequestCallBack<ApiResult> {
            override fun onStart() {
                loading.show()
            }

            override fun onError(error: String?) {
            }

            override fun onSuccess(result: ApiResult?) {
            }

            override fun onEnd() {
                loading.hide()
            }

        })
    }

    /**
     * 请求黑名单接口
     */
    private fun getBlackList() {
        loading.show()

        // Example: after two non-empty pages, page is 3, so a load-more requests page 3; if that
        // page is empty, page stays 3 and the next load-more asks for it again.
        MiApi.getInstance().getBlackList(page).enqueue(object : Callback<List<BlackMember>> {
            override fun onResponse(call: Call<List<BlackMember>>?, response: Response<List<BlackMember>>) {
                // The callback can arrive after the activity is gone, so views are touched only
                // while its context still exists.
                if (AppUtils.contextExist(this@BlackListActivity)) {
                    when {
                        response.isSuccessful -> {
                            // Clearing only for page 1 keeps earlier pages in place during
                            // load-more.
                            if (page == 1) {
                                memberList.clear()
                                adapter.notifyDataSetChanged()
                            }
                            if (response.body() != null && response.body()!!.isNotEmpty()) {
                                memberList.addAll(response.body()!!)
                                page++
                                adapter.notifyDataSetChanged()
                            }
                        }
                        else  -> MiApi.makeErrorText(this@BlackListActivity, response)
                    }
                    refreshComplete()
                }
            }

            override fun onFailure(call: Call<List<BlackMember>>?, t: Throwable) {
                if (AppUtils.contextExist(this@BlackListActivity)) {
                    MiApi.makeExceptionText(this@BlackListActivity, "请求失败", t)
                    refreshComplete()
                }
            }

        })
    }

    /**
     * 请求完成
     */
    private fun refreshComplete() {
        if (AppUtils.contextExist(this)) {
            // The empty-state text appears only when no members are held, for example after a
            // first page that came back empty.
            textNoData.visibility = if (memberList.size == 0) View.VISIBLE else View.GONE
            // Both animations are stopped because this runs after refresh and load-more alike.
            xRefresh.stopRefresh()
            xRefresh.stopLoadMore()

            loading.hide()
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * member 详情
     */
    private fun gotoMemberDetail(targetId: String) {
        var intent = Intent()
        intent.putExtra("target_id", targetId)
        intent.putExtra("detail_from", "page_black_list")
        intent.setClass(this@BlackListActivity, MemberDetailActivity::class.java)
        // The request code lets onActivityResult pick out the result of this screen.
        startActivityForResult(intent, REQUEST_GO_TO_DETAIL)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_GO_TO_DETAIL) {
            // Only an explicit true flag removes the row; a missing extra reads as false.
            if (data != null && data.getBooleanExtra("isRemoveBlack", false)) {//是否是解除黑名单标示
                if (memberList != null && currPosition >= 0 && currPosition < memberList.size) {
                    memberList.removeAt(currPosition)
                    adapter.notifyDataSetChanged()
                    // Cleared so a later result cannot remove another row with the same stale
                    // index.
                    currPosition = -1
                }
            }
        }
    }

}
