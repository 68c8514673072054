package com.daltavia.fragment

import com.daltavia.activity.FriendsActivity

/**
 * The member's friends; their count titles FriendsActivity.
 */
open class FriendsFragment : FriendsListFragment() {

    override fun notifyCount() {
        (activity as? FriendsActivity)?.notifyTitleBar(friends.size)
    }
}
