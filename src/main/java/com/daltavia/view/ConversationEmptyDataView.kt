package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import me.daltavia.R

/**
 * Shown where a list has no data: a line of text; a tap asks the listener to load again.
 */
class ConversationEmptyDataView : LinearLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        View.inflate(context, R.layout.daltavia_view_conversation_empty_data, this)
    }

    fun setDescText(text: String): ConversationEmptyDataView {
        findViewById<TextView>(R.id.descText).text = text
        return this
    }

    fun setOnClickRefreshListener(listener: OnClickRefreshListener): ConversationEmptyDataView {
        setOnClickListener(RefreshClickListener(listener))
        return this
    }

    interface OnClickRefreshListener {
        fun onClickRefresh()
    }
}
