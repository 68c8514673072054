/*
 * Lists incoming friend requests (type "in") with agree and refuse buttons on each row. Answering
 * calls answerFriendRequest, writes the returned status into the same Friend object, redraws the
 * rows and recounts. Its notifyCount replaces the friend-total title of FriendsFragment with a
 * count of requests still waiting, sent to FriendsActivity.
 */
package com.daltavia.fragment

import android.view.View
import android.widget.Button
import com.daltavia.activity.FriendsActivity
import com.daltavia.model.Friend
import com.daltavia.utils.AppUtils
import com.daltavia.view.adapter.FriendsBaseAdapter
import com.elvavik.network.MiApi
import com.elvavik.utils.StatUtil
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The friend requests other members sent: agree or refuse each one that still waits.
 */
class FriendsRequestInFragment : FriendsFragment() {

    override val type = "in"

    override fun initFriendItem(holder: FriendsBaseAdapter.MyViewHolder, friend: Friend, position: Int) {
        super.initFriendItem(holder, friend, position)
        holder.v.findViewById<View>(R.id.buttons).visibility = View.VISIBLE
        val agree = holder.v.findViewById<Button>(R.id.leftBtn)
        val refuse = holder.v.findViewById<Button>(R.id.rightBtn)
        // "waitting" must match the server's spelling exactly. A row in any other state, null
        // included, shows a disabled left button, which reads as refused unless the status is
        // "agree".
        val waiting = "waitting" == friend.status
        agree.text = if (waiting) "同意" else if ("agree" == friend.status) "已同意" else "已拒绝"
        agree.isEnabled = waiting
        refuse.visibility = if (waiting) View.VISIBLE else View.GONE
        // Both listeners are always set, but a disabled agree button gets no clicks and refuse is
        // hidden once answered.
        agree.setOnClickListener { answer(friend, "agree") }
        refuse.setOnClickListener { answer(friend, "refuse") }
    }

    private fun answer(friend: Friend, status: String) {
        StatUtil.count(mContext, "click_${status}_friend_request", "page_friend")
        MiApi.getInstance().answerFriendRequest(friend.id, status).enqueue(object : Callback<Friend> {
            override fun onResponse(call: Call<Friend>, response: Response<Friend>) {
                if (!AppUtils.contextExist(mContext)) return
                if (response.isSuccessful) {
                    // Changes the Friend held in `friends`, so the redraw shows the new state; a
                    // null body sets the status to null, which the row shows as refused.
                    friend.status = response.body()?.status
                    adapter.notifyDataSetChanged()
                    notifyCount()
                } else {
                    MiApi.makeText(mContext, response)
                }
            }

            override fun onFailure(call: Call<Friend>, t: Throwable) {
                MiApi.makeExceptionText(mContext, "请求失败", t)
            }
        })
    }

    /**
     * Only waiting rows count; for example, 3 requests with one answered report 2.
     */
    override fun notifyCount() {
        (activity as? FriendsActivity)?.notifyFriendsRequestInCount(friends.count { "waitting" == it.status })
    }
}
