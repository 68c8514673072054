/*
 * Shows one video-room member's profile together with the actions the current user may take on
 * them. The order of calls matters: onCreate inflates the layout, works out whether the current
 * user is the room presenter and wires the fixed buttons. setData, which touches the inflated
 * views, must come after it; it stores the target, adjusts visibility and fetches the member, and
 * setDetail fills the header from that reply. Clicks either pass an action to the caller's
 * ButtonCallBack or open a popup menu whose role, mute, kick and report items call the API
 * themselves. Every handler reads the shared fields member, targetId, pageFrom, isMePresenter and
 * model.
 */
package com.daltavia.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.PopupMenu
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.elvavik.view.CustomDialog
import com.daltavia.activity.module.ConversationRequestModule
import com.daltavia.activity.module.ReportModule
import com.daltavia.interfaces.ActionType
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.interfaces.ButtonCallBack
import com.daltavia.model.ApiResult
import com.daltavia.model.V2Member
import com.daltavia.model.live.RoomRole
import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.AppUtils

import kotlinx.android.synthetic.main.yidui_live_dialog_manage_view.*

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * mContext is checked with AppUtils.contextExist in every network reply before views are touched.
 * A null videoRoom makes setData, setRole and markChatRoomTempMute return without doing anything.
 */
class VideoMemberManageDialog(
        val mContext: Context,
        val videoRoom: VideoRoom?,
        private val isMeManager: Boolean,
        private val callBack: ButtonCallBack<Any, Any>?)
    : AlertDialog(mContext), View.OnClickListener {
    /**
     * Set in onCreate; later reads use !!, so they assume onCreate has already run.
     */
    private var currentMember: CurrentMember? = null
    /**
     * True when the current member's id equals the room presenter's member_id. It gates the
     * mic-down button, the set-manager item and the kick and report-with-reasons paths.
     */
    private var isMePresenter: Boolean = false
    /**
     * Filled only after getMemberInfo succeeds. Until then it is null, and callback actions fired
     * earlier pass null as the member.
     */
    private var member: V2Member? = null
    /**
     * Passed as the stat label, and also required to be non-empty before the gift and @ actions
     * are forwarded.
     */
    private var pageFrom: String? = null
    /**
     * The id given to setData; mute and report use it directly, so they work even before member
     * has loaded.
     */
    internal var targetId: String? = null

    /**
     * Internal because KitoutRequestCallback logs under this tag too.
     */
    internal val TAG = VideoMemberManageDialog::class.java.simpleName

    private val BANNED_TIME_SEC: Long = 900
    private val BANNED_TIME_STR = "15分钟"

    /**
     * Only TEAM_VIDEO adds the manager and mute menu items, so setModel must run before the menu
     * is opened to change that.
     */
    private var model = Model.TEAM_VIDEO  // 默认是视频专属房展示,不是小队展示

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daltavia_live_dialog_manage_view)
        val window = window
        // Replaces the default window background so that only the layout's own drawables show.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        currentMember = CurrentMember.mine(context)
        val memberId = currentMember!!.id
        isMePresenter = isPresenter(memberId)
        // apply is used here only to log the computed flag.
        isMePresenter.apply {
            Logger.i(TAG, "onCreate :: isMePresenter = $this, isMeManager = $isMeManager")
        }
        init()
    }

    /**
     * Valid only after onCreate has set the content view.
     */
    fun getAtButton(): Button {
        return findViewById(R.id.daltavia_dialog_manage_at)
    }

    fun setModel(model: Model) {
        this.model = model
    }

    /**
     * Wires six fixed views to this dialog's onClick. The mic-down button and moreManage are wired
     * later in refreshView because whether they show depends on the target.
     */
    private fun init() {
        val chatView = findViewById<TextView>(R.id.daltavia_dialog_manage_chat)
        chatView.setOnClickListener(this)

        val liveView = findViewById<TextView>(R.id.daltavia_dialog_manage_live)
        liveView.setOnClickListener(this)

        val giftView = findViewById<Button>(R.id.daltavia_dialog_manage_gift)
        giftView.setOnClickListener(this)


        val atView = findViewById<Button>(R.id.daltavia_dialog_manage_at)
        atView.setOnClickListener(this)

        val closeView = findViewById<RelativeLayout>(R.id.daltavia_dialog_manage_close)
        closeView.setOnClickListener(this)

        val guardView = findViewById<TextView>(R.id.daltavia_dialog_manage_guard)
        guardView.setOnClickListener(this)
    }

    private fun isPresenter(id: String): Boolean {
        // An empty id, a null room or a room without a presenter member gives false; otherwise the
        // result is a plain string comparison with the presenter's member_id.
        return if (id.isEmpty()) false else videoRoom?.member != null && id == videoRoom.member.member_id
    }

    fun setData(targetId: String?, pageFrom: String?, actionFrom: String?) {
        val id = targetId ?: ""
        // A null or empty target or a missing room leaves the dialog unchanged and sends no
        // request.
        if (videoRoom == null || id.isEmpty()) {
            return
        }
        this.pageFrom = pageFrom
        this.targetId = targetId
        refreshView()
        progressBar.show()
        // The request names the "video_room" scene and this room's id. The spinner started just
        // before it is hidden in both callbacks.
        MiApi.getInstance().getMemberInfo(id, "video_room", videoRoom.room_id).enqueue(object : Callback<V2Member> {
            override fun onResponse(call: Call<V2Member>, response: Response<V2Member>) {
                if (AppUtils.contextExist(mContext)) {
                    progressBar.hide()
                    if (response.isSuccessful) {
                        // The body may be null; setDetail then returns early and the header stays
                        // empty.
                        member = response.body()
                        setDetail(response.body(), pageFrom, actionFrom)
                    } else {
                        MiApi.makeText(context, response)
                    }
                }
            }

            override fun onFailure(call: Call<V2Member>, t: Throwable) {
                if (AppUtils.contextExist(mContext)) {
                    progressBar.hide()
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }
        })
    }

    private fun refreshView() {

        // The mic-down button appears only for the presenter, and only when inVideoInvide finds
        // the target (non-null result).
        if (videoRoom?.inVideoInvide(targetId) != null && isMePresenter) {
            daltavia_dialog_manage_button.visibility = View.VISIBLE
            daltavia_dialog_manage_button.setOnClickListener(this@VideoMemberManageDialog)
        }

        // Viewing yourself hides every action area, including the mic-down button that the
        // previous step may have just shown.
        if (currentMember!!.id == targetId) {
            moreManage.visibility = View.GONE
            daltavia_dialog_manage_chat.visibility = View.GONE
            daltavia_dialog_manage_live.visibility = View.GONE
            daltavia_dialog_manage_divider.visibility = View.GONE
            daltavia_dialog_manage_bottom_layout.visibility = View.GONE

            daltavia_dialog_manage_button.visibility = View.GONE
        } else {
            // 更多管理的对话栏
            moreManage.visibility = View.VISIBLE
            moreManage.setOnClickListener(this@VideoMemberManageDialog)
        }
    }

    private fun setDetail(member: V2Member?, pageFrom: String?, actionFrom: String?) {
        if (member == null) {
            return
        }
        // The chat label offers free chat when the member accepts messages or the current user is
        // a matchmaker, otherwise the gift-chat wording; onClick repeats the first test to choose
        // the action.
        daltavia_dialog_manage_chat.text = if (member.canSendMessage() || currentMember!!.isMatchmaker) context.getString(R.string.daltavia_detail_free_chat) else context.getString(R.string.daltavia_dialog_manage_gift_chat)
        if (!TextUtils.isEmpty(member.avatar_url)) {
            ImageDownloader.getInstance().loadCirCle(context, daltavia_dialog_manage_avatar, member.avatar_url, R.drawable.daltavia_img_avatar_bg)
        }
        // Opens the member detail page only when there is a room, then counts the click and closes
        // this dialog.
        daltavia_dialog_manage_avatar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (videoRoom != null) {
                    CommonUtils.gotoMemberDetailWithPageId(context, member.id, pageFrom, null, videoRoom.room_id)
                    StatUtil.count(context, "click_member_detail", pageFrom)
                    dismiss()
                }
            }
        })

        daltavia_dialog_manage_name.text = if (TextUtils.isEmpty(member.nickname)) "" else member.nickname
        daltavia_dialog_manage_vip.visibility = if (member.vip) View.VISIBLE else View.GONE
        daltavia_dialog_manage_name.setTextColor(ContextCompat.getColor(context, if (member.vip) R.color.mi_text_red_color else R.color.mi_text_black_color))

        authLayout.visibility = if (member.is_matchmaker) View.VISIBLE else View.GONE
        // sex 0 picks the male resources here and in the sex badge below; any other value picks
        // the female ones.
        authIcon.setImageResource(if (member.sex == 0) R.drawable.daltavia_img_auth_male_cupid else R.drawable.daltavia_img_auth_female_cupid)

        daltavia_dialog_manage_sex_layout.setBackgroundResource(if (member.sex == 0) R.drawable.mi_shape_text_mark_age else R.drawable.mi_shape_text_pink_bg)
        daltavia_dialog_manage_sex.setImageResource(if (member.sex == 0) R.drawable.daltavia_img_live_male_icon else R.drawable.daltavia_img_live_female_icon)
        daltavia_dialog_manage_age.text = member.age.toString() + ""
        // height
        if (member.height == 0) {
            daltavia_dialog_manage_height.visibility = View.GONE
        } else {
            daltavia_dialog_manage_height.text = member.height.toString() + "cm"
        }
        // location
        if (TextUtils.isEmpty(member.location)) {
            daltavia_dialog_manage_province.visibility = View.GONE
        } else {
            daltavia_dialog_manage_province.text = member.location
        }
        // salary
        var salary = ""
        // A missing detail object leaves salary empty, so the income field is hidden.
        if (member.detail != null) {
            salary = member.detail.salary
        }
        // Shortens round figures: "5000" contains "000" but not "0000" and becomes "5K"; "10000"
        // becomes "1W"; "3000-5000" becomes "3K-5K". A value such as "500" stays unchanged. An
        // empty salary hides the field and sets its text to "".
        if (TextUtils.isEmpty(salary)) {
            daltavia_dialog_manage_income.visibility = View.GONE
        } else if (salary.contains("000") && !salary.contains("0000")) {
            salary = salary.replace("000", "K")
        } else if (salary.contains("0000")) {
            salary = salary.replace("0000", "W")
        }
        daltavia_dialog_manage_income.text = salary

        // xuanyan
        if (!TextUtils.isEmpty(member.monologue) && member.monologue_status == 0) {
            daltavia_dialog_manage_xuanyan_title.visibility = View.VISIBLE
            daltavia_dialog_manage_xuanyan.visibility = View.VISIBLE
            daltavia_dialog_manage_xuanyan.text = member.monologue
        } else {
            daltavia_dialog_manage_xuanyan_title.visibility = View.GONE
            daltavia_dialog_manage_xuanyan.visibility = View.GONE
        }

    }

    /**
     * Every handled view except moreManage closes the dialog at the end. The live-invite branch
     * may dismiss and return earlier.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.daltavia_dialog_manage_live -> {
                // 邀请上直播
                if (member != null) {
                    // Members rejected by allIsCupidOrSameSex get a toast and no invitation.
                    if (member!!.allIsCupidOrSameSex(context)) {
                        Toast.makeText(context, R.string.daltavia_live_toast_member_detail, Toast.LENGTH_SHORT).show()
                        dismiss()
                        return
                    }

                    if (videoRoom != null) {
                        if (!TextUtils.isEmpty(pageFrom)) {
                            StatUtil.count(context, "click_team_invite_video", pageFrom)
                        }
                        ConversationRequestModule(context, pageFrom)
                                .inviteIntoVideoLive(member, "team", videoRoom.room_id, InviteLiveListener())
                    }
                }

            }
            R.id.daltavia_dialog_manage_chat -> {
                // 发消息
                val titleChat = findViewById<TextView>(R.id.daltavia_dialog_manage_chat)
                // Members who accept messages get CHAT. Otherwise a non-matchmaker gets
                // GIVE_GIFT_CHAT and a matchmaker gets CHAT. The label text goes along as the
                // second argument.
                if (member?.canSendMessage() == true) {
                    callBack!!.onButton(ActionType.CHAT, titleChat.text, member, 0)
                } else {
                    if (!currentMember!!.isMatchmaker) {
                        callBack!!.onButton(ActionType.GIVE_GIFT_CHAT, titleChat.text, member, 0)
                    } else {
                        // 丘比特无法发起赠言环节
                        callBack!!.onButton(ActionType.CHAT, titleChat.text, member, 0)
                    }
                }
            }
            R.id.daltavia_dialog_manage_gift -> {
                // 送礼
                if (!TextUtils.isEmpty(pageFrom)) {
                    callBack!!.onButton(ActionType.GIVE_GIFT, null, member, 0)
                }
            }
            R.id.daltavia_dialog_manage_button -> {
                // 下麦
                callBack!!.onButton(ActionType.END, null, member, 0)
            }
            R.id.daltavia_dialog_manage_at -> {
                // @
                if (!TextUtils.isEmpty(pageFrom)) {
                    callBack!!.onButton(ActionType.AT, null, member, 0)
                }
            }
            R.id.daltavia_dialog_manage_guard -> {
                // Opens the member's gift list and counts the click; with no member loaded, it
                // only closes the dialog.
                if (member != null) {
                    CommonUtils.gotoGiftList(mContext, member?.id)
                    StatUtil.count(context, "click_guard", pageFrom)
                }
            }
            R.id.moreManage -> {
                openPopupMenu()
            }
        }
        if (view.id != R.id.moreManage) {
            dismiss()
        }
    }

    /**
     * Used by the report dialogs. The spinner shows for the request's duration; success closes
     * this dialog, while an error leaves it open with no message.
     */
    inner class MyApiRequestCallBack : ApiRequestCallBack<ApiResult> {
        override fun onStart() {
            progressBar.show()
        }

        override fun onEnd() {
            progressBar.hide()
        }

        override fun onSuccess(response: ApiResult) {
            dismiss()
        }

        override fun onError(error: String) {

        }
    }

    /**
     * onEnd checks isShowing because onClick usually closes the dialog before the invite finishes.
     */
    private inner class InviteLiveListener : ApiRequestCallBack<Any> {
        override fun onStart() {
            progressBar.show()
        }

        override fun onEnd() {
            progressBar.hide()
            if (isShowing) {
                dismiss()
            }
        }

        override fun onSuccess(response: Any) {

        }

        override fun onError(error: String) {

        }
    }

    /**
     * Role and status strings sent to setVideoRoomRole by menu item 1.
     */
    private val MANAGER = "manager"
    private val NORMAL = "normal"
    private val CANCEL = "cancel"

    /**
     * 标记是设为管理还是取消管理
     */
    private fun openPopupMenu() {

        // A target that is already a manager yields CANCEL, and anything else yields NORMAL; both
        // the label and item 1's request follow this value.
        val status = if (member?.is_video_room_manager == true) {
            RoomRole.Status.CANCEL
        } else {
            RoomRole.Status.NORMAL
        }
        Logger.i(TAG, "openPopupMenu :: status = " + status)
        val popupMenu = PopupMenu(context, moreManage)
        val menu: Menu = popupMenu.menu
        // Read from the member's current room role, so the label and item 2's branch always agree.
        val gagText = if (member?.video_room_role?.is_gag == true) "取消禁言" else "禁言"
        if (isMePresenter && model == Model.TEAM_VIDEO) {
            menu.add(0, 1, 0, if (status == RoomRole.Status.CANCEL) "取消管理" else "设为管理")
            menu.add(0, 2, 0, gagText)

        } else {       // 添加禁言    如果不是视频专属房(model == Model.VIDEO)就不显示
            // 不是管理员无法禁言  设为管理员的页面不能禁言
            if (status != RoomRole.Status.CANCEL && (member == null || !isPresenter(member!!.id))) {
                if (isMeManager && model == Model.TEAM_VIDEO) {
                    menu.add(0, 2, 0, gagText)      // 禁言为团长和管理都能操作,若之前已经禁言,则改为取消禁言
                }
            }
        }
        if (isMePresenter) {
            menu.add(0, 3, 0, "踢出房间")
        }

        menu.add(0, 4, 0, "举报")

        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> {
                    // Sends role "manager" with status "normal" for a non-manager and "cancel" for
                    // an existing manager.
                    setRole(MANAGER, if (status != RoomRole.Status.CANCEL) NORMAL else CANCEL)
                }
                2 ->
                    // 这里要判断一下是取消禁言还是禁言
                    if (member?.video_room_role?.is_gag == true) {  // 说明目前处于禁言状态,则取消禁言
                        // A length of 0 lifts the mute; a new mute instead takes its length from
                        // the GagDialog choice.
                        markChatRoomTempMute(targetId, true, 0)
                    } else {
                        GagDialog(context, object : GagDialog.ClickGagCallBack {
                            override fun clickGag(length: Int) {
                                markChatRoomTempMute(targetId, true, length)
                            }
                        }).show()
                    }
                3 -> {
                    kitout()  // 踢出房间
                }
                4 -> {
                    // A presenter gets the room report dialog, with two preset reasons and the
                    // room's chat_room_id; anyone else gets the generic report dialog.
                    if (isMePresenter) {
                        val reasons = ArrayList<String>(2)
                        reasons.add("性别与真人不符")
                        reasons.add("头像与真人不符")
                        ReportModule(mContext)
                                .showVideoLiveReportDialog(targetId, videoRoom!!.chat_room_id, reasons, 3, MyApiRequestCallBack())
                    } else {

                        ReportModule(mContext)
                                .showReportDialog(targetId, null, 2, MyApiRequestCallBack())
                    }
                }
            }
            // Returning true marks the menu click as handled.
            return@setOnMenuItemClickListener true
        }
        popupMenu.show()
    }

    internal fun setRole(role: String, status: String) {
        // Does nothing if the room or member is missing.
        if (videoRoom == null || member == null) {
            return
        }
        Logger.i(TAG, "setRole :: room_id = " + videoRoom.room_id + "member_id = " + member?.id + "role = " + role + ", status = " + status)
        progressBar.show()
        MiApi.getInstance().setVideoRoomRole(videoRoom.room_id, member!!.id, role, status).enqueue(object : Callback<RoomRole> {
            override fun onResponse(call: Call<RoomRole>, response: Response<RoomRole>) {
                if (AppUtils.contextExist(mContext)) {
                    progressBar.hide()
                    if (response.isSuccessful) {
                        Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show()
                        dismiss()
                        // Passes the returned RoomRole to the caller so it can update its own
                        // state after the dialog closes.
                        callBack?.onButton(ActionType.ADMIN_SETTING, response.body(), member, 0)
                    } else {
                        MiApi.makeText(context, response)
                    }
                }
            }

            override fun onFailure(call: Call<RoomRole>, t: Throwable) {
                if (AppUtils.contextExist(mContext)) {
                    progressBar.hide()
                    MiApi.makeExceptionText(context, "设置失败", t)
                }
            }
        })
    }

    /**
     * 禁言或取消禁言, length 为 0 时取消禁言
     */
    internal fun markChatRoomTempMute(targetId: String?, dismiss: Boolean, length: Int) {
        if (videoRoom == null || TextUtils.isEmpty(targetId)) {
            return
        }
        progressBar.show()
        MiApi.getInstance().gagFromVideoRoom(videoRoom.room_id, targetId, length).enqueue(object : Callback<RoomRole> {
            override fun onResponse(call: Call<RoomRole>?, response: Response<RoomRole>) {
                if (AppUtils.contextExist(mContext)) {
                    progressBar.hide()
                    if (response.isSuccessful) {
                        // A null body shows a generic success message; otherwise the message
                        // follows the returned is_gag value.
                        Toast.makeText(mContext, if (response.body() == null) "成功" else if (response.body()!!.is_gag) "已禁言" else "已取消禁言", Toast.LENGTH_SHORT).show()
                    } else {
                        MiApi.makeErrorText(context, response)
                    }
                }
            }

            override fun onFailure(call: Call<RoomRole>?, t: Throwable?) {
                if (AppUtils.contextExist(mContext)) {
                    progressBar.hide()
                    MiApi.makeExceptionText(context, "请求失败:", t)
                    if (dismiss) {
                        dismiss()
                    }
                }
            }
        })
    }

    /**
     * KitoutRequestCallback later reaches kitoutResult through this wrapper's dialog property.
     */
    private fun kitout() {
        val dialog = CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, KitoutDialogCallback(this))
        dialog.textContent.text = "确定踢出房间吗？"
        dialog.btnNegative.text = "取消"
        dialog.btnPositive.text = "确认"
    }

    /**
     * Called for success, failure code and exception alike. It shows the given text and closes the
     * dialog only while the context still exists.
     */
    internal fun kitoutResult(result: String?) {
        if (AppUtils.contextExist(mContext)) {
            Toast.makeText(context, result, Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }

    /**
     * The chosen value changes only which popup menu items appear: VIDEO drops the manager and
     * mute items, leaving kick and report.
     */
    enum class Model {
        VIDEO, TEAM_VIDEO
    }
}
