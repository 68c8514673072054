/*
 * Shows up to four action buttons under a member's profile, which are single, left, right and
 * first. The labels depend on whether the viewer and the target are matchmakers, their sexes, the
 * relation flags and the page named by comeFrom. setView hides the view unless its early checks
 * pass, then picks the labels through the set…Text helpers. It then gives all four buttons the
 * same click handler. That handler decides what to do by comparing the button's text at click time
 * with formatted resource strings, so the labels built in setView and the strings compared in
 * setButtonClickListener must stay in step.
 */
package com.daltavia.view

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.daltavia.model.Configuration
import com.daltavia.model.V2Member
import me.daltavia.R

class DoubleButtonView : RelativeLayout {
    /**
     * RelativeLayout.inflate with this as the root attaches the layout and returns the root, so
     * this is the view itself; every lookup below relies on it being non-null after init.
     */
    var view: View? = null

    /**
     * Read once in init and possibly null; every read falls back to 20 for the rose count and the
     * video price.
     */
    private var configuration: Configuration? = null

    /**
     * Set only after setView's early checks pass; the send-message click reads its id.
     */
    private var targetMember: V2Member? = null

    /**
     * Loaded in init; setView and the three role checks throw NullPointerException when it is
     * null.
     */
    private var currentMember: CurrentMember? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * Inflating must come first so later findViewById calls resolve; the view starts GONE and only
     * setView makes it visible.
     */
    private fun init() {
        view = RelativeLayout.inflate(context, R.layout.daltavia_view_double_button, this)
        currentMember = CurrentMember.mine(context)
        visibility = View.GONE
        configuration = PrefUtils.getConfig(context)
    }

    /**
     * Returns this unchanged and still hidden when the target is null, has the viewer's own id, or
     * has no member_relation. Otherwise it shows the view, picks the labels and attaches the
     * listener.
     */
    fun setView(targetMember: V2Member?, comeFrom: String?, listener: OnClickButtonListener?): DoubleButtonView {
        if (targetMember == null) return this
        if (currentMember == null) throw NullPointerException()
        if (currentMember!!.id == targetMember.id) return this//自己看自己，isSame
        if (targetMember!!.member_relation == null) return this
        this.targetMember = targetMember
       visibility = View.VISIBLE
        val relation = targetMember!!.member_relation
        // Hides the double layout and the first button before branching, so every branch re-shows
        // only what it needs.
        view!!.findViewById<LinearLayout>(R.id.doubleButtonLayout).visibility = GONE
        val leftBtn = view!!.findViewById<Button>(R.id.leftButton)
        leftBtn.setBackgroundResource(R.drawable.daltavia_selector_white_rectangle_bg)
        setFirstButtonText(null)
        Logger.e("DoubleButtonView: relation::", relation.toJson(false))
        // Default label, which is the HTML friend-request text holding friend_request_rose_count;
        // with no configuration it is formatted with 20. A blacklisted relation keeps this
        // default, because the first branch below is empty.
        var leftText: CharSequence? = CommonUtils.fromHtml(context.getString(R.string.conversation_top_friend_accept, if (this.configuration != null) this.configuration!!.friend_request_rose_count else 20))
        if (relation != null && relation.is_black) {
        } else if (targetMember!!.canSendMessage()) {
            leftText = context.getString(R.string.daltavia_detail_send_msg)
        } else if (isFromLiveVideo(comeFrom)) {
            leftText = context.getString(R.string.daltavia_detail_send_gift_add_friend)
        }

        // Both the viewer and the target are matchmakers.
        if (isCupidToCupid(targetMember)) {
            //全红娘
            if ("发消息" == leftText || relation.is_black) {
                // A literal label or a blacklist gives one large button; otherwise two buttons
                // with the literal on the left and leftText on the right.
                setSingleButtonWithTheme(leftText, R.drawable.daltavia_selector_large_btn)
            } else {
                view!!.findViewById<LinearLayout>(R.id.doubleButtonLayout).visibility = VISIBLE
                setLeftButtonText("发消息")
                setRightButtonText(leftText)
            }
        } else if (isCupidToUser(targetMember) || isUserToCupid(targetMember)) {
            //红娘 - 用户 ，用户 - 红娘
            if (!isFromLiveVideo(comeFrom) && "page_live_love_room" != comeFrom) {
                // A matchmaker viewing an ordinary user also gets the yellow first button, unless
                // leftText is that literal or the target is blacklisted.
                if (isCupidToUser(targetMember) && "发消息" != leftText && !relation.is_black) {
                    //用户资料进来 必现“发消息”
                    setFirstButtonText("发消息")
                    view!!.findViewById<Button>(R.id.leftButton).setBackgroundResource(R.drawable.mi_selector_btn_yellow)
                }
                view!!.findViewById<LinearLayout>(R.id.doubleButtonLayout).visibility = VISIBLE
                setLeftButtonText(leftText)
                // Priced text only for a viewer whose sex is not 1 and who is not a matchmaker.
                // For example, sex 2 with no configuration formats the price as 20; anyone else
                // gets the free text.
                val rightText = if (currentMember!!.sex != 1) {
                    if (!currentMember!!.isMatchmaker) {
                        context.getString(R.string.cupid_detail_chat_btn_text,
                                if (this.configuration != null) this.configuration!!.videoBiuniquePrices else 20)
                    } else {
                        context.getString(R.string.cupid_detail_chat_btn_text_free)
                    }
                } else {
                    context.getString(R.string.cupid_detail_chat_btn_text_free)
                }
                // The click handler parses this same string with fromHtml and trims it, so
                // changing the format here breaks dispatch.
                setRightButtonText(CommonUtils.fromHtml(rightText))
            } else if (isCupidToUser(targetMember) && "发消息" != leftText && !relation.is_black) {
                view!!.findViewById<LinearLayout>(R.id.doubleButtonLayout).visibility = VISIBLE
                setLeftButtonText("发消息")
                setRightButtonText(leftText)
            } else {
                setSingleButtonWithTheme(leftText, R.drawable.daltavia_selector_large_btn)
            }
        } else if (currentMember!!.sex == targetMember!!.sex) {
            setSingleButtonWithTheme(leftText, R.drawable.daltavia_selector_large_btn)
        } else if (currentMember!!.sex != targetMember!!.sex && !relation.is_friend && !relation.is_request && !relation.is_requested && relation.is_like) {
            //尚未加好友时，一旦点赞，都显示：发消息、邀请相亲
            setFirstButtonText("发消息")
            view!!.findViewById<LinearLayout>(R.id.doubleButtonLayout).visibility = VISIBLE
            view!!.findViewById<Button>(R.id.leftButton).setBackgroundResource(R.drawable.mi_selector_btn_yellow)
            setLeftButtonText(leftText)
            setRightButtonText("邀请相亲")
        } else if ("page_team_conversations" == comeFrom ||
                "page_team_members" == comeFrom ||
                "page_team_detail" == comeFrom ||
                "page_live_video_room" == comeFrom ||
                "page_live_love_room" == comeFrom ||
                "page_black_list" == comeFrom) {
            //team模块没有尚未加好友时，不显示点赞
            view!!.findViewById<LinearLayout>(R.id.doubleButtonLayout).visibility = VISIBLE
            setLeftButtonText(leftText)
            setRightButtonText("邀请相亲")
        } else if ("recommends" == comeFrom || "page_moment" == comeFrom || "float_view" == comeFrom) {
            //强制点赞
            view!!.findViewById<LinearLayout>(R.id.doubleButtonLayout).visibility = VISIBLE
            setFirstButtonText(null)
            if (currentMember!!.sex != targetMember!!.sex && !relation.is_friend && !relation.is_request && !relation.is_requested) {
                view!!.findViewById<Button>(R.id.leftButton).setBackgroundResource(R.drawable.mi_selector_btn_yellow)
                if (relation.is_like) {
                    setFirstButtonText("发消息")
                } else {
                    setFirstButtonText("点赞")
                }
            }
            setLeftButtonText(leftText)
            setRightButtonText("邀请相亲")
        } else {
            view!!.findViewById<LinearLayout>(R.id.doubleButtonLayout).visibility = VISIBLE
            setLeftButtonText(leftText)
            setRightButtonText("邀请相亲")
        }
        // All four buttons get the listener whether shown or not; the handler reads the text only
        // when clicked.
        val leftButton = view!!.findViewById<Button>(R.id.leftButton)
        setButtonClickListener(leftButton, listener)
        val rightButton = view!!.findViewById<Button>(R.id.rightButton)
        setButtonClickListener(rightButton, listener)
        val singleButton = view!!.findViewById<Button>(R.id.singleButton)
        setButtonClickListener(singleButton, listener)
        val firstButton = view!!.findViewById<Button>(R.id.firstButton)
        setButtonClickListener(firstButton, listener)

        return this
    }

    /**
     * Compares the trimmed text against each candidate in order, and the first match wins. Text
     * that matches none does nothing. Only the send-message action works without a listener; the
     * others call the listener, which may be null, and then count a stat.
     */
    private fun setButtonClickListener(button: Button, listener: OnClickButtonListener?) {
        button!!.setOnClickListener({
            val currText = button.text.toString().trim()
            if (currText == context.getString(R.string.daltavia_detail_send_msg)) {
                StatUtil.count(context, "click_send_message", "member_detail")
                CommonUtils.gotoConversation(context, targetMember?.id, "member_detail")
            } else if (currText == context.getString(R.string.daltavia_detail_send_gift_add_friend)) {
                listener?.createChatBySendGift()
                StatUtil.count(context, "click_send_gift_chat", "member_detail")
            } else if (currText == context.getString(R.string.daltavia_detail_video_invite)) {
                listener?.inviteVideoLive()
                StatUtil.count(context, "click_team_invite_video", "member_detail")
            } else if (currText == context.getString(R.string.daltavia_detail_like)) {
                listener?.pursue()
                StatUtil.count(context, "click_follow", "member_detail")
            } else if (currText == CommonUtils.fromHtml(context.getString(R.string.cupid_detail_chat_btn_text_free)).toString().trim()) {
                listener?.videoCall()
                StatUtil.count(context, "click_start_video", "member_detail")
            } else if (currText == CommonUtils.fromHtml(context.getString(R.string.cupid_detail_chat_btn_text, if (configuration != null) configuration!!.videoBiuniquePrices else 20)).toString().trim()) {
                listener?.videoCall()
                StatUtil.count(context, "click_start_video", "member_detail")
            } else if (currText == CommonUtils.fromHtml(context.getString(R.string.conversation_top_friend_accept, if (configuration != null) configuration!!.friend_request_rose_count else 20)).toString().trim()) {
                listener?.createChat(button)
                StatUtil.count(context, "click_request_friend", "member_detail")
            }
        })
    }

    /**
     * All three role checks throw when there is no current member, and the !! on the target throws
     * if it is null; setView only passes a non-null target.
     */
    private fun isCupidToCupid(targetMember: V2Member?): Boolean {
        if (currentMember == null) throw NullPointerException()
        return currentMember!!.isMatchmaker && targetMember!!.is_matchmaker
    }

    private fun isCupidToUser(targetMember: V2Member?): Boolean {
        if (currentMember == null) throw NullPointerException()
        return currentMember!!.isMatchmaker && !targetMember!!.is_matchmaker
    }

    private fun isUserToCupid(targetMember: V2Member?): Boolean {
        if (currentMember == null) throw NullPointerException()
        return !currentMember!!.isMatchmaker && targetMember!!.is_matchmaker
    }

    /**
     * Setters return this so they can be chained after setView.
     */
    fun setLayoutBackgroud(@DrawableRes resid: Int): DoubleButtonView {
        view!!.findViewById<RelativeLayout>(R.id.baseLayout).setBackgroundResource(resid)
        return this
    }

    fun setTopDivideVisibility(visibility: Int): DoubleButtonView {
        view!!.findViewById<View>(R.id.topDivide).visibility = visibility
        return this
    }

    /**
     * A null text hides the button, while an empty string still shows it.
     */
    fun setSingleButtonWithTheme(text: CharSequence?, @DrawableRes resid: Int): DoubleButtonView {
        view!!.findViewById<Button>(R.id.singleButton).text = text ?: ""
        view!!.findViewById<Button>(R.id.singleButton).setBackgroundResource(resid)
        view!!.findViewById<Button>(R.id.singleButton).visibility = if (text == null) View.GONE else View.VISIBLE
        return this
    }

    /**
     * The color is applied only when it is greater than 0, so the default of 0 keeps the current
     * color; a null text hides the button.
     */
    fun setLeftButtonText(text: CharSequence?, color: Int = 0): DoubleButtonView {
        view!!.findViewById<Button>(R.id.leftButton).text = text ?: ""
        if (color > 0) view!!.findViewById<Button>(R.id.leftButton).setTextColor(color)
        view!!.findViewById<Button>(R.id.leftButton).visibility = if (text == null) View.GONE else View.VISIBLE
        return this
    }

    fun setRightButtonText(text: CharSequence?, color: Int = 0): DoubleButtonView {
        view!!.findViewById<Button>(R.id.rightButton).text = text ?: ""
        if (color > 0) view!!.findViewById<Button>(R.id.rightButton).setTextColor(color)
        view!!.findViewById<Button>(R.id.rightButton).visibility = if (text == null) View.GONE else View.VISIBLE
        return this
    }

    fun setFirstButtonText(text: CharSequence?, color: Int = 0): DoubleButtonView {
        view!!.findViewById<Button>(R.id.firstButton).text = text ?: ""
        if (color > 0) view!!.findViewById<Button>(R.id.firstButton).setTextColor(color)
        view!!.findViewById<Button>(R.id.firstButton).visibility = if (text == null) View.GONE else View.VISIBLE
        return this
    }

    /**
     * Only the video room counts here; setView checks the love room on its own.
     */
    private fun isFromLiveVideo(pageFrom: String?): Boolean {
        return  "page_live_video_room" == pageFrom
    }

    /**
     * Callbacks the click handler invokes; sending a message needs none of them.
     */
    interface OnClickButtonListener {
        fun createChatBySendGift()
        fun createChat(button: Button)
        fun videoCall()
        fun pursue()
        fun inviteVideoLive()
    }
}
