/*
 * A chat input bar that inflates its layout into this LinearLayout, routes its text field and
 * buttons through its own onClick, and hands user actions to an OnClickViewListener set by the
 * host. When sendMsgNeedChat is true, sending text, opening the audio area and choosing an image
 * go through switchChats first. switchChats posts a request for the stored conversationId and runs
 * the held action only after a successful response. The host should call setOnClickViewListener,
 * setConversationId and setSendMsgNeedChat before the user taps. The switchChatsEnd flag is shared
 * by click handlers and network callbacks, so only one switch request is pending at a time.
 */
package com.daltavia.view

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvavik.common.CommonUtils
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.daltavia.model.NewConversation
import com.daltavia.utils.AppUtils

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every child control registers this view as its click listener, and onClick tells them apart by
 * view id.
 */
class MessageInputView : LinearLayout, View.OnClickListener {
    private val TAG: String = MessageInputView::class.java.simpleName
    private var listener: OnClickViewListener? = null
    /**
     * Set only by setOnClickViewListener, so it stays null until then; it is separate from the
     * view's own context and is used for the Activity cast when hiding the keyboard and for the
     * response-side contextExist check.
     */
    private var mContext: Context? = null
    private var inputMethodManager: InputMethodManager? = null
    private var mView: View? = null
    /**
     * True when no switch request is pending. switchChats clears it before enqueuing, and both
     * onResponse and onFailure set it back; while it is false, gated taps are ignored rather than
     * queued.
     */
    private var switchChatsEnd = true
    /**
     * Zero means no conversation has been set, and switchChats does nothing for it, so gated
     * actions never reach their callback.
     */
    private var conversationId = 0
    /**
     * When true, the send, audio and camera actions wait for a successful switchChats; gift and
     * video invite never wait.
     */
    private var sendMsgNeedChat = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        // Inflating with this as root attaches the layout's children to this view, and the
        // returned root is stored so that every later lookup searches it.
        mView = View.inflate(context, R.layout.daltavia_item_msg_input, this)
        // The safe cast gives null if the service is not an InputMethodManager, which is why
        // setEditText checks it before use.
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Listeners are wired during construction, so the send button is already disabled before
        // any text is typed.
        initListener()
    }

    /**
     * Each accessor looks the child up again on every call; the cast throws ClassCastException if
     * the layout holds a different view type under that id.
     */
    fun getVideoInviteLayout(): RelativeLayout {
        if (mView == null) throw NullPointerException()
        return mView!!.findViewById<View>(R.id.videoInviteLayout) as RelativeLayout
    }

    fun getEditText(): EditText {
        if (mView == null) throw NullPointerException()
        return mView!!.findViewById<View>(R.id.input_edit_text) as EditText
    }

    fun getAudioRecordButtonLayout(): RelativeLayout {
        if (mView == null) throw NullPointerException()
        return mView!!.findViewById<View>(R.id.input_options_area) as RelativeLayout
    }

    fun getAudioRecordButton(): AudioRecordButton {
        if (mView == null) throw NullPointerException()
        return mView!!.findViewById<View>(R.id.input_audio_button) as AudioRecordButton
    }

    fun setSendMsgNeedChat(sendMsgNeedChat: Boolean) {
        this.sendMsgNeedChat = sendMsgNeedChat
    }

    fun setConversationId(conversationId: Int) {
        this.conversationId = conversationId
    }

    /**
     * A count of zero or below hides the badge with INVISIBLE, which keeps its space, and the text
     * is still written; for example, 0 gives a hidden "0".
     */
    fun setExperienceCardsCount(experienceCardsCount: Int) {
        if (mView == null) throw NullPointerException()
        mView!!.findViewById<TextView>(R.id.experienceCardsCount).visibility = if (experienceCardsCount > 0) View.VISIBLE else View.INVISIBLE
        if (mView == null) throw NullPointerException()
        mView!!.findViewById<TextView>(R.id.experienceCardsCount).text = experienceCardsCount.toString()
    }

    fun setEditText(inputInfo: String) {
        if (mView == null) throw NullPointerException()
        val editText = mView!!.findViewById<EditText>(R.id.input_edit_text)
        val msgOld = editText.text.toString().trim()
        val msgAppend = ((if (TextUtils.isEmpty(msgOld)) "" else "$msgOld ") + "@"
                + inputInfo + " ")
        if (mView == null) throw NullPointerException()
        mView!!.findViewById<EditText>(R.id.input_edit_text).requestFocus()
        if (mView == null) throw NullPointerException()
        mView!!.findViewById<EditText>(R.id.input_edit_text).setText(msgAppend)
        if (mView == null) throw NullPointerException()
        // Places the cursor after the trailing space so that further typing continues after the
        // mention.
        mView!!.findViewById<EditText>(R.id.input_edit_text).setSelection(msgAppend.length)
        // toggleSoftInput flips the keyboard's current state rather than forcing it open, passing
        // HIDE_NOT_ALWAYS as the hide flag.
        if (inputMethodManager != null) inputMethodManager!!.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun initListener() {
        if (mView == null) throw NullPointerException()
        // Keeps the send button enabled only while the elvavik TextUtils.isEmpty check reports the
        // text as not empty; clearing the field after a send disables it again through this
        // watcher.
        mView!!.findViewById<EditText>(R.id.input_edit_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (mView == null) throw NullPointerException()
                mView!!.findViewById<Button>(R.id.input_send_button).isEnabled = !TextUtils.isEmpty(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        if (mView == null) throw NullPointerException()
        // Gaining focus collapses the options area, as tapping the field does in onClick.
        mView!!.findViewById<EditText>(R.id.input_edit_text).onFocusChangeListener = OnFocusChangeListener { _, isFocus ->
            if (isFocus) {
                if (mView == null) throw NullPointerException()
                mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = GONE
            }
        }
        if (mView == null) throw NullPointerException()
        mView!!.findViewById<EditText>(R.id.input_edit_text).setOnClickListener(this)
        if (mView == null) throw NullPointerException()
        mView!!.findViewById<Button>(R.id.input_send_button).setOnClickListener(this)
        if (mView == null) throw NullPointerException()
        // Disabled explicitly because afterTextChanged has not run yet when the layout is first
        // wired.
        mView!!.findViewById<Button>(R.id.input_send_button).isEnabled = false
        if (mView == null) throw NullPointerException()
        mView!!.findViewById<ImageView>(R.id.input_btn_audio_option).setOnClickListener(this)
        if (mView == null) throw NullPointerException()
        mView!!.findViewById<ImageView>(R.id.input_btn_camera_option).setOnClickListener(this)
        if (mView == null) throw NullPointerException()
        mView!!.findViewById<ImageView>(R.id.btn_gift).setOnClickListener(this)
        if (mView == null) throw NullPointerException()
        mView!!.findViewById<ImageView>(R.id.videoInviteBtn).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.input_edit_text -> {
                if (mView == null) throw NullPointerException()
                mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = GONE
            }
            // The message text is read when forwarding happens. On the gated path that is after
            // the network reply, so anything typed during the request is included, and the field
            // is cleared after the listener call.
            R.id.input_send_button -> {
                if (mView == null) throw NullPointerException()
                mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = GONE
                Logger.i(TAG, "onClick :: on click send button, sendMsgNeedChat = $sendMsgNeedChat")
                // If switchChats skips the request (no conversationId or one already pending),
                // nothing is sent and the text stays in the field.
                if (sendMsgNeedChat) {
                    switchChats(object : SwitchChatsCallBack {
                        override fun onSuccess() {
                            if (listener != null) {
                                if (mView == null) throw NullPointerException()
                                listener!!.onClickSendMessage(mView!!.findViewById<EditText>(R.id.input_edit_text).text.toString())
                            }
                            if (mView == null) throw NullPointerException()
                            mView!!.findViewById<EditText>(R.id.input_edit_text).text.clear()
                        }
                    })
                } else {
                    if (listener != null) {
                        if (mView == null) throw NullPointerException()
                        listener!!.onClickSendMessage(mView!!.findViewById<EditText>(R.id.input_edit_text).text.toString())
                    }
                    if (mView == null) throw NullPointerException()
                    mView!!.findViewById<EditText>(R.id.input_edit_text).text.clear()
                }
            }
            // The options area opens only after a successful switch when gated, but the keyboard
            // below is hidden at once, whatever the request's outcome.
            R.id.input_btn_audio_option -> {
                Logger.i(TAG, "onClick :: on click audio button, sendMsgNeedChat = $sendMsgNeedChat")
                if (sendMsgNeedChat) {
                    switchChats(object : SwitchChatsCallBack {
                        override fun onSuccess() {
                            if (mView == null) throw NullPointerException()
                            mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = VISIBLE
                        }
                    })
                } else {
                    if (mView == null) throw NullPointerException()
                    mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = VISIBLE
                }
                // mContext as? Activity gives null when no listener was registered or the stored
                // context is not an Activity.
                CommonUtils.hintSoftInput(mContext as? Activity, mView!!.findViewById<EditText>(R.id.input_edit_text))
            }
            // The options area and keyboard are closed before the request, while the image chooser
            // is reached only on success when gated.
            R.id.input_btn_camera_option -> {
                if (mView == null) throw NullPointerException()
                mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = GONE
                CommonUtils.hintSoftInput(mContext as? Activity, mView!!.findViewById<EditText>(R.id.input_edit_text))
                Logger.i(TAG, "onClick :: on click camera button, sendMsgNeedChat = $sendMsgNeedChat")
                if (sendMsgNeedChat) {
                    switchChats(object : SwitchChatsCallBack {
                        override fun onSuccess() {
                            if (listener != null) listener!!.onChooseImage()
                        }
                    })
                } else {
                    if (listener != null) listener!!.onChooseImage()
                }
            }
            // Gift and video invite skip sendMsgNeedChat and call the listener directly.
            R.id.btn_gift -> {
                if (mView == null) throw NullPointerException()
                mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = GONE
                CommonUtils.hintSoftInput(mContext as? Activity, mView!!.findViewById<EditText>(R.id.input_edit_text))
                if (listener != null) listener!!.onChooseGift()
            }
            R.id.videoInviteBtn -> {
                if (mView == null) throw NullPointerException()
                mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = GONE
                CommonUtils.hintSoftInput(mContext as? Activity, mView!!.findViewById<EditText>(R.id.input_edit_text))
                if (listener != null) listener!!.onChooseInviteVideo()
            }
        }
    }

    // Switches the conversation to free chat; runs the callback once the server accepts it
    private fun switchChats(callBack: SwitchChatsCallBack) {
        Logger.i(TAG, "switchChats :: conversationId = $conversationId, switchChatsEnd = $switchChatsEnd")
        // Both conditions must hold; otherwise the call returns silently and the passed callback
        // is dropped.
        if (conversationId != 0 && switchChatsEnd) {
            switchChatsEnd = false
            if (listener != null) listener!!.notifyLoadingVisibility(VISIBLE)
            // Requests the FREE_CHAT action for the current conversationId; the loading indicator
            // shown above is hidden again in both callbacks.
            MiApi.getInstance().switchChats(conversationId, NewConversation.Action.FREE_CHAT.value).enqueue(object : Callback<NewConversation?> {
                override fun onResponse(call: Call<NewConversation?>, response: Response<NewConversation?>) {
                    switchChatsEnd = true
                    if (listener != null) listener!!.notifyLoadingVisibility(GONE)
                    // Checks mContext, while onFailure checks the view's own context; if the check
                    // fails, neither the listener update nor the callback runs.
                    if (AppUtils.contextExist(mContext)) {
                        if (response.isSuccessful) {
                            Logger.i(TAG, "switchChats :: onResponse ::")
                            // The body is forwarded only when non-null, yet callBack.onSuccess
                            // runs for any successful response, including one with an empty body.
                            if (response.body() != null && listener != null) listener!!.notifyConversation(response.body()!!)
                            callBack.onSuccess()
                        } else {
                            // On an unsuccessful HTTP status the held action is not run, and the
                            // response goes to MiApi.makeTextBuyVip with this stat key.
                            MiApi.makeTextBuyVip(context, "click_free_chat%conversation_detail",
                                    null, response)
                        }
                    }
                }

                override fun onFailure(call: Call<NewConversation?>, t: Throwable) {
                    switchChatsEnd = true
                    if (listener != null) listener!!.notifyLoadingVisibility(GONE)
                    if (AppUtils.contextExist(context)) MiApi.makeExceptionText(context, "请求失败", t)
                }
            })
            // The stat is counted when the request is enqueued, before any reply, and only on the
            // path that actually sends a request.
            StatUtil.count(context, "click_free_chat", "conversation_detail")
        }
    }

    /**
     * Stores the context and the listener together; until this is called, all listener calls are
     * skipped and mContext stays null.
     */
    fun setOnClickViewListener(context: Context, listener: OnClickViewListener) {
        mContext = context
        this.listener = listener
    }

    /**
     * Has only a success hook, because failures and rejected responses are handled inside
     * switchChats.
     */
    private interface SwitchChatsCallBack {
        fun onSuccess()
    }

    /**
     * The host's side of the bar: selection and send events, the updated conversation from a
     * successful switch, and the visibility value (VISIBLE or GONE) for a loading indicator.
     */
    interface OnClickViewListener {
        fun onChooseImage()
        fun onChooseGift()
        fun onChooseInviteVideo()
        fun onClickSendMessage(message: String?)
        fun notifyConversation(conversation: NewConversation)
        fun notifyLoadingVisibility(visibility: Int)
    }
}
