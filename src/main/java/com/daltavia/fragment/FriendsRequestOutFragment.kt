/*
 * Lists the member's outgoing requests (type "out"), using the left button, disabled, as a status
 * label and hiding the right one. It extends FriendsListFragment directly, so notifyCount stays a
 * no-op.
 */
package com.daltavia.fragment

import android.view.View
import android.widget.Button
import com.daltavia.model.Friend
import com.daltavia.view.adapter.FriendsBaseAdapter
import me.daltavia.R

/**
 * The friend requests the member sent, with how each was answered.
 */
class FriendsRequestOutFragment : FriendsListFragment() {

    override val type = "out"

    override fun initFriendItem(holder: FriendsBaseAdapter.MyViewHolder, friend: Friend, position: Int) {
        super.initFriendItem(holder, friend, position)
        holder.v.findViewById<View>(R.id.buttons).visibility = View.VISIBLE
        holder.v.findViewById<View>(R.id.rightBtn).visibility = View.GONE
        val state = holder.v.findViewById<Button>(R.id.leftBtn)
        state.isEnabled = false
        // Any status other than "agree" or "refuse", null included, reads as awaiting
        // verification.
        state.text = if ("agree" == friend.status) "已同意" else if ("refuse" == friend.status) "已拒绝" else "等待验证"
    }
}
