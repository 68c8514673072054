/*
 * Shows one member's profile screen and lets the viewer chat, follow, send a gift, invite to a
 * live video, video-call, report or block that member. onCreate reads the target id and source
 * extras, then asks MemberDetailManager to load the target and the viewer. The manager answers
 * through the IMemberDetailUI notify* callbacks, and each one fills its own section. Actions that
 * change the relationship or profile (chat, follow, gift, report, block, returning from the photo
 * viewer) call getMemberInfo again, so the sections redraw from fresh data. clickPursue and the
 * block state collected along the way go back to the caller in onBackPressed.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.PopupMenu
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.elvavik.adapter.AvatarPhotoPagerAdapter
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.umeng.analytics.MobclickAgent
import com.daltavia.activity.module.ConversationRequestModule
import com.daltavia.activity.module.ReportModule
import com.daltavia.activity.module.VideoCallRequestModule
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.interfaces.IMemberDetailUI
import com.daltavia.model.ApiResult
import com.daltavia.model.MomentImage
import com.daltavia.model.V2Member
import com.daltavia.model.live.Gift
import com.daltavia.model.live.custom.CustomMsg
import com.daltavia.model.live.custom.CustomMsgType
import com.daltavia.presenter.MemberDetailManager
import com.daltavia.utils.NimLiveUtils
import com.daltavia.view.DoubleButtonView
import com.daltavia.view.EmptyDataView
import com.daltavia.view.SendGiftsView
import com.daltavia.view.adapter.MyGridViewAdapter

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_member_detail.*

import me.daltavia.R

class MemberDetailActivity : Activity(), IMemberDetailUI, View.OnClickListener {

    private val TAG = MemberDetailActivity::class.java.simpleName
    /**
     * Created in onCreate with this activity as both context and UI callback; every later refresh
     * goes through it, so it must not be used before onCreate.
     */
    var manager: MemberDetailManager? = null
    /**
     * Holds this activity once onCreate runs; the !! uses of it in listeners rely on that.
     */
    var context: Context? = null
    private var teamId: String? = null
    var videoRoomId: String? = null
    private var targetId: String? = null
    private var currentMember: CurrentMember? = null
    private var viewPagerAdapter: AvatarPhotoPagerAdapter? = null
    private var target: V2Member? = null
    /**
     * Backing list for the photo pager, rebuilt in place by notifyViewPager and handed to the
     * photo viewer as an ArrayList extra.
     */
    private val photoUrls = ArrayList<String>()

    /**
     * Screen that opened this one ("detail_from" extra); it picks the scene type in
     * inviteVideoLive and is passed to the button view and photo viewer.
     */
    private var comeFrom: String? = null
    private var actionFrom: String? = null
    /**
     * Set once the viewer has chatted, followed or sent a gift from here; reported to the caller
     * in onBackPressed so that screen can refresh.
     */
    private var clickPursue: Boolean = false
    /**
     * Kept so notifyViewPager can remove the previous listener before adding a new one; otherwise
     * each refresh would add another listener.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_member_detail)
        context = this
        manager = MemberDetailManager(this, this)
        currentMember = CurrentMember.mine(this)
        // After process death the id comes from onSaveInstanceState; on a first start the
        // launching intent must carry extras, or the !! throws.
        targetId = if (savedInstanceState != null)
            savedInstanceState.getString("target_id")
        else
            intent.extras!!.getString("target_id")
        comeFrom = intent.getStringExtra("detail_from")
        teamId = intent.getStringExtra("team_id")
        // Both setup calls can run; if a team id and a video room id are both present, the video
        // room call comes second and its setup is the one applied last.
        if (!TextUtils.isEmpty(teamId)) {
            giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.TEAM_CONVERSATION, SendGiftsView.GiftSceneType.VIDEO, teamId)
        }
        videoRoomId = intent.getStringExtra("video_room_id")
        if (!TextUtils.isEmpty(videoRoomId)) {
            giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.VIDEO_ROOM, SendGiftsView.GiftSceneType.VIDEO, videoRoomId)
        }
        actionFrom = intent.getStringExtra("action_from")
        // The two loads are independent; the notify* callbacks below run when the manager delivers
        // results.
        manager!!.getMemberInfo(targetId)
        manager!!.getMyInfo()
        StatUtil.viewPage(this, "member_detail")
        apiDataStat(context!!, "member_detail_page")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Saves the target id so onCreate can restore it without relying on the intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("target_id", targetId)
        super.onSaveInstanceState(outState)
    }

    override fun ontifyMemberChanged(member: V2Member) {
        target = member
    }

    /**
     * 204 is the request code used when opening the photo viewer, so only a RESULT_OK return from
     * there reloads the profile and copies its clickPursue flag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.i(TAG, "onActivityResult :: requestCode = $requestCode, resultCode = $resultCode")
        if (requestCode == 204 && resultCode == Activity.RESULT_OK) {
            manager!!.getMemberInfo(targetId)
            if (data != null && data.getBooleanExtra("clickPursue", false)) {
                clickPursue = true
            }
        }
    }

    override fun notifyTitleBar(member: V2Member) {
        barBackBtn.setOnClickListener(this)
        layout_right_image.setOnClickListener(this)
        // The overflow menu (report/block) is hidden when the viewer is looking at their own
        // profile.
        layout_right_image.visibility = if (member.id == currentMember!!.id) View.GONE else View.VISIBLE
    }

    /**
     * Rebuilds the pager list on each profile load: avatar first, then photos with status 0;
     * repeated calls reuse the same adapter and list.
     */
    override fun notifyViewPager(member: V2Member) {
        photoUrls.clear()
        // 头像
        if (member.avatar_status == 0 && !member.avatar_url.contains("/default/")) {
            photoUrls.add(member.avatar_url)
        } else if (member.avatar_status == 1) {
            photoUrls.add(member.avatar_url)
        }
        // 照片
        if (member.photos != null && member.photos.size > 0) {
            for (photo in member.photos) {
                if (photo.status == 0) {
                    photoUrls.add(photo.url)
                }
            }
        }

        // With nothing to show, a single "default" entry keeps the pager non-empty and the page
        // counter is hidden; the click handler below checks for this marker.
        if (photoUrls.size == 0) {
            photoUrls.add("default")
            photoPageLayout.visibility = View.GONE
        } else {
            photoPageLayout.visibility = View.VISIBLE
            // Only filled when empty, so a refresh keeps whatever page text onPageSelected last
            // wrote; e.g. avatar plus two photos first shows "1/3".
            if (photoPageText.text == null || photoPageText.text.isEmpty()) {
                photoPageText.text = "1/" + photoUrls.size
            }
        }
        // 最新图片适配
        if (viewPagerAdapter == null) {
            val dm = resources.displayMetrics
            val height = resources.getDimensionPixelSize(R.dimen.mi_user_top_image_height)
            viewPagerAdapter = AvatarPhotoPagerAdapter(this, photoUrls, dm.widthPixels, height)
            viewPager.adapter = viewPagerAdapter
        }
        viewPagerAdapter!!.setData(photoUrls)
        viewPagerAdapter!!.setClickListener(object : AvatarPhotoPagerAdapter.ViewPagerItemClickListener {
            override fun onItemClick(position: Int) {
                // Ignores clicks on the "default" marker page; real photos open the viewer at the
                // tapped position with request code 204.
                if (photoUrls.size > 0 && "default" != photoUrls[0]) {
                    val intent = Intent(context, BigPictureActivity::class.java)
                    intent.putExtra("targetId", targetId)
                    intent.putExtra("comeFrom", comeFrom)
                    intent.putExtra("videoRoomId", videoRoomId)
                    intent.putExtra("team_id", teamId)
                    intent.putStringArrayListExtra("photoUrls", photoUrls)
                    intent.putExtra("currentPosition", position)
                    startActivityForResult(intent, 204)
                    StatUtil.count(context, "click_photos", "member_detail")
                    apiDataStat(context!!, "click_photo@member_detail_page")
                }
            }
        })

        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                val pSize = photoUrls.size
                if (pSize > 0) {
                    // Page numbers are 1-based: selecting position 2 of 3 photos shows "3/3".
                    val text = "${position + 1}/$pSize"
                    photoPageText.text = text
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
        viewPager.addOnPageChangeListener(pageChangeListener!!)
        viewPagerAdapter!!.notifyDataSetChanged()
    }

    override fun notifyBaseInfo(member: V2Member) {
        baseInfoLayout.notifyBaseInfo(member)
    }

    /**
     * Starts hidden and shows the gift list only when the viewer is a matchmaker, the target is
     * not, the target's sex is 0 and the target has gift entries.
     */
    override fun notifySendGiftList(member: V2Member) {
        sendGiftList.visibility = View.GONE
        sendGiftListDivide.visibility = View.GONE
        if (currentMember!!.isMatchmaker && !member.is_matchmaker && member.sex == 0 && member.member_gift_list != null && member.member_gift_list.size > 0) {
            val members = ArrayList<V2Member>()
            var tempMember: V2Member
            for (memberGiftList in member.member_gift_list) {
                tempMember = memberGiftList.member
                // Writes the formatted rose count into each giver's rightDesc, changing the member
                // objects taken from the gift list.
                tempMember.rightDesc = CommonUtils.fromHtml(getString(R.string.send_gift_count, memberGiftList.rose_count))
                members.add(tempMember)
            }
            sendGiftList.addRecyclerList(members)
            sendGiftList.visibility = View.VISIBLE
            sendGiftListDivide.visibility = View.VISIBLE
        }
    }

    /**
     * Same visibility rule as the gift list minus the sex check; each record shows one partner
     * with its created_at time.
     */
    override fun notifyVideoLiveRecord(member: V2Member) {
        videoLiveRecord.visibility = View.GONE
        videoLiveRecordDivide.visibility = View.GONE
        if (currentMember!!.isMatchmaker && !member.is_matchmaker && member.blind_date_record != null && member.blind_date_record.size > 0) {
            val members = ArrayList<V2Member>()
            var v2Member: V2Member
            for (blindDateRecord in member.blind_date_record) {
                // Picks the record's female side when the target's sex is 0, otherwise the male
                // side.
                v2Member = if (member.sex == 0) blindDateRecord.female else blindDateRecord.male
                v2Member.rightDesc = blindDateRecord.created_at
                members.add(v2Member)
            }
            videoLiveRecord.addRecyclerList(members)
            videoLiveRecord.visibility = View.VISIBLE
            videoLiveRecordDivide.visibility = View.VISIBLE
        }
    }

    override fun notifyTags(member: V2Member) {
        tagsView.notifyTags(member)
    }

    override fun notifyMonologue(member: V2Member) {
        // Shows the monologue only when notNull accepts it and monologue_status is 0; any other
        // status hides the section.
        if (notNull(member.monologue) && member.monologue_status == 0) {
            monologueDivide.visibility = View.VISIBLE
            monologueView.visibility = View.VISIBLE
            monologueText.text = member.monologue
        } else {
            monologueDivide.visibility = View.GONE
            monologueView.visibility = View.GONE
        }
    }

    /**
     * Treats empty text and one fixed placeholder literal as no value.
     */
    private fun notNull(string: String?): Boolean {
        return (!TextUtils.isEmpty(string) && "保密" != string)
    }

    override fun notifySituation(member: V2Member) {
        situationView.notifySituation(member)
    }

    /**
     * This section is always visible; a missing proposal or empty content falls back to a default
     * string.
     */
    override fun notifyConditions(member: V2Member) {
        conditionsDivide.visibility = View.VISIBLE
        conditionsView.visibility = View.VISIBLE
        if (member.relationship_proposal != null
                && !TextUtils.isEmpty(member.relationship_proposal.content)) {
            conditionsText.text = member.relationship_proposal.content
        } else {
            conditionsText.setText(R.string.mi_info_partner_conditions_default)
        }
    }

    override fun notifyPhoneWechatAuth(member: V2Member) {
        val phone = member.phone
        // The section and divider start hidden and are shown only if at least one of the phone or
        // WeChat rows is visible.
        phoneWechatAuthDivide.visibility = View.GONE
        phoneWechatAuthView.visibility = View.GONE
        if (!member.phone_validate || TextUtils.isEmpty(phone)) {
            phoneAuthLayout.visibility = View.GONE
        } else {
            phoneAuthLayout.visibility = View.VISIBLE
            // Keeps the first three characters and everything from index 7 on, replacing the four
            // in between with asterisks.
            phoneNum.text = phone!!.substring(0, 3) + "****" + phone.substring(7)
        }
        // TODO WX认证
        wechatAuthLayout.visibility = View.GONE

        // WeChat is hidden just above, so in practice the phone row alone decides this.
        if (phoneAuthLayout.visibility == View.VISIBLE || wechatAuthLayout.visibility == View.VISIBLE) {
            phoneWechatAuthDivide.visibility = View.VISIBLE
            phoneWechatAuthView.visibility = View.VISIBLE
        }
    }

    override fun notifyJoinedTeam(member: V2Member) {
        joinedTeamView.notifyJoinedTeam(member)
    }

    override fun notifyReceivedGift(member: V2Member) {
        receivedGiftView.notifyReceivedGift(member)
    }

    override fun notifyReportView() {
        // Report link is hidden when the target is the viewer themself, compared by id.
        if (currentMember!!.id == targetId) {
            reportText.visibility = View.GONE
        } else {
            reportText.visibility = View.VISIBLE
        }
        reportText.text = CommonUtils.fromHtml(getString(R.string.member_detail_report_text))
        reportText.setOnClickListener(this)
    }

    /**
     * Wires each button action of DoubleButtonView to a manager call or helper module for this
     * member.
     */
    override fun notifyButtonView(member: V2Member) {
        buttonView.setView(member, comeFrom, object : DoubleButtonView.OnClickButtonListener {
            override fun createChat(button: Button) {
                manager!!.requestFriend(member.id, actionFrom, button)
            }

            override fun createChatBySendGift() {
                // Sending a gift is a way to start a chat; SendGiftChatListener handles success.
                giftSendAndEffectView.sendGift(member, SendGiftsView.GiftSceneType.VIDEO, true, SendGiftChatListener())
            }

            override fun pursue() {
                manager!!.clickFollow(member.id)
            }

            override fun inviteVideoLive() {
                var sceneType: String? = null
                // Team sources map to "team", live sources to "room"; any other source leaves the
                // scene type null.
                if ("page_team_conversations" == comeFrom
                        || "page_team_members" == comeFrom
                        || "page_team_detail" == comeFrom) {// 私密群
                    sceneType = "team"
                } else if ("live" == comeFrom || "page_live_video_room" == comeFrom) {// 直播间
                    sceneType = "room"
                }

                // Only the loading indicator reacts to this request; success and error have no
                // handling here.
                ConversationRequestModule(context, "member_detail").inviteIntoVideoLive(member, sceneType, videoRoomId,
                        object : ApiRequestCallBack<Any> {
                            override fun onStart() {
                                notifyLoading(View.VISIBLE)
                            }

                            override fun onEnd() {
                                notifyLoading(View.GONE)
                            }

                            override fun onSuccess(t: Any?) {

                            }

                            override fun onError(error: String?) {

                            }
                        })
            }

            override fun videoCall() {
                // The module reports when to show or hide loading; the boolean is mapped to view
                // visibility.
                VideoCallRequestModule(this@MemberDetailActivity.context).sendVideoCallInvite(member.id, "member_detail", object : VideoCallRequestModule.VideoCallLoadingEvent {
                    override fun setLoadingViewStatus(isShow: Boolean) {
                        notifyLoading(if (isShow) View.VISIBLE else View.GONE)
                    }
                })
            }
        })
    }

    /**
     * Refetches the profile so the buttons reflect the new relation, and marks the change for the
     * caller; the button argument is not used.
     */
    override fun notifyChatButtonChanged(button: Button?) {
        manager!!.getMemberInfo(targetId)
        clickPursue = true
    }

    override fun notifyPursueButtonChanged() {
        clickPursue = true
        manager!!.getMemberInfo(targetId)
    }

    /**
     * Starts hidden and shows an entry row only while the member is live.
     */
    override fun notifyLiveStatus(member: V2Member) {
        liveStatus.visibility = View.GONE
        liveStatusDivide.visibility = View.GONE
        if (member.live_status != null && member.live_status.is_live()) {
            liveStatus.visibility = View.VISIBLE
            liveStatusDivide.visibility = View.VISIBLE
            liveStatus.findViewById<ImageView>(R.id.arrow_right).visibility =
                View.VISIBLE
            liveStatus.findViewById<TextView>(R.id.right_text).text =
                "立即进入"
            liveStatus.findViewById<TextView>(R.id.right_text)
                .setTextColor(ContextCompat.getColor(this, R.color.daltavia_join_location_video))
            liveStatus.findViewById<TextView>(R.id.right_text).visibility =
                View.VISIBLE
            liveStatus.findViewById<TextView>(R.id.title).text =
                if (!TextUtils.isEmpty(member.live_status)) {
                    member.live_status.desc
                } else {
                    "直播中"
                }
            // Tapping the row opens the member's live or video room through NimLiveUtils.
            liveStatus.setOnClickListener {
                StatUtil.count(context, "click_enter_viedo_room", "member_detail")
                NimLiveUtils.startLiveOrVideoRoom(
                    this@MemberDetailActivity,
                    member.live_status!!
                )
            }
        }

    }

    /**
     * Shows the latest moment as an image grid when it has images, otherwise as text when it has
     * content; with neither, the header and divider are hidden.
     */
    override fun notifyMoment(member: V2Member) {
        var hasMoment = false
        if (member.moment != null) {
            // 动态
            if (member.moment!!.image!!.size > 0) {
                hasMoment = true
                // Copies the images into a new list for the grid adapter.
                val momentList = ArrayList<MomentImage>()
                for (i in 0 until member.moment!!.image.size) {
                    momentList.add(member.moment!!.image[i])
                }

                if (momentList.size > 0) {
                    // 动态Adapter
                    val adapter = MyGridViewAdapter(context)
                    adapter.setLoadCornerImg(true, member.id)
                    adapter.setList(momentList)
                    adapter.notifyDataSetChanged()
                    myGriView.adapter = adapter
                    myGriView.visibility = View.VISIBLE
                }

            } else if (!android.text.TextUtils.isEmpty(member.moment?.content)) {
                hasMoment = true
                momentLayout.visibility = View.VISIBLE
                momentText.text = member.moment?.content
                momentLayout.setOnClickListener { gotoMoment(member) }

            }
            // 隐藏和显示
            if (hasMoment) {
                momentDivide.visibility = View.VISIBLE
                moment.visibility = View.VISIBLE
                moment.setOnClickListener { gotoMoment(member) }
                moment.findViewById<ImageView>(R.id.arrow_right).visibility = View.VISIBLE
                moment.headerSecondTitle.visibility = View.VISIBLE
                // Header shows the moment count in parentheses, e.g. "(5)".
                moment.headerSecondTitle.text = "(${member.moment?.count})"
                moment.headerSecondTitle.setTextColor(ContextCompat.getColor(
                    context!!,
                    R.color.mi_text_gray_color
                ))
                moment.headerSecondTitle
                    .setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, resources
                            .getDimensionPixelSize(R.dimen.text_size_35px)
                            .toFloat()
                    )

            } else {
                momentDivide.visibility = View.GONE
                moment.visibility = View.GONE
            }

            // Puts focus on the back button after the moment views change.
            barBackBtn.requestFocus()
            barBackBtn.isFocusableInTouchMode = true
        }
    }

    override fun notifyLoading(visibility: Int) {
        loading.visibility = visibility
    }

    /**
     * Swaps the whole content area for the empty view; its button retries the same load.
     */
    override fun notifyEmptyDataView(isEmpty: Boolean) {
        if (isEmpty) {
            contentLayout.visibility = View.GONE
            emptyDataView.visibility = View.VISIBLE
            emptyDataView
                .setTextView(getString(R.string.mi_no_date))
                .setListener(object : EmptyDataView.OnClickButtonListener {
                    override fun onClick(view: View) {
                        manager!!.getMemberInfo(targetId)
                    }
                })

        } else {
            contentLayout.visibility = View.VISIBLE
            emptyDataView.visibility = View.GONE
        }
    }

    /**
     * Every stat event is tagged with the viewer's member id.
     */
    override fun apiDataStat(context: Context, actionName: String) {
        StatUtil.stat(context, actionName, currentMember!!.id)
    }

    /**
     * Handles the three views that register this activity as their click listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.barBackBtn -> onBackPressed()
            R.id.layout_right_image -> openPopupMenu()
            R.id.reportText -> {
                val reportModule = ReportModule(this)
                reportModule.showReportDialog(
                    targetId,
                    null,
                    2,
                    MyApiRequestCallBack()
                )
            }
        }
    }

    /**
     * Builds the overflow menu each time it opens, from the manager's current target: report (id
     * 1) plus either unblock (id 3) when the target is blocked or block (id 2) otherwise.
     */
    private fun openPopupMenu() {
        val targetMember = manager!!.targetMember
        val popup = PopupMenu(this, layout_right_image)
        val menu = popup.menu
        menu.add(0, 0x01, 0, "举报")
        if (targetMember != null && targetMember.member_relation != null
            && targetMember.member_relation.is_black()
        ) {
            menu.add(
                0,
                0x03,
                0,
                "取消拉黑"
            )
        } else {
            menu.add(
                0,
                0x02,
                0,
                "拉黑"
            )
        }
        // All three actions use MyApiRequestCallBack, so a successful action reloads the profile;
        // returning true marks the click as handled.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // 举报
                0x01 -> {
                    StatUtil.count(context, "click_report", "conversation_detail")
                    val reportModule1 = ReportModule(context!!)
                    reportModule1.showReportDialog(
                        targetId,
                        null,
                        2,
                        MyApiRequestCallBack()
                    )
                }
                // 拉黑
                0x02 -> {
                    StatUtil.count(context, "click_black", "conversation_detail")
                    val reportModule = ReportModule(context!!)
                    reportModule.showDefriendDialog(
                        ReportModule.BlackMode.BLACK,
                        targetId,
                        MyApiRequestCallBack()
                    )
                }
                // 移除拉黑
                0x03 -> {
                    StatUtil.count(context, "click_cancel_black", "conversation_detail")
                    val reportModule = ReportModule(context!!)
                    reportModule.showDefriendDialog(
                        ReportModule.BlackMode.REMOVE_BLACK,
                        targetId,
                        MyApiRequestCallBack()
                    )
                }
                else -> {
                }
            }
            true
        }
        popup.show()
    }

    private fun gotoMoment(member: V2Member?) {
        StatUtil.count(context, "click_member_moment", "member_detail")
        CommonUtils.gotoMemberMoment(context, member!!.id)
    }

    /**
     * Returns RESULT_OK with clickPursue, and with isRemoveBlack only when a relation is known;
     * isRemoveBlack is true when the target is currently not blocked.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("clickPursue", clickPursue)
        if (manager!!.targetMember?.member_relation != null) {
            intent.putExtra("isRemoveBlack", !manager!!.targetMember!!.member_relation.is_black())
        }
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    /**
     * Shared callback for report and block dialogs: toggles loading and reloads the profile on
     * success; errors are ignored.
     */
    private inner class MyApiRequestCallBack : ApiRequestCallBack<ApiResult> {

        override fun onStart() {
            notifyLoading(View.VISIBLE)
        }

        override fun onEnd() {
            notifyLoading(View.GONE)
        }

        override fun onSuccess(apiResult: ApiResult) {
            manager!!.getMemberInfo(targetId)
        }

        override fun onError(error: String) {}
    }

    /**
     * Handles the gift-to-chat flow from notifyButtonView.
     */
    private inner class SendGiftChatListener : SendGiftsView.SendGiftListener {

        override fun onViewOpened() {

        }

        /**
         * On success it toasts, marks the chat change and reloads via notifyChatButtonChanged,
         * then plays the gift effect for a rose message from the viewer to the target.
         */
        override fun onSuccess(targetMemberId: String, gift: Gift) {

            Toast.makeText(context, "成功申请加好友，去打个招呼吧", Toast.LENGTH_SHORT).show()

            notifyChatButtonChanged(null)

            val customMsg = CustomMsg(CustomMsgType.SEND_GIFT_ROSE)
            customMsg.gift = gift
            customMsg.account = currentMember!!.id
            customMsg.toAccount = targetMemberId
            giftSendAndEffectView.showGiftEffect(customMsg, true)


        }
    }
}
