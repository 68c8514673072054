/*
 * Shows three swipeable pages under a tab bar: friends, incoming friend requests and outgoing
 * requests, with a title bar whose text follows the selected page. initView fills fragment and
 * title lists in the same order, hands them to the pager adapter, links the TabLayout, then gives
 * the incoming-request tab a custom view that can show an unread badge. notifyTitleBar and
 * notifyFriendsRequestInCount are public so counts can be pushed in from outside. The last friend
 * count is kept so the title can be restored when the user returns to the first page.
 */
package com.daltavia.activity

import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.umeng.analytics.MobclickAgent
import com.daltavia.fragment.FriendsFragment
import com.daltavia.fragment.FriendsRequestInFragment
import com.daltavia.fragment.FriendsRequestOutFragment
import com.daltavia.view.TitleBar2
import com.daltavia.view.adapter.TabConversationPageAdapter

import me.daltavia.R

class FriendsActivity : FragmentActivity() {
    private val TAG = FriendsActivity::class.java.simpleName
    private var context: Context? = null
    /**
     * Last value passed to notifyTitleBar; onPageSelected reapplies it when the friends page is
     * shown again.
     */
    private var friendsCount: Int = 0
    /**
     * Custom tab view for incoming requests. It is null until initView inflates it, so badge
     * updates made before then change nothing.
     */
    private var requestInTabView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_friends)

        context = this

        initView()

        StatUtil.viewPage(context, "page_friend")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    private fun initView() {
        // Starts with a count of 0, so the title shows the plain label until a real count arrives.
        notifyTitleBar(0)
        val fragmentsList = ArrayList<Fragment>()
        val titleList = ArrayList<String>()

        fragmentsList.add(FriendsFragment())
        titleList.add("好友")

        fragmentsList.add(FriendsRequestInFragment())
        titleList.add("好友请求")

        fragmentsList.add(FriendsRequestOutFragment())
        titleList.add("我的申请")

        // With three pages, a limit of 2 keeps every fragment alive while the user swipes.
        findViewById<ViewPager>(R.id.viewPage).offscreenPageLimit = 2

        val pagerAdapter = TabConversationPageAdapter(supportFragmentManager, fragmentsList, titleList)

        findViewById<ViewPager>(R.id.viewPage).adapter = pagerAdapter
        findViewById<ViewPager>(R.id.viewPage).currentItem = 0
        // setupWithViewPager builds the tabs from the adapter titles, so getTabAt below only finds
        // tabs after this call.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPage))

        requestInTabView = LayoutInflater.from(this).inflate(R.layout.daltavia_item_moment_tablelayout, null, false)
        for (fragment in fragmentsList) {
            if (fragment is FriendsRequestInFragment) {
                val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(fragmentsList.indexOf(fragment))
                // Width is 29% of the screen width and height is -1 (MATCH_PARENT); on a 1080 px
                // screen this gives 1080 * 29 / 100 = 313 px.
                val params = LinearLayout.LayoutParams(0 + PrefUtils.getScreenWidth(this) * 29 / 100, -1)
                requestInTabView?.layoutParams = params
                requestInTabView?.findViewById<TextView>(R.id.text_title)?.text = "好友请求"
                tab!!.customView = requestInTabView
            }
        }

        findViewById<ViewPager>(R.id.viewPage).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                Logger.i(TAG, "initView :: onPageSelected :: position = $position")
                // Each selection first greys the request tab text, then darkens it only when that
                // tab's page is the one selected.
                requestInTabView?.findViewById<TextView>(R.id.text_title)?.setTextColor(ContextCompat.getColor(context!!, R.color.daltavia_text_gray_color))
                val fragment = fragmentsList[position]
                if (fragment is FriendsRequestInFragment) {
                    requestInTabView?.findViewById<TextView>(R.id.text_title)?.setTextColor(ContextCompat.getColor(context!!, R.color.daltavia_text_black_color))
                    // Opening the incoming-request page clears its badge.
                    notifyFriendsRequestInCount(0)
                    findViewById<TitleBar2>(R.id.titleBar).setLeftMainTitleText("好友请求")
                } else if (fragment is FriendsFragment) {
                    notifyTitleBar(friendsCount)
                } else if (fragment is FriendsRequestOutFragment) {
                    findViewById<TitleBar2>(R.id.titleBar).setLeftMainTitleText("我的申请")
                }
            }
        })
    }

    fun notifyTitleBar(friendsCount: Int) {
        this.friendsCount = friendsCount
        // A count of 0 shows the plain label; any other count is formatted through the
        // friends_count string.
        val titleMainText = if (0 == friendsCount) "好友" else getString(R.string.friends_count, friendsCount)
        // Also resets the left image and binds its click to onBackPressed, and it does this again
        // on every call.
        findViewById<TitleBar2>(R.id.titleBar).setLeftImg(0).setLeftMainTitleText(titleMainText).view!!.findViewById<ImageView>(R.id.leftImg).setOnClickListener { onBackPressed() }
    }

    fun notifyFriendsRequestInCount(requestInCount: Int) {
        // The badge is hidden at exactly 0; counts above 99 display "99", so 150 shows "99", and
        // negative counts stay visible as they are.
        requestInTabView?.findViewById<TextView>(R.id.text_unread)?.visibility = if (requestInCount == 0) View.GONE else View.VISIBLE
        requestInTabView?.findViewById<TextView>(R.id.text_unread)?.text = if (requestInCount <= 99) "" + requestInCount else "99"
    }

}
