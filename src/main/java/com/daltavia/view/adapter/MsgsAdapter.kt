/*
 * Binds each message to one shared row layout, switching its gravity, avatar, image, text and
 * button pair per message. A message counts as the signed-in member's when its member_id matches
 * the id read once at construction. The avatar comes from the matching side of the conversation
 * given through setConversation. Audio plays through a single MediaPlayer held by the adapter and
 * freed with releaseMediaPlayer. Button taps reach the listener with the message's answer or team
 * invitation.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.media.MediaPlayer
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.daltavia.model.Answer
import com.daltavia.model.Msg
import com.daltavia.model.NewConversation
import com.daltavia.model.TeamRequest
import com.elvavik.model.CurrentMember
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import me.daltavia.R

/**
 * The messages of a one-to-one chat, newest first: the signed-in member's on the right, the
 * other's on the left, hints in the middle. Audio plays on a tap; a question's answer and a team
 * invitation have their buttons. idMap keeps each shown message's id with its position.
 */
class MsgsAdapter(private val context: Context, private val pageFrom: String?, private var msgs: List<Msg>,
                  private val listener: OnClickViewListener) : RecyclerView.Adapter<MsgsAdapter.MsgViewHolder>() {

    val idMap = HashMap<Int, Int>()
    private var conversation: NewConversation? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Read once, when the adapter is made.
     */
    private val myId = CurrentMember.mine(context).id

    interface OnClickViewListener {
        fun onClickAnswer(answer: Answer)
        fun onClickInviteJoinTeam(teamRequest: TeamRequest, accept: Boolean)
    }

    fun setConversation(conversation: NewConversation?) {
        this.conversation = conversation
    }

    fun setMsgs(msgs: List<Msg>) {
        this.msgs = msgs
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = msgs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgViewHolder {
        return MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_msg, parent, false))
    }

    override fun onBindViewHolder(holder: MsgViewHolder, position: Int) {
        val msg = msgs[position]
        // Only bound messages are recorded, so a message never scrolled into view has no entry.
        // setMsgs doesn't clear the map; entries are rewritten as rows bind again.
        idMap[msg.msg_id] = position
        val v = holder.itemView
        val mine = myId == msg.member_id
        val text = v.findViewById<TextView>(R.id.msgText)
        val image = v.findViewById<ImageView>(R.id.msgImage)
        val avatar = v.findViewById<ImageView>(R.id.msgAvatar)
        val buttons = v.findViewById<View>(R.id.msgButtons)
        (v.findViewById<LinearLayout>(R.id.msgLayout)).gravity = if (msg.hint != null) Gravity.CENTER else if (mine) Gravity.RIGHT else Gravity.LEFT
        avatar.visibility = if (msg.hint != null) View.GONE else View.VISIBLE
        // Without a conversation set, both sides pass a null address with the default avatar.
        val member = if (mine) conversation?.member_conversation?.member else conversation?.target_conversation?.member
        ImageDownloader.getInstance().loadCirCle(context, avatar, member?.avatar_url, R.drawable.mi_user_default_avatar)
        image.visibility = if (msg.image != null) View.VISIBLE else View.GONE
        if (msg.image != null) ImageDownloader.getInstance().load(context, image, msg.image.content, R.drawable.mi_user_default_avatar)
        // The first present part wins, in this order, so a message with both text and audio shows
        // its text. A gift of 3 roses reads "送出礼物 Rose x3", with an empty name when the gift is
        // missing.
        text.text = when {
            msg.hint != null -> msg.hint.getContent(context, msg.member_id)
            msg.text != null -> msg.text.content
            msg.distance != null -> msg.distance.content
            msg.audio != null -> "[语音] 点击播放"
            msg.answer != null -> msg.answer.content ?: "[回答]"
            msg.consume_record != null -> "送出礼物 ${msg.consume_record.gift?.name ?: ""} x${msg.consume_record.count}"
            msg.teaminvite != null -> if (mine) "已邀请对方加入群组" else "邀请你加入群组"
            msg.videoBlindDateRequest != null -> if (mine) "已邀请对方视频相亲" else "邀请你视频相亲"
            msg.videoCall != null -> "[视频通话]"
            else -> null
        }
        // A message matching none of the parts, or with empty content, hides the text.
        text.visibility = if (text.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Set on every bind so a recycled row never plays another message's audio; a tap on any
        // other text does nothing.
        text.setOnClickListener { if (msg.audio != null) play(msg.audio.content) }
        // Hidden first, so a recycled row shows buttons only if this message needs them.
        buttons.visibility = View.GONE
        val left = v.findViewById<Button>(R.id.msgLeftBtn)
        val right = v.findViewById<Button>(R.id.msgRightBtn)
        // Only the other member's messages get buttons; the sender sees just the text.
        if (!mine && msg.answer != null) {
            buttons.visibility = View.VISIBLE
            right.visibility = View.GONE
            left.text = "回答"
            left.setOnClickListener { listener.onClickAnswer(msg.answer) }
        } else if (!mine && msg.teaminvite != null && "waitting" == msg.teaminvite.status) {
            buttons.visibility = View.VISIBLE
            right.visibility = View.VISIBLE
            left.text = "同意"
            left.setOnClickListener { listener.onClickInviteJoinTeam(msg.teaminvite, true) }
            right.setOnClickListener { listener.onClickInviteJoinTeam(msg.teaminvite, false) }
        }
    }

    private fun play(url: String?) {
        // The previous player is released first, so at most one voice message plays at a time.
        releaseMediaPlayer()
        mediaPlayer = startPlayer(url)
    }

    /**
     * Frees the current player, if any; a later play makes a new one.
     */
    fun releaseMediaPlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    class MsgViewHolder(v: View) : RecyclerView.ViewHolder(v)

    companion object {
        private val TAG = MsgsAdapter::class.java.simpleName

        /**
         * A player of the voice message at url, started once prepared; null (and released) when it
         * can't be set up. The caller keeps it, to release it.
         */
        @JvmStatic
        fun startPlayer(url: String?): MediaPlayer? {
            val player = MediaPlayer()
            return try {
                player.apply {
                    setDataSource(url)
                    // Playback begins only when asynchronous preparation finishes, so this returns
                    // before any sound.
                    setOnPreparedListener { it.start() }
                    prepareAsync()
                }
            } catch (e: Exception) {
                Logger.e(TAG, "play :: ${e.message}")
                player.release()
                null
            }
        }
    }
}
