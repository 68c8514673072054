/*
 * Forwards any click on its view to the given listener's onClickRefresh.
 */
package com.daltavia.view

import android.view.View

internal class RefreshClickListener(private val listener: ConversationEmptyDataView.OnClickRefreshListener) : View.OnClickListener {
    override fun onClick(it: View) {
        listener.onClickRefresh()
    }
}
