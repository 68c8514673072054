/*
 * Lists the conversations of people the current member has liked. They are fetched page by page
 * from MiApi and shown in an XRecyclerView that supports pull-to-refresh and load-more. Every
 * request goes through getLikedPeople, whose callback updates likedPeopleList, gives it to the
 * adapter and switches between the list and the empty view. Removals reported by the adapter or by
 * a returning screen through onActivityResult edit the same list in place and pass it to the
 * adapter again.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.umeng.analytics.MobclickAgent
import com.daltavia.model.NewConversation
import com.daltavia.utils.AppUtils
import com.daltavia.view.ConversationEmptyDataView
import com.daltavia.view.Loading
import com.daltavia.view.TitleBar2
import com.daltavia.view.adapter.LikedPeopleListAdapter
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikedPeopleActivity : Activity() {

    private val TAG = LikedPeopleActivity::class.java.simpleName

    private var context: Context? = null
    private var currentMember: CurrentMember? = null
    /**
     * Page requested by load-more. It only advances after a successful response: after page 1
     * loads it becomes 2. A failed load-more leaves it unchanged, so the same page is asked for
     * again.
     */
    private var currPage = 1

    private var recyclerAdapter: LikedPeopleListAdapter? = null
    /**
     * The one list given to the adapter on every change; a page 1 response replaces its contents
     * and later pages append to it.
     */
    private val likedPeopleList = ArrayList<NewConversation>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_liked_people)

        context = this
        currentMember = CurrentMember.mine(this)

        initTitleBar()
        initRecyclerView()
        initEmptyDataView()
        getLikedPeople(true, 1)

        StatUtil.viewPage(context, "page_like_people")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.i(TAG, "onActivityResult :: requestCode = $requestCode, resultCode = $resultCode, data = $data")
        // Only a successful result for request code 207 that carries extras is handled; the
        // adapter's last clicked position says which row the returned conversation id belongs to.
        if (requestCode == 207 && resultCode == Activity.RESULT_OK && data != null) {
            val isRemove = data.getBooleanExtra("remove", false)
            val conversationId = data.getIntExtra("conversationId", 0)
            val position = if (recyclerAdapter != null) recyclerAdapter!!.currentClickPosition else -1
            Logger.i(TAG, "onActivityResult :: isRemove = $isRemove, conversationId = $conversationId, position = $position")
            // All three must hold: the removal flag, an id above the 0 default and a known click
            // position (-1 when there is no adapter).
            if (isRemove && conversationId > 0 && position > -1) {
                notifyDataRemoveConversation(conversationId, position)
            }
        }
    }

    // title bar
    private fun initTitleBar() {
        val inflateView = findViewById<TitleBar2>(R.id.titleBar).setLeftImg(0).setLeftMainTitleText("我赞的人").view
        inflateView.findViewById<ImageView>(R.id.leftImg).setOnClickListener { onBackPressed() }
    }

    // recyclerView init
    private fun initRecyclerView() {
        recyclerAdapter = LikedPeopleListAdapter(context!!, MyOnClickViewListener())
        recyclerAdapter?.setPageFrom("page_like_people")
        findViewById<XRecyclerView>(R.id.recyclerView).adapter = recyclerAdapter
        // Vertical-only linear layout; horizontal scrolling is refused.
        val layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return true
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        layoutManager.isAutoMeasureEnabled = true
        findViewById<XRecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        findViewById<XRecyclerView>(R.id.recyclerView).isPullRefreshEnabled = true
        findViewById<XRecyclerView>(R.id.recyclerView).isLoadingMoreEnabled = true
        findViewById<XRecyclerView>(R.id.recyclerView).defaultRefreshHeaderView.setRefreshTimeVisible(true)
        findViewById<XRecyclerView>(R.id.recyclerView).setRefreshProgressStyle(0)
        findViewById<XRecyclerView>(R.id.recyclerView).setLoadingListener(object : XRecyclerView.LoadingListener {
            // Pull-to-refresh always restarts from page 1, which clears the list in the callback;
            // the full-screen loader stays hidden during it.
            override fun onRefresh() {
                getLikedPeople(false, 1)
            }

            // Load-more asks for currPage, the page after the last one that loaded successfully.
            override fun onLoadMore() {
                getLikedPeople(false, currPage)
            }
        })
    }

    /**
     * Lets the adapter show and hide the full-screen loader around its own work and report rows it
     * has removed.
     */
    inner class MyOnClickViewListener : LikedPeopleListAdapter.OnClickViewListener {
        override fun onStart() {
            findViewById<Loading>(R.id.loading).show()
        }

        override fun onEnd() {
            findViewById<Loading>(R.id.loading).hide()
        }

        override fun onRemoveConversation(conversationId: Int, position: Int) {
            notifyDataRemoveConversation(conversationId, position)
        }

    }

    private fun notifyDataRemoveConversation(conversationId: Int, position: Int) {
        // Both the bounds and the id must match, so a stale position removes nothing rather than
        // the wrong row; for example, with 3 items, position 5 is ignored.
        if (position < likedPeopleList.size && likedPeopleList[position].id == conversationId) {
            likedPeopleList.removeAt(position)
            recyclerAdapter?.setList(likedPeopleList)
            setEmptyView(likedPeopleList)
        }
    }

    // empty view init
    private fun initEmptyDataView() {
        findViewById<ConversationEmptyDataView>(R.id.emptyDataView).setDescText("暂无数据")
        findViewById<ConversationEmptyDataView>(R.id.emptyDataView).setOnClickRefreshListener(object : ConversationEmptyDataView.OnClickRefreshListener {
            override fun onClickRefresh() {
                // Retrying from the empty view hides it and reloads page 1 with the full-screen
                // loader.
                findViewById<ConversationEmptyDataView>(R.id.emptyDataView).visibility = View.GONE
                getLikedPeople(true, 1)
            }
        })
    }

    // request
    private fun getLikedPeople(loading: Boolean, page: Int) {
        // Only the first load and a retry pass true; refresh and load-more pass false and hide the
        // loader.
        if (loading) findViewById<Loading>(R.id.loading).show() else findViewById<Loading>(R.id.loading).hide()

        MiApi.getInstance()
                .getLikedPeopleConversations(NewConversation.Type.LIKES_LIST.value, page)
                .enqueue(object : Callback<List<NewConversation>> {
                    override fun onResponse(call: Call<List<NewConversation>>?, response: Response<List<NewConversation>>?) {
                        // Every progress indicator is ended first, even when the context is gone,
                        // so the list is never left in a loading state.
                        setRequestComplete()

                        if (AppUtils.contextExist(context)) {
                            if (response?.isSuccessful == true) {
                                // A null body adds nothing but still advances currPage.
                                if (page == 1) likedPeopleList.clear()
                                response.body()?.let { likedPeopleList.addAll(it) }
                                recyclerAdapter?.setList(likedPeopleList)
                                // next page follows the one just loaded
                                currPage = page + 1
                            }
                            // Runs for unsuccessful responses too, so an empty list still switches
                            // to the empty view.
                            setEmptyView(likedPeopleList)
                        }
                    }

                    override fun onFailure(call: Call<List<NewConversation>>?, t: Throwable?) {
                        setRequestComplete()

                        if (AppUtils.contextExist(context)) {
                            // On failure the data is kept and only visibility is re-evaluated, so
                            // rows loaded earlier stay on screen.
                            setEmptyView(likedPeopleList)
                        }
                    }
                })
    }

    private fun setEmptyView(list: List<NewConversation>?) {
        // A null or empty list shows the empty view and hides the list; otherwise the reverse.
        if (list != null && !list.isEmpty()) {
            findViewById<XRecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            findViewById<ConversationEmptyDataView>(R.id.emptyDataView).visibility = View.GONE
        } else {
            findViewById<ConversationEmptyDataView>(R.id.emptyDataView).visibility = View.VISIBLE
            findViewById<XRecyclerView>(R.id.recyclerView).visibility = View.GONE
        }
    }

    private fun setRequestComplete() {
        // Both load-more and refresh are completed because the callback does not track which
        // gesture started the request.
        findViewById<Loading>(R.id.loading).hide()
        findViewById<XRecyclerView>(R.id.recyclerView).loadMoreComplete()
        findViewById<XRecyclerView>(R.id.recyclerView).refreshComplete()
    }
}
