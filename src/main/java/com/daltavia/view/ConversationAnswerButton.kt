/*
 * Decides whether to show one answer control under a conversation, and which kind: a labelled
 * answer button for text, image or location, or an audio record button. The host calls
 * notifyButtonSetChanged with the conversation and its messages. That finds the first pending
 * question from the other member in list order, sets up the control for that message's type, and
 * sends taps back through OnClickViewListener. A location answer first tries device geocoding and
 * falls back to an IP lookup over Retrofit. Either way the result reaches onClickLocation as a
 * "我的位置,lat,lng" string.
 */
package com.daltavia.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.utils.GeocodeUtils
import com.elvavik.utils.Logger
import com.daltavia.activity.ConversationActivity2
import com.daltavia.model.LocationResult
import com.daltavia.model.Msg
import com.daltavia.model.NewConversation
import com.daltavia.utils.AppUtils

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConversationAnswerButton : LinearLayout {

    private val TAG = ConversationActivity2::class.java.simpleName
    /**
     * Root of the inflated layout, set in init, so the !! lookups below hold once construction
     * finishes.
     */
    private var view: View? = null
    private var currentMember: CurrentMember? = null
    /**
     * Set only by notifyButtonSetChanged, which always runs before any location request can start.
     * The async callbacks check it before showing a toast or calling the listener.
     */
    private var mContext: Context? = null

    /**
     * Gives the host the record button so it can wire up audio recording; the view is looked up
     * again on each access.
     */
    val audioRecordButton: AudioRecordButton
        get() = view!!.findViewById(R.id.audioRecordButton) as AudioRecordButton

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    /**
     * Inflates with this view as parent so the layout becomes its children. It caches the current
     * member once and stays hidden until notifyButtonSetChanged decides otherwise.
     */
    private fun init() {
        view = View.inflate(context, R.layout.daltavia_view_conversation_answer_button, this)
        currentMember = CurrentMember.mine(context)
        visibility = View.GONE
    }

    /**
     * Visible only when all of these hold: the conversation hides the normal input, the current
     * member's sex is 0, the conversation is qa, and a pending question exists. When the input is
     * hidden but the qa check fails, the control is hidden and onSendMsgNeedChat fires unless the
     * member relation is liked. A null conversation only hides it.
     */
    fun notifyButtonSetChanged(context: Context, conversation: NewConversation?, msgs: ArrayList<Msg>, listener: OnClickViewListener) {
        mContext = context
        if (conversation != null && !conversation.canShowMsgInputView()) {
            Logger.i(TAG, "notifyButtonSetChanged :: is qa = " + conversation.qa)
            if (currentMember!!.sex == 0 && conversation!!.qa && msgs.size > 0) {
                val msg = shouldShowAnswerButton(msgs)
                if (msg != null) {
                    showAnswerButtonByType(msg, listener)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            } else {
                if (conversation!!.member_relation != null && conversation!!.member_relation!!.is_liked()) {
                    visibility = View.GONE
                } else {
                    visibility = View.GONE
                    listener.onSendMsgNeedChat()
                }
            }
        } else {
            visibility = View.GONE
        }
    }

    /** Returns the first question received from the other side, or null once I have answered. */
    private fun shouldShowAnswerButton(msgs: ArrayList<Msg>): Msg? {
        // Order decides the result. For [their text question, my reply] the question is returned.
        // For [my reply, their question] the result is null, because my content message is reached
        // first.
        for (msg in msgs) {
            if (currentMember!!.id == msg.member_id) {
                if (isMeAnswerMessage(msg)) {
                    return null
                }
            }
            if (isQuestionMessage(msg) && currentMember!!.id != msg.member_id) {
                return msg
            }
        }
        return null
    }

    private fun isMeAnswerMessage(msg: Msg): Boolean {
        // Any non-null content field counts as an answer, whatever the meta_type.
        return msg.text != null || msg.answer != null || msg.audio != null || msg.image != null || msg.distance != null
    }

    private fun isQuestionMessage(msg: Msg): Boolean {
        // Lower-casing makes the comparison ignore case. These four types match the four branches
        // in showAnswerButtonByType.
        val type = msg.meta_type.toLowerCase()
        return type == Msg.Type.Text.type ||
                type == Msg.Type.Image.type ||
                type == Msg.Type.Audio.type ||
                type == Msg.Type.Distance.type
    }

    private fun showAnswerButtonByType(msg: Msg, listener: OnClickViewListener) {
        val type = msg.meta_type.toLowerCase()
        // Text, image and distance share the answer button with a different label, while audio
        // swaps in the record button. A type outside these four leaves both views as they were.
        if (type == Msg.Type.Text.type) {
            (view!!.findViewById(R.id.audioRecordButton) as AudioRecordButton).visibility = View.GONE
            (view!!.findViewById(R.id.answerBtn) as Button).visibility = View.VISIBLE
            (view!!.findViewById(R.id.answerBtn) as Button).text = "点击输入"
        } else if (type == Msg.Type.Image.type) {
            (view!!.findViewById(R.id.audioRecordButton) as AudioRecordButton).visibility = View.GONE
            (view!!.findViewById(R.id.answerBtn) as Button).visibility = View.VISIBLE
            (view!!.findViewById(R.id.answerBtn) as Button).text = "发送图片"
        } else if (type == Msg.Type.Audio.type) {
            (view!!.findViewById(R.id.answerBtn) as Button).visibility = View.GONE
            (view!!.findViewById(R.id.audioRecordButton) as AudioRecordButton).visibility = View.VISIBLE
        } else if (type == Msg.Type.Distance.type) {
            (view!!.findViewById(R.id.audioRecordButton) as AudioRecordButton).visibility = View.GONE
            (view!!.findViewById(R.id.answerBtn) as Button).visibility = View.VISIBLE
            (view!!.findViewById(R.id.answerBtn) as Button).text = "发送位置"
        }

        (view!!.findViewById(R.id.answerBtn) as Button).setOnClickListener {
            // For text the button hides itself on tap; the other types keep it visible.
            if (msg.meta_type.toLowerCase() == Msg.Type.Text.type) {
                (view!!.findViewById(R.id.answerBtn) as Button).visibility = View.GONE
            }
            // A distance question is answered here through onClickLocation. Every other type goes
            // to the host as its lower-cased meta_type.
            if (msg.meta_type.toLowerCase() == Msg.Type.Distance.type) {
                sendLocation(listener)
            } else {
                listener.onClickAnswer(msg.meta_type.toLowerCase())
            }
        }
    }

    private fun sendLocation(listener: OnClickViewListener) {
        val geocodeUtils = GeocodeUtils()
        // The result may arrive after the screen is gone, so nothing happens unless mContext still
        // exists. A null location falls back to the IP lookup.
        geocodeUtils.setGeocodeCallBackListener { location, address, province, city ->
            if (AppUtils.contextExist(mContext)) {
                if (location == null) {
                    getLocationWithIp(listener)
                } else {
                    var longitude: String? = null
                    var latitude: String? = null
                    longitude = location.longitude!!.toString()
                    latitude = location.latitude!!.toString()
                    // Both parts must be non-empty before the "我的位置,latitude,longitude" text is
                    // sent, with latitude first.
                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        listener.onClickLocation("我的位置," + latitude!! + "," + longitude)
                    } else {
                        Toast.makeText(mContext, "获取位置信息失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        geocodeUtils.getLocation(context, false)
    }

    /**
     * Fallback used when geocoding gives no location. It reports lat then lng in the same "我的位置,"
     * format. A network failure, an HTTP error or a result that is not isSuccess all show the same
     * permission toast.
     */
    private fun getLocationWithIp(listener: OnClickViewListener) {
        MiApi.getInstance().location("http://restapi.amap.com/v3/ip", "YOUR_AMAP_KEY")
                .enqueue(object : Callback<LocationResult> {
                    // Failure only logs and toasts; onClickLocation is not called, so no location
                    // message goes out.
                    override fun onFailure(call: Call<LocationResult>?, t: Throwable) {
                        Logger.i(TAG, "getLocationWithIp :: onFailure :: t = " + t.message)
                        if (AppUtils.contextExist(mContext)) {
                            Toast.makeText(mContext, "获取位置信息失败, 请打开获取位置权限", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onResponse(call: Call<LocationResult>?, response: Response<LocationResult>) {
                        if (AppUtils.contextExist(mContext)) {
                            if (response.isSuccessful) {
                                val result = response.body()
                                Logger.i(TAG, "getLocationWithIp :: onResponse :: result = " + result)
                                if (result.isSuccess) {
                                    listener.onClickLocation("我的位置," + result.lat() + "," + result.lng())
                                } else {
                                    Toast.makeText(mContext, "获取位置信息失败, 请打开获取位置权限", Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                Toast.makeText(mContext, "获取位置信息失败, 请打开获取位置权限", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                })
    }

    /**
     * Implemented by the host screen. onClickAnswer receives the lower-cased question type and
     * onClickLocation the finished location text. onSendMsgNeedChat is called when the input is
     * hidden outside the qa flow.
     */
    interface OnClickViewListener {
        fun onClickAnswer(metaType: String)

        fun onClickLocation(desc: String)

        fun onSendMsgNeedChat()
    }
}
