/*
 * Shows a paged, searchable list of the member's friend links, fetched with MiApi.getFriends for
 * the `type` a subclass may override. onCreateView wires the views and an adapter, then loads page
 * 1 straight away. getDataFromService and getSearchDataFromService record the current mode in
 * currModel and both go through load. On success, load merges the page into `friends`, hands that
 * list to the adapter, advances the matching page counter and calls notifyCount. Rows are bound
 * through initFriendItem, which subclasses extend after calling super.
 */
package com.daltavia.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.daltavia.model.Friend
import com.daltavia.utils.AppUtils
import com.daltavia.view.ConversationEmptyDataView
import com.daltavia.view.Loading
import com.daltavia.view.adapter.FriendsBaseAdapter
import com.elvavik.common.CommonUtils
import com.elvavik.network.MiApi
import com.jcodecraeer.xrecyclerview.XRecyclerView
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A list of the member's friend links of one type ("friends" unless a subclass says otherwise),
 * searchable by nickname; a tap opens the chat with the friend. The friends tab and the friend
 * request tabs are such lists, with their own row buttons.
 */
open class FriendsListFragment : FriendsBaseFragment() {

    protected open val type = "friends"
    /**
     * Holds every page loaded so far; it is emptied only when a page 1 response arrives, and it is
     * what setList receives each time.
     */
    protected val friends = ArrayList<Friend>()
    /**
     * Trimmed search text; when it is null or empty while a search is shown, the normal list is
     * restored.
     */
    protected var keyword: String? = null
    protected lateinit var adapter: FriendsBaseAdapter
    private lateinit var recyclerView: XRecyclerView
    private lateinit var loading: Loading
    private lateinit var editText: EditText
    private lateinit var emptyDataView: ConversationEmptyDataView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.daltavia_fragment_friends, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        loading = view.findViewById(R.id.loading)
        editText = view.findViewById(R.id.editText)
        emptyDataView = view.findViewById(R.id.emptyDataView)
        // Each row gets the base binding first and then initFriendItem. The cast to Friend holds
        // because `friends` is the only list ever passed to setList.
        adapter = object : FriendsBaseAdapter(mContext!!) {
            override fun initItem(holder: MyViewHolder, position: Int) {
                super.initItem(holder, position)
                initFriendItem(holder, list[position] as Friend, position)
            }
        }
        initEditText(editText)
        initEmptyDataView(emptyDataView.setDescText("暂无数据"))
        @Suppress("UNCHECKED_CAST")
        initRecyclerView(recyclerView, adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        // Every onCreateView triggers a fresh page-1 fetch with the spinner.
        getDataFromService(true, 1)
        return view
    }

    protected open fun initFriendItem(holder: FriendsBaseAdapter.MyViewHolder, friend: Friend, position: Int) {
        holder.v.findViewById<View>(R.id.itemLayout).setOnClickListener {
            CommonUtils.gotoConversation(mContext, friend.conversation_id, "page_friend")
        }
    }

    override fun notifyDataEditTextChanged(text: CharSequence?) {
        keyword = text?.toString()?.trim()
        // Clearing the box during a search reloads page 1 of the normal list without the spinner;
        // typing by itself starts no search here.
        if (keyword.isNullOrEmpty() && currModel == Model.SEARCH_LIST) {
            getDataFromService(false, 1)
        }
    }

    override fun getDataFromService(showLoading: Boolean, page: Int) {
        currModel = Model.NORMAL_LIST
        load(showLoading, page, null)
    }

    override fun getSearchDataFromService(showLoading: Boolean, page: Int) {
        currModel = Model.SEARCH_LIST
        load(showLoading, page, keyword)
    }

    /**
     * The keyword parameter shadows the field: null means the normal list, and onResponse uses
     * that to choose between mainPage and searchPage.
     */
    private fun load(showLoading: Boolean, page: Int, keyword: String?) {
        if (showLoading) loading.show()
        MiApi.getInstance().getFriends(type, keyword, page).enqueue(object : Callback<List<Friend>> {
            override fun onResponse(call: Call<List<Friend>>, response: Response<List<Friend>>) {
                // Runs before the context check, so the refresh and loading state ends even when
                // the screen has gone.
                setRequestComplete(recyclerView, loading, editText)
                if (!AppUtils.contextExist(mContext)) return
                if (response.isSuccessful) {
                    // Page 1 replaces the list and later pages append to it; for example, 20 rows
                    // on page 1 plus 20 on page 2 make 40 rows, and mainPage becomes 3.
                    if (page == 1) friends.clear()
                    // A null body counts as an empty page.
                    friends.addAll(response.body() ?: emptyList())
                    adapter.setList(friends)
                    if (keyword == null) mainPage = page + 1 else searchPage = page + 1
                    notifyCount()
                } else {
                    MiApi.makeText(mContext, response)
                }
                // Runs after both success and error, so a failed first load shows the empty view;
                // onFailure leaves the view as it is.
                emptyDataView.visibility = if (friends.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onFailure(call: Call<List<Friend>>, t: Throwable) {
                setRequestComplete(recyclerView, loading, editText)
                MiApi.makeExceptionText(mContext, "请求失败", t)
            }
        })
    }

    /**
     * No-op by default; it is called after each successful page.
     */
    protected open fun notifyCount() {
    }
}
