/*
 * Base fragment for a friends list that switches between a normal list and a search list, sending
 * search-key, retry-click, pull-to-refresh and load-more events to the abstract fetch methods
 * according to currModel. Subclasses implement the three abstract methods, pass their views to the
 * init helpers, and call setRequestComplete when a request finishes. mainPage and searchPage hold
 * the page that load-more requests; this class only reads them, so subclasses must advance them
 * after each page arrives.
 */
package com.daltavia.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.daltavia.view.ConversationEmptyDataView
import com.daltavia.view.Loading

abstract class FriendsBaseFragment: Fragment() {

    protected var mContext: Context? = null
    protected val TAG = FriendsBaseFragment::class.java.simpleName //当前类名称
    /**
     * Decides which fetch method every list event calls; this class never reassigns it, so
     * subclasses switch between the two modes.
     */
    protected var currModel = Model.NORMAL_LIST
    /**
     * Only load-more reads these counters; search, retry and pull-to-refresh always request page
     * 1.
     */
    protected var mainPage = 1
    protected var searchPage = 1

    enum class Model {
        NORMAL_LIST, SEARCH_LIST
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mContext stays null until onCreate runs.
        mContext = activity
    }

    /**
     * 初始化搜索栏
     */
    protected fun initEditText(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit, deletions included, is forwarded; the subclass decides whether it
                // filters locally or changes mode.
                notifyDataEditTextChanged(charSequence)
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        editText.setOnEditorActionListener { v, actionId, event ->
            var bool = false
            // Only the keyboard's search action starts a page-1 search and is consumed; any other
            // action returns false and is handled as usual.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getSearchDataFromService(true, 1)
                bool = true
            }
            bool
        }
    }

    /**
     * 提示没有数据View
     * @param emptyDataView
     */
    protected fun initEmptyDataView(emptyDataView: ConversationEmptyDataView) {
        emptyDataView.setOnClickRefreshListener(object : ConversationEmptyDataView.OnClickRefreshListener {
            override fun onClickRefresh() {
                emptyDataView.visibility = View.GONE
                // Retry hides the empty view and reloads page 1 with showLoading true, in
                // whichever mode is current.
                if (currModel === Model.NORMAL_LIST) {
                    getDataFromService(true, 1)
                } else {
                    getSearchDataFromService(true, 1)
                }
            }
        })
    }

    /**
     * 初始化好友列表
     * @param recyclerView
     * @param adapter
     */
    protected fun initRecyclerView(recyclerView: XRecyclerView, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {

        recyclerView.setAdapter(adapter)

        // Anonymous manager that allows vertical scrolling only.
        val linearLayoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        linearLayoutManager.isAutoMeasureEnabled = true
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.setPullRefreshEnabled(true)
        recyclerView.setLoadingMoreEnabled(true)
        recyclerView.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        recyclerView.setRefreshProgressStyle(0)
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Pull-to-refresh passes showLoading false, so the subclass's Loading overlay is
                // not requested, and always restarts at page 1.
                if (currModel === Model.SEARCH_LIST) {
                    getSearchDataFromService(false, 1)
                } else {
                    getDataFromService(false, 1)
                }
            }

            override fun onLoadMore() {
                if (currModel === Model.SEARCH_LIST) {
                    // Load-more passes the stored page counter of the current mode rather than a
                    // fixed page.
                    getSearchDataFromService(false, searchPage)
                } else {
                    getDataFromService(false, mainPage)
                }
            }
        })
    }

    protected abstract fun notifyDataEditTextChanged(text: CharSequence?)

    protected abstract fun getDataFromService(showLoading: Boolean, page: Int)

    protected abstract fun getSearchDataFromService(showLoading: Boolean, page: Int)

    /**
     * 完成数据请求
     * @param recyclerView
     * @param loading
     * @param editText
     */
    protected fun setRequestComplete(recyclerView: XRecyclerView, loading: Loading, editText: EditText) {
        // Ends both the load-more and the refresh states whatever started the request, so one call
        // serves every completion path.
        loading.hide()
        recyclerView.loadMoreComplete()
        recyclerView.refreshComplete()
        hideSoftInput(editText)
    }

    /**
     * 隐藏软键盘
     * @param editText
     */
    protected fun hideSoftInput(editText: EditText) {
        // 关闭键盘
        val context = context
        // The keyboard is hidden and focus cleared only when the fragment is attached to an
        // Activity that has a window; otherwise nothing changes.
        if (context is Activity && context.getWindow() != null) {
            val view = context.getWindow().peekDecorView()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
            editText.clearFocus()
        }
    }

}
