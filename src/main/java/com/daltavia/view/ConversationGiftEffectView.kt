package com.daltavia.view

import android.content.Context
import android.support.annotation.LayoutRes
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.daltavia.model.Msg
import com.daltavia.model.NewConversation
import com.daltavia.model.live.GiftConsumeRecord
import com.elvavik.utils.ImageDownloader
import me.daltavia.R

/**
 * The gift layer of a chat: the gift panel and effects (GiftSendAndEffectView), and the gifts of
 * the conversation, each shown in turn at the side of its giver (SendGiftsRunnable plays them).
 */
class ConversationGiftEffectView : FrameLayout {

    var view: View? = null

    /**
     * The gifts waiting for their effect, oldest first.
     */
    val sendGifts = ArrayList<GiftConsumeRecord>()
    private val sendGiftsRunnable = SendGiftsRunnable(this)
    private val shownGiftMsgIds = HashSet<Int>()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        view = View.inflate(context, R.layout.daltavia_view_conversation_gift_effect, this)
    }

    /**
     * Queues the gift of the newest message of msgs (newest first), once a message.
     */
    fun checkGiftMsgs(msgs: ArrayList<Msg>, conversation: NewConversation?) {
        val msg = msgs.firstOrNull()
        val gift = msg?.consume_record
        if (gift == null || conversation == null || !shownGiftMsgIds.add(msg.msg_id)) {
            return
        }
        gift.isLeft = !gift.isMeSend(context)
        sendGifts.add(gift)
        if (sendGifts.size == 1) {
            removeCallbacks(sendGiftsRunnable)
            post(sendGiftsRunnable)
        }
    }

    /**
     * Shows who gave gift, and what, on holder's side for a few seconds.
     */
    fun showNormalGiftEffect(gift: GiftConsumeRecord, holder: NormalGiftEffectHolder) {
        ImageDownloader.getInstance().loadCirCle(context, holder.imgAvatar, gift.member?.avatar_url, R.drawable.mi_user_default_avatar)
        holder.txtToNick.text = "${gift.member?.nickname ?: ""} 送出 ${gift.gift?.name ?: ""}"
        holder.txtRoseCount.text = "x${gift.count}"
        holder.sidebar.addView(holder.itemView)
        holder.itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.daltavia_audio_alpha_anim))
        postDelayed({ holder.sidebar.removeView(holder.itemView) }, 3000)
    }

    /**
     * The queue stops with the chat: SendGiftsRunnable posts itself on the window's handler.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(sendGiftsRunnable)
        super.onDetachedFromWindow()
    }

    inner class NormalGiftEffectHolder(@LayoutRes layoutId: Int) {
        val sidebar: ViewGroup = findViewById(R.id.giftSidebarLayout)
        val itemView: View = LayoutInflater.from(context).inflate(layoutId, sidebar, false)
        val imgAvatar: ImageView = itemView.findViewById(R.id.imgAvatar)
        val txtToNick: TextView = itemView.findViewById(R.id.txtToNick)
        val txtRoseCount: TextView = itemView.findViewById(R.id.txtRoseCount)
    }
}
