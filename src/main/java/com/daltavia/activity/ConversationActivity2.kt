/*
 * Runs a single chat screen: it reads a conversation or conversation id from the launching intent,
 * hands loading to ConversationManager, and redraws the title bar, message list, input bar and
 * float views when the manager calls back through IConversationUI. Messages live in one
 * newest-first list that this activity and MsgsAdapter share; it grows from history pages the
 * manager delivers and from new messages posted on the AppBus. The bus registration in onCreate
 * must be paired with the unregister in onDestroy. Sending text, images, audio, gifts and invites
 * all goes through the manager, and leaving returns the newest message without a hint to the
 * caller.
 */
package com.daltavia.activity

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.squareup.otto.Subscribe
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.utils.FileUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.umeng.analytics.MobclickAgent
import com.daltavia.activity.module.ConversationRequestModule
import com.daltavia.activity.module.ReportModule
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.interfaces.IConversationUI
import com.daltavia.model.Answer
import com.daltavia.model.ApiResult
import com.daltavia.model.Msg
import com.daltavia.model.NewConversation
import com.daltavia.model.TeamRequest
import com.daltavia.model.V2Member
import com.daltavia.model.live.Gift
import com.daltavia.presenter.ConversationManager
import com.daltavia.utils.AppBus
import com.daltavia.utils.AppUtils
import com.daltavia.view.AudioRecordButton
import com.daltavia.view.ConversationAnswerButton
import com.daltavia.view.ConversationEmptyDataView
import com.daltavia.view.FriendRequestFloatView
import com.daltavia.view.GiftSendAndEffectView
import com.daltavia.view.MessageInputView
import com.daltavia.view.SendGiftsView
import com.daltavia.view.adapter.MsgsAdapter

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_new_conversation.*
import me.daltavia.R

@Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class ConversationActivity2 : Activity(), IConversationUI {

    /**
     * Log tag shared by every Logger call in this activity.
     */
    private val TAG = ConversationActivity2::class.java.simpleName

    /**
     * Set to this activity in onCreate and passed to StatUtil and ReportModule; it stays null
     * until then.
     */
    private var context: Context? = null

    private var adapter: MsgsAdapter? = null
    /**
     * Created in onCreate and used with !! everywhere else, so no callback may run before onCreate
     * has set it.
     */
    private var manager: ConversationManager? = null
    private var conversationRequestModule: ConversationRequestModule? = null
    private var currentMember: CurrentMember? = null

    /**
     * Holds the intent's conversation_id, or 0 when the extra is absent. It is reused for retries
     * and in finish().
     */
    private var conversationId: Int? = null
    /**
     * Set by onNewMsg; onBackPressed reads it to decide whether to return a message to the caller.
     */
    private var hasNewMsg = false
    /**
     * Newest message at index 0: onNewMsg inserts at 0 and history pages are appended at the end.
     * The same list is handed to MsgsAdapter.
     */
    private val msgs = ArrayList<Msg>()

    /**
     * The screen leaves early only when there is no usable conversation extra and the intent id is
     * also 0. A missing extra alone still loads, using conversationId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_conversation)
        this.context = this
        currentMember = CurrentMember.mine(this)
        manager = ConversationManager(this, this)
        conversationRequestModule = ConversationRequestModule(this, "conversation_detail")
        // Registered before the early finish, so onDestroy's unregister always has a matching
        // register.
        AppBus.getInstance().register(this)
        val conversation = intent?.getSerializableExtra("conversation") as? NewConversation
        conversationId = intent?.getIntExtra("conversation_id", 0) ?: 0
        if (conversation == null || conversation.id == 0 || conversation.target_conversation == null) {
            if (conversationId == 0) {
                finish()
                return
            }
        }
        initView(conversation, conversationId!!)
        // Passes the extra, possibly null, to the manager first; fetchConversation then loads
        // fresh data for the intent id.
        manager!!.notifyConversation(conversation)
        manager!!.fetchConversation(conversationId, true, true)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
        // Clears three fixed notification ids, so notifications with those ids no longer show once
        // the chat is open.
        notificationManager?.cancel(65282)
        notificationManager?.cancel(65283)
        notificationManager?.cancel(65297)
        StatUtil.viewPage(this, "conversation_detail")
    }

    /**
     * Tapping the new-message label jumps to index 0. With the reversed layout, that is the newest
     * message at the bottom.
     */
    private fun initView(conversation: NewConversation?, conversationId: Int) {
        newMsgText.setOnClickListener {
            newMsgText.visibility = View.GONE
            recyclerView.scrollToPosition(0)
        }
        // The id of the passed conversation takes priority; the intent id is used when the extra
        // is missing or its id is 0.
        val id = conversation?.id?.takeIf { it != 0 } ?: conversationId
        (conversationGiftEffectView.view!!
                .findViewById(R.id.giftSendAndEffectView) as GiftSendAndEffectView).setViewTypeWithInitData(SendGiftsView.ViewType.CONVERSATION, SendGiftsView.GiftSceneType.AUDIO, "$id")
    }

    /**
     * Fetches the user's own info again on every resume, not only on the first start.
     */
    override fun onResume() {
        super.onResume()
        manager!!.fetchMyInfo()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Stops gift animations while the screen is hidden.
     */
    override fun onStop() {
        super.onStop()
        (conversationGiftEffectView.view!!.findViewById(R.id.giftSendAndEffectView) as GiftSendAndEffectView).stopGiftEffect()
    }

    /**
     * Releases the adapter's media player; adapter is null if onCreate finished before
     * notifyRecyclerView ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppBus.getInstance().unregister(this)
        adapter?.releaseMediaPlayer()
    }

    /**
     * A touch not consumed by a child view hides the audio-record panel and the soft keyboard,
     * then falls through to the default handling.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        messageInputView.getAudioRecordButtonLayout().visibility = View.GONE
        CommonUtils.hintSoftInput(this, messageInputView.getEditText())
        return super.onTouchEvent(event)
    }

    /**
     * Bus event. It applies only when the id matches the conversation the manager holds, and two
     * null ids also count as a match. It then redraws the adapter and rechecks gift messages
     * against the same msgs list.
     */
    @Subscribe
    fun onConversationChange(conversation: NewConversation?) {
        Logger.i(TAG, "onConversationChange :: conversation = $conversation")
        val dataConversation = manager!!.conversation
        if (dataConversation?.id == conversation?.id) {
            manager!!.notifyConversation(conversation)
            adapter?.setConversation(conversation)
            adapter?.setMsgs(msgs)
            adapter?.notifyDataSetChanged()
            conversationGiftEffectView.checkGiftMsgs(msgs, manager!!.conversation)
        }
    }

    /**
     * Bus event for an incoming or sent message. Messages for other conversations are ignored, and
     * the adapter's idMap drops duplicates by msg_id.
     */
    @Subscribe
    fun onNewMsg(msg: Msg) {
        Logger.i(TAG, "onNewMsg :: msg = ${msg.toJson(false)}")
        val conversationId = msg.conversation_id
        val conversation = manager!!.conversation
        if (conversation != null && conversationId == conversation.id) {
            if (adapter?.idMap?.containsKey(msg.msg_id) == true) {
                Logger.i(TAG, "onNewMsg :: id map contains key new msg id!")
                return
            }
            // Inserted at 0 to keep the list newest-first; idMap records the id so a repeat post
            // is dropped.
            msgs.add(0, msg)
            adapter?.idMap?.put(msg.msg_id, 0)
            hasNewMsg = true
            // The user's own messages, or a list already showing position 0, trigger a full
            // refresh and a scroll to the newest message. Otherwise only the new row is inserted
            // and the label tells the user something arrived below.
            if (currentMember!!.id == msg.member_id || !showNewMsgLabel()) {
                newMsgText.visibility = View.GONE
                adapter?.notifyDataSetChanged()
                recyclerView.scrollToPosition(0)
            } else {
                newMsgText.visibility = View.VISIBLE
                adapter?.notifyItemInserted(0)
            }
            conversationGiftEffectView.checkGiftMsgs(msgs, manager!!.conversation)
            Logger.i(TAG, "onNewMsg :: notify message input layout!")
            notifyMsgInputLayout(manager!!.conversation!!)
        }
    }

    /**
     * Returns true when the newest item is not fully visible. For example, if the first fully
     * visible position is 3, the label is needed; if it is 0 or NO_POSITION, it is not. With a
     * layout manager other than LinearLayoutManager, first is null and the result is true.
     */
    private fun showNewMsgLabel(): Boolean {
        val first = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
        Logger.i(TAG, "showNewMsgLabel :: first = $first")
        return (first != 0 && first != RecyclerView.NO_POSITION)
    }

    /**
     * Request code 300 is the one choosePicture uses. Only a RESULT_OK reply with a uri extra
     * sends an image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            300 -> if (resultCode == RESULT_OK) {
                var file: File?
                if (data != null) {
                    val uri: Uri? = data.getParcelableExtra("uri")
                    Logger.i(TAG, "onActivityResult :: uri = $uri")
                    if (uri == null) {
                        Toast.makeText(this, "获取图片失败，请重新选择或选择其他图片", Toast.LENGTH_SHORT).show()
                        return
                    }
                    file = if (uri.toString().contains("file://")) {
                        File(uri.toString().replace("file://", ""))
                    } else {
                        File(FileUtils.getPath(this, uri)!!)
                    }
                    manager!!.sendMsg(Msg.Type.Image, file, "")
                } else {
                    Toast.makeText(this, "获取图片文件出错", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * A null conversation means loading failed: the data layout is hidden and a refresh button is
     * shown that retries with the intent id.
     */
    override fun notifyEmptyDataView(conversation: NewConversation?) {
        if (conversation == null) {
            emptyDataView.setDescText("获取数据失败").setOnClickRefreshListener(object : ConversationEmptyDataView.OnClickRefreshListener {
                override fun onClickRefresh() {
                    emptyDataView.visibility = View.GONE
                    manager!!.fetchConversation(conversationId, true, true)
                }
            })
            dataLayout.visibility = View.GONE
            emptyDataView.visibility = View.VISIBLE
        } else {
            emptyDataView.visibility = View.GONE
            dataLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Every conversation gets the nickname and a back button. Only non-system conversations also
     * get the online state and the right-hand menu button.
     */
    override fun notifyTitleBar(conversation: NewConversation) {
        titleBar.setLeftImg(0)
            .setLeftMainTitleText(conversation.target_conversation?.member?.nickname)
        (titleBar.view!!.findViewById(R.id.leftImg) as ImageView).setOnClickListener {
            onBackPressed()
        }
        if (conversation.conversation_type != NewConversation.Type.SYSTEM_MSG) {
            with (titleBar) {
                setLeftSubtitleText(AppUtils.getOnlineStateStr(conversation.target_conversation?.member?.online ?: 0))
                setRightImg(R.drawable.daltavia_img_navi_right_p)
                binding.rightText.text = "更多"
                binding.rightText.visibility = View.VISIBLE
            }
            with (titleBar) {
                (view!!.findViewById(R.id.rightImg) as ImageView).setOnClickListener {
                    openPopupMenu(conversation.target_conversation?.member?.id, conversation)
                }
            }
        }
    }

    /**
     * Item 1 appears only when member_relation says the users are friends; items 2 and 3 always
     * appear. The click listener returns true for every item, so the menu treats each click as
     * handled.
     */
    private fun openPopupMenu(targetId: String?, conversation: NewConversation) {
        val popupMemu = PopupMenu(this, titleBar.view!!.findViewById(R.id.rightImg) as ImageView)
        val menu = popupMemu.menu
        if (conversation.member_relation?.is_friend == true) {
            menu.add(0, 1, 0, "删除好友")
        }
        menu.add(0, 2, 0, "举报")
        menu.add(0, 3, 0, "拉黑")
        popupMemu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> {
                    StatUtil.count(context, "click_cancel_friend", "conversation_detail")
                    manager!!.showCancelFriendsDialog(conversation.member_relation?.friend_id ?: 0)
                }
                2 -> {
                    // The report callback gets a null id, so its onSuccess never closes the chat.
                    // The block action below passes the conversation id, so a successful block
                    // does close it.
                    ReportModule(context!!).showReportDialog(targetId, null, 2, ReportAndDefriendCallBack(null))
                    StatUtil.count(context, "click_report", "conversation_detail")
                }
                3 -> {
                    StatUtil.count(context, "click_black", "conversation_detail")
                    ReportModule(context!!).showDefriendDialog(ReportModule.BlackMode.BLACK, targetId, ReportAndDefriendCallBack(conversation.id))
                }
            }
            true
        }
        popupMemu.show()
    }

    override fun notifyAdapterConversation(conversation: NewConversation) {
        adapter?.setConversation(conversation)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Builds the message list. reverseLayout draws index 0 at the bottom, and stackFromEnd anchors
     * the content there, so the newest message sits just above the input bar.
     */
    override fun notifyRecyclerView(conversation: NewConversation) {
        swipeRefreshLayout.setColorSchemeColors(Color.GRAY)
        // Pull-to-refresh asks for history older than the last list entry, which is the oldest
        // message loaded. The spinner is cleared at once, and an empty list loads nothing.
        swipeRefreshLayout.setOnRefreshListener {
            if (msgs.size > 0) {
                manager!!.loadHistoryMsgs(msgs[msgs.size - 1].msg_id)
                adapter?.notifyDataSetChanged()
            }
            swipeRefreshLayout.isRefreshing = false
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.reverseLayout = true
        layoutManager.stackFromEnd = true
        adapter = MsgsAdapter(this, null, msgs, object : MsgsAdapter.OnClickViewListener {
            override fun onClickAnswer(answer: Answer) {
                manager!!.conversationAnswer(conversation.id, answer.answer_id)
                StatUtil.count(context, "click_send_msg_answer", "conversation_detail")
            }

            override fun onClickInviteJoinTeam(teamRequest: TeamRequest, accept: Boolean) {
                StatUtil.count(context, "click_join_team", "conversation_detail")
                manager!!.acceptOrRefuseJoinTeam(teamRequest.team_id, teamRequest.id, if (accept) "agree" else "refuse")
            }
        })
        adapter?.setConversation(conversation)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        if (msgs.size > 0) recyclerView.scrollToPosition(0)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }

            // Once scrolling stops with position 0 fully visible, the user has reached the newest
            // message, so the label is hidden.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (newMsgText.visibility == View.VISIBLE) {
                        val layoutManager = recyclerView!!.layoutManager
                        val pos = (layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                        if (pos != null && pos == 0) {
                            newMsgText.visibility = View.GONE
                        }
                    }
                }
            }
        })
        // Returns false so the RecyclerView still handles the touch after the keyboard is hidden.
        recyclerView.setOnTouchListener { _, _ ->
            CommonUtils.hintSoftInput(this, messageInputView.getEditText())
            false
        }
    }

    /**
     * Shows the live-video and friend-request float views. An accepted INVITE_FRIEND request
     * refetches the conversation with a null id, and any success hides the friend-request view.
     */
    override fun notifyTopFloatView(conversation: NewConversation) {
        videoLivingFloatView.showView(conversation)
        friendRequestFloatView.showView(this, conversation, object : ApiRequestCallBack<FriendRequestFloatView.Type> {
            override fun onStart() {
                notifyLoading(View.VISIBLE)
            }

            override fun onEnd() {
                notifyLoading(View.GONE)
            }

            override fun onError(errorMessage: String?) {

            }

            override fun onSuccess(type: FriendRequestFloatView.Type?) {
                friendRequestFloatView.visibility = View.GONE
                if (type == FriendRequestFloatView.Type.INVITE_FRIEND) {
                    manager!!.fetchConversation(null, true, false)
                }
            }
        })
    }

    override fun notifyLoading(visibility: Int) {
        loading.visibility = visibility
    }

    /**
     * Declared as a property, so it is initialized during construction, before any callback can
     * use it. After a successful gift, history is loaded again with 0 as the argument.
     */
    private val sendGiftListener = object : SendGiftsView.SendGiftListener {
        override fun onViewOpened() {

        }

        override fun onSuccess(targetId: String?, gift: Gift?) {
            manager!!.loadHistoryMsgs(0)
        }
    }

    /**
     * Also runs after every new message and history page, so the listeners below are set again
     * each time. The outer layout hides for system conversations, and the inner input view follows
     * canShowMsgInputView.
     */
    override fun notifyMsgInputLayout(conversation: NewConversation) {
        Logger.i(TAG, "notifyMsgInputLayout :: conversation = ${conversation.toJson(false)}")
        if (conversation.conversation_type == NewConversation.Type.SYSTEM_MSG) {
            msgInputLayout.visibility = View.GONE
        } else {
            msgInputLayout.visibility = View.VISIBLE
        }
        messageInputView.visibility = if (conversation.canShowMsgInputView()) View.VISIBLE else View.GONE
        messageInputView.setSendMsgNeedChat(false)
        messageInputView.setOnClickViewListener(this, object : MessageInputView.OnClickViewListener {

            override fun onChooseImage() {
                choosePicture()
            }

            override fun onChooseGift() {
                val member = conversation.target_conversation?.member
                if (member != null) {
                    (conversationGiftEffectView.view!!.findViewById(R.id.giftSendAndEffectView) as GiftSendAndEffectView).sendGift(member, SendGiftsView.GiftSceneType.AUDIO, true, sendGiftListener)
                }
            }

            override fun onChooseInviteVideo() {
                conversationRequestModule!!.inviteIntoVideoLive(conversation.target_conversation?.member, null, null, null)
                StatUtil.count(context, "click_bottom_chat_invite_button", "conversation_detail")
            }

            override fun onClickSendMessage(content: String?) {
                manager!!.sendMsg(Msg.Type.Text, null, content)
            }

            override fun notifyConversation(conversation: NewConversation) {
                manager!!.notifyConversation(conversation)
            }

            override fun notifyLoadingVisibility(visibility: Int) {
                notifyLoading(visibility)
            }
        })
        conversationAnswerButton.notifyButtonSetChanged(this, conversation, msgs, object : ConversationAnswerButton.OnClickViewListener {

            // The answer button can force the input view visible and switch it into need-chat mode
            // for this conversation id.
            override fun onSendMsgNeedChat() {
                messageInputView.visibility = View.VISIBLE
                messageInputView.setSendMsgNeedChat(true)
                messageInputView.setConversationId(conversation.id)
            }

            override fun onClickAnswer(metaType: String) {
                answerForQA(metaType)
            }

            override fun onClickLocation(desc: String) {
                manager!!.sendMsg(Msg.Type.Distance, null, desc)
            }
        })
        // One listener instance serves both record buttons, so audio from either one is sent the
        // same way.
        messageInputView.getAudioRecordButton().setListener(audioRecordListener)
        conversationAnswerButton.audioRecordButton.setListener(audioRecordListener)
    }

    private val audioRecordListener = object : AudioRecordButton.AudioButtonListener {
        override fun onSend(uri: Uri?) {
            if (uri != null) {
                // The URI is turned into a file the same way as in onActivityResult, except that
                // other URIs use uri.path directly.
                val file: File = if (uri.toString().contains("file://")) File(uri.toString().replace("file://", "")) else File(uri.path)
                manager!!.sendMsg(Msg.Type.Audio, file, null)
            }
        }

        override fun onCancle(type: AudioRecordButton.Type) {

        }
    }

    /**
     * Text answers only reveal the input view and image answers open the picker; any other
     * metaType does nothing.
     */
    private fun answerForQA(metaType: String) {
        when {
            metaType == Msg.Type.Text.type -> messageInputView.visibility = View.VISIBLE
            metaType == Msg.Type.Image.type -> choosePicture()
        }
    }

    private fun choosePicture() {
        val intent = Intent(this, SendPhotoActivity::class.java)
        intent.putExtra("title", "选择图片")
        intent.action = "action.send.image.msg"
        startActivityForResult(intent, 300)
    }

    /**
     * Visible only when the conversation allows a video invite and is not a system conversation.
     * The click handler is attached either way.
     */
    override fun notifyInviteVideoCallBtn(conversation: NewConversation) {
        inviteVideoCallBtn.visibility = if (conversation.canShowInviteVideoCallBtn(this) && conversation.conversation_type != NewConversation.Type.SYSTEM_MSG) View.VISIBLE else View.GONE
        inviteVideoCallBtn.setOnClickListener {
            manager!!.sendVideoCallInvite(conversation.target_conversation?.member?.id)
            StatUtil.count(context, "click_cupid_video_invite", "conversation_detail")
        }
    }

    /**
     * When needClearList is true, the list and idMap are reset before appending. The scroll then
     * moves to the first row of the new page: for example, with 10 messages held and 5 appended,
     * size 15 minus 5 scrolls to index 10. An empty page scrolls to the oldest row.
     */
    override fun loadHistoryMsgsNotify(needClearList: Boolean, msgs: List<Msg>) {
        if (needClearList) {
            this.msgs.clear()
            adapter?.idMap?.clear()
        }
        this.msgs.addAll(msgs)
        adapter?.setMsgs(this.msgs)
        conversationGiftEffectView.checkGiftMsgs(this.msgs, manager!!.conversation)
        notifyMsgInputLayout(manager!!.conversation!!)
        if (this.msgs.size > 0) recyclerView.scrollToPosition(
                if (msgs.isNotEmpty()) this.msgs.size - msgs.size
                else this.msgs.size - 1
        )
    }

    override fun notifyExperienceCardsCount(count: Int) {
        messageInputView.setExperienceCardsCount(count)
    }

    /**
     * Exposes the manager's cached own-member info; it is null before onCreate or before
     * fetchMyInfo succeeds.
     */
    fun getMyInfo(): V2Member? {
        return manager?.myInfo
    }

    fun getConversationManager(): ConversationManager? {
        return manager
    }

    /**
     * Before closing, fetchConversation runs with both flags false for the intent id. This also
     * happens on the early finish in onCreate, which comes after the manager exists.
     */
    override fun finish() {
        manager?.fetchConversation(conversationId, false, false)
        super.finish()
    }

    /**
     * Back first closes an open gift sheet. Only when the sheet is hidden does the screen finish
     * with RESULT_OK, adding the newest message without a hint if any message arrived here.
     */
    override fun onBackPressed() {
        val sendGiftView = (conversationGiftEffectView.view!!.findViewById(R.id.giftSendAndEffectView) as GiftSendAndEffectView).sendGiftsView
        if (sendGiftView.visibility == View.VISIBLE) {
            (conversationGiftEffectView.view!!.findViewById(R.id.giftSendAndEffectView) as GiftSendAndEffectView).sendGiftsView.hide()
        } else {
            val data = Intent()
            if (hasNewMsg) {
                val msg = getLastNoHintMsg()
                if (msg != null) {
                    data.putExtra("message", msg)
                }
            }
            setResult(Activity.RESULT_OK, data)
            super.onBackPressed()
        }
    }

    /**
     * Scans newest to oldest and returns the first message whose hint is null, or null if every
     * message has one or the list is empty.
     */
    private fun getLastNoHintMsg(): Msg? {
        if (msgs.isNotEmpty()) {
            val lastMsg = msgs[0]
            if (lastMsg.hint == null) {
                return lastMsg
            }
            for (message in msgs) {
                if (message.hint == null) {
                    return message
                }
            }
        }
        return null
    }

    /**
     * Shows and hides the loading view around report and block requests. On success it closes the
     * chat only when it was given a non-zero conversation id.
     */
    private inner class ReportAndDefriendCallBack(private var conversationId: Int?) : ApiRequestCallBack<ApiResult> {

        override fun onStart() {
            notifyLoading(View.VISIBLE)
        }

        override fun onEnd() {
            notifyLoading(View.GONE)
        }

        override fun onError(errorMessage: String) {

        }

        override fun onSuccess(apiResult: ApiResult) {
            if (conversationId != null && conversationId != 0) {
                manager!!.switchChats(conversationId!!, NewConversation.Action.CLOSE_CHAT)
            }
        }
    }
}
