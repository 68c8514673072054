package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.daltavia.model.Msg
import com.daltavia.model.NewConversation
import me.daltavia.R

/**
 * The gift layer of a chat: the gift panel and effects (GiftSendAndEffectView), and a side note
 * of the last gift sent in the conversation.
 */
class ConversationGiftEffectView : FrameLayout {

    var view: View? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        view = View.inflate(context, R.layout.daltavia_view_conversation_gift_effect, this)
    }

    /**
     * Shows the newest gift message of msgs (newest first) beside the chat.
     */
    fun checkGiftMsgs(msgs: ArrayList<Msg>, conversation: NewConversation?) {
        val gift = msgs.firstOrNull { it.consume_record != null }?.consume_record
        val note = findViewById<TextView>(R.id.giftSideText)
        note.visibility = if (gift != null && conversation != null) View.VISIBLE else View.GONE
        note.text = if (gift != null) "${gift.member?.nickname ?: ""} 送出 ${gift.gift?.name ?: ""} x${gift.count}" else null
    }
}
