/*
 * Shows a member's photos full screen in a swipeable pager with an "n/total" page counter, and
 * below them action buttons for chatting, following, sending a gift, inviting to a video live and
 * video calling that member. onCreate reads the photo list, target member id, team id and video
 * room id from the launching intent, and closes the screen at once when the photo list is null or
 * empty. The member's profile is fetched asynchronously to build the buttons. A successful friend
 * request, follow or gift triggers a refetch so the buttons are rebuilt from fresh data, and also
 * sets flags that onBackPressed turns into an OK result for the caller. A separate fetch of the
 * viewer's own profile can show an upload-avatar prompt, which is skipped when the date saved at
 * the last prompt counts as today.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.elvavik.UploadAvatarActivity
import com.elvavik.adapter.PhotoPagerAdapter
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.DateUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.elvavik.utils.StatusBarUtils
import com.elvavik.view.CustomDialog
import com.umeng.analytics.MobclickAgent
import com.daltavia.activity.module.ConversationRequestModule
import com.daltavia.activity.module.VideoCallRequestModule
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.FriendRequest
import com.daltavia.model.NewConversation
import com.daltavia.model.V2Member
import com.daltavia.model.live.Gift
import com.daltavia.model.live.custom.CustomMsg
import com.daltavia.model.live.custom.CustomMsgType
import com.daltavia.utils.AppUtils
import com.daltavia.view.DoubleButtonView
import com.daltavia.view.SendGiftsView

import kotlinx.android.synthetic.main.activity_big_picture.*

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BigPictureActivity : Activity() {
    private val TAG = MemberDetailActivity::class.java.simpleName
    /**
     * Set in onCreate. Every network callback checks it with AppUtils.contextExist before touching
     * views, so late responses after the screen is gone do nothing.
     */
    internal var context: Context? = null
    /**
     * Loaded in onCreate and force-unwrapped later in clickFollow, apiDataStat and the gift
     * listener, so those paths throw if it is still null.
     */
    private var currentMember: CurrentMember? = null
    /**
     * Set after a successful friend request, follow or gift. onBackPressed reads it and then
     * clears it.
     */
    private var buttonSateChanged: Boolean = false
    /**
     * Set only by a successful follow. It is reported to the caller through the "clickPursue"
     * result extra.
     */
    private var clickPursue: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_big_picture)
        StatusBarUtils.setLightStatusBar(this, Color.BLACK, false)

        context = this
        currentMember = CurrentMember.mine(this)

        val photoUrls = intent.getStringArrayListExtra("photoUrls")
        // A null or empty list means there is nothing to page through, so none of the setup runs
        // and the activity finishes.
        if (photoUrls != null && photoUrls.size != 0) {
            initTitleBar()
            initViewPager(photoUrls)
            getMemberInfo(intent.getStringExtra("targetId"))

            val teamId = intent.getStringExtra("team_id")
            // When both a team id and a video room id are present, both calls run, and the video
            // room call comes second.
            if (!TextUtils.isEmpty(teamId)) {
                giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.TEAM_CONVERSATION, SendGiftsView.GiftSceneType.VIDEO, teamId)
            }

            val videoRoomId = intent.getStringExtra("videoRoomId")
            if (!TextUtils.isEmpty(videoRoomId)) {
                giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.VIDEO_ROOM, SendGiftsView.GiftSceneType.VIDEO, videoRoomId)
            }

            getMyInfo()
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    private fun initTitleBar() {
        // Each view!! throws if the title bar has no inflated view.
        titleBar.view!!.findViewById<RelativeLayout>(R.id.titleLayout).setBackgroundResource(R.color.mi_bg_item_normal_color)
        titleBar.view!!.findViewById<View>(R.id.bottomDivide).visibility = View.GONE
        titleBar.view!!.findViewById<TextView>(R.id.middleTitle).setTextColor(ContextCompat.getColor(this, R.color.mi_text_white_color))

        titleBar.setLeftImg(R.drawable.daltavia_icon_left_arrow)
        titleBar.view!!.findViewById<ImageView>(R.id.leftImg).setOnClickListener { onBackPressed() }
    }

    /**
     * The counter is 1-based. With 5 photos, selecting index 2 shows "3/5".
     */
    private fun initViewPager(photoUrls: ArrayList<String>) {
        val mPagerAdapter = PhotoPagerAdapter(this, photoUrls, this)
        viewPager.adapter = mPagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                titleBar.setMiddleTitle((position + 1).toString() + "/" + photoUrls.size)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Setting currentItem to the page that is already current does not fire onPageSelected.
        // For that reason the counter is written directly here instead of relying on the listener.
        val position = intent.getIntExtra("currentPosition", 0)
        viewPager.currentItem = position
        titleBar.setMiddleTitle((position + 1).toString() + "/" + photoUrls.size)
    }

    /**
     * A null or empty id skips the request. A failed request is ignored, so the buttons simply
     * stay unbuilt.
     */
    private fun getMemberInfo(targetId: String?) {
        if (!TextUtils.isEmpty(targetId)) {
            MiApi.getInstance().getMemberInfo(targetId, "default", null).enqueue(object : Callback<V2Member> {

                override fun onResponse(call: Call<V2Member>, response: Response<V2Member>) {
                    // A successful response with a null body still reaches initButtonView, which
                    // receives null.
                    if (AppUtils.contextExist(context) && response.isSuccessful) {
                        val member = response.body()
                        initButtonView(member)
                    }
                }

                override fun onFailure(call: Call<V2Member>, t: Throwable) {

                }
            })
        }
    }

    /**
     * Called again on every refetch. setView rebuilds the buttons from the new member data, and
     * the listener captures this member and these intent extras.
     */
    private fun initButtonView(member: V2Member?) {
        val comeFrom = intent.getStringExtra("comeFrom")
        val videoRoomId = intent.getStringExtra("videoRoomId")
        buttonView.setLayoutBackgroud(R.color.mi_bg_item_normal_color).setTopDivideVisibility(View.GONE)
        buttonView.setView(member, comeFrom, object : DoubleButtonView.OnClickButtonListener {
            override fun createChat(button: Button) {
                requestFriend(member?.id, button)
            }

            override fun createChatBySendGift() {
                giftSendAndEffectView.sendGift(member, SendGiftsView.GiftSceneType.VIDEO, true, SendGiftChatListener())
            }

            override fun pursue() {
                clickFollow(member?.id)
            }

            override fun inviteVideoLive() {
                var sceneType: String? = null
                // Team pages map to "team" and live or live-room pages map to "room". Any other
                // comeFrom leaves sceneType null.
                if ("page_team_conversations" == comeFrom || "page_team_members" == comeFrom || "page_team_detail" == comeFrom) {
                    sceneType = "team"
                } else if ("live" == comeFrom || "page_live_video_room" == comeFrom) {
                    sceneType = "room"
                }
                val module = ConversationRequestModule(context, "page_big_picture")
                module.inviteIntoVideoLive(member, sceneType, videoRoomId, MyApiRequestCallBack())
            }

            override fun videoCall() {
                val module = VideoCallRequestModule(context)
                // The module decides when the loading view is shown or hidden through this
                // callback.
                module.sendVideoCallInvite(member?.id, "page_big_picture", object : VideoCallRequestModule.VideoCallLoadingEvent {
                    override fun setLoadingViewStatus(isShow: Boolean) {
                        if (isShow) {
                            loading.show()
                        } else {
                            loading.hide()
                        }
                    }
                })
            }
        })
    }

    /**
     * The loading view is shown before the request and hidden on both the success and failure
     * paths. It is hidden only if the context still exists.
     */
    internal fun requestFriend(targetId: String?, button: Button) {
        if (!TextUtils.isEmpty(targetId)) {
            loading.show()
            val source = FriendRequest.Source.DEFAULT.type
            MiApi.getInstance().inviteBecomeFriend(targetId, source).enqueue(object : Callback<FriendRequest> {

                override fun onResponse(call: Call<FriendRequest>, response: Response<FriendRequest>) {
                    if (AppUtils.contextExist(context)) {
                        loading.hide()
                        if (response.isSuccessful) {
                            val fridendRequest = response.body()
                            // A successful response with a null body does nothing further: no
                            // refresh, no navigation and no stat.
                            if (fridendRequest != null) {
                                notifyChatButtonChanged(button)
                                CommonUtils.gotoConversation(context, fridendRequest.conversation_id, "member_detail")
                                //发送申请
                                StatUtil.count(context, "click_request_friend_success", "page_big_picture")
                            }
                        } else {
                            // Non-success responses are passed to MiApi together with a stat key
                            // and a fallback string resource, which MiApi uses to build the
                            // message.
                            MiApi.makeTextWithCheckCode(context, "click_request_friend%page_big_picture", context!!.getString(R.string.video_call_send_invite_no_roses), response)
                        }
                    }
                }

                override fun onFailure(call: Call<FriendRequest>, t: Throwable) {
                    if (AppUtils.contextExist(context)) {
                        loading.hide()
                        MiApi.makeExceptionText(context, "请求失败", t)
                    }
                }
            })
        }
    }

    private fun notifyChatButtonChanged(button: Button?) {
        // Refetching the member makes initButtonView rebuild the buttons from the server's new
        // relationship state.
        getMemberInfo(intent.getStringExtra("targetId"))
        buttonSateChanged = true
    }

    internal fun clickFollow(targetId: String?) {
        if (!TextUtils.isEmpty(targetId)) {
            loading.show()
            // Sex 0 uses maleLike and any other value uses feLike. Both routes feed the same
            // success and error handlers.
            if (currentMember!!.sex == 0) {
                MiApi.getInstance().maleLike(targetId).enqueue(object : Callback<NewConversation> {
                    override fun onResponse(call: Call<NewConversation>, response: Response<NewConversation>) {
                        clickFollowSuccess(response)
                    }

                    override fun onFailure(call: Call<NewConversation>, t: Throwable) {
                        clickFollowError(t)
                    }
                })
            } else {
                MiApi.getInstance().feLike(targetId).enqueue(object : Callback<NewConversation> {
                    override fun onResponse(call: Call<NewConversation>, response: Response<NewConversation>) {
                        clickFollowSuccess(response)
                    }

                    override fun onFailure(call: Call<NewConversation>, t: Throwable) {
                        clickFollowError(t)
                    }
                })
            }
        }
    }

    private fun clickFollowSuccess(response: Response<NewConversation>) {
        // loading.hide runs before the success check, so the spinner is cleared whatever the
        // outcome.
        if (AppUtils.contextExist(context)) {
            loading.hide()
            if (response.isSuccessful) {
                val newConversation = response.body()
                //点击“关注”/“喜欢”
                if (newConversation != null) {
                    // Only a non-null body marks the follow as done. A successful empty response
                    // leaves the flags untouched.
                    notifyPursueButtonChanged()
                }
            } else {
                MiApi.makeText(context, response)
            }
        }
    }

    private fun clickFollowError(t: Throwable) {
        if (AppUtils.contextExist(context)) {
            loading.hide()
            MiApi.makeExceptionText(context, "请求失败", t)
        }
    }

    private fun notifyPursueButtonChanged() {
        // Both flags are set here, and the refetch then rebuilds the buttons.
        clickPursue = true
        buttonSateChanged = true
        getMemberInfo(intent.getStringExtra("targetId"))
    }

    /**
     * Runs independently of the member fetch. Its only effect is the possible upload-avatar
     * prompt, and failures are ignored.
     */
    fun getMyInfo() {
        val call = MiApi.getInstance().myInfo
        call.enqueue(object : Callback<V2Member> {
            override fun onResponse(call: Call<V2Member>, response: Response<V2Member>) {
                if (AppUtils.contextExist(context) && response.isSuccessful) {
                    val body = response.body()
                    showRecommendUploadAvatarDialog(body)
                }
            }

            override fun onFailure(call: Call<V2Member>, t: Throwable) {

            }
        })
    }

    private fun showRecommendUploadAvatarDialog(me: V2Member?) {
        val lastHintDateString = PrefUtils.getString(context, "prompt_upload_photo_date")
        val timeIsToday = DateUtils.isToday(lastHintDateString)

        // The prompt is shown only when the saved prompt date is not today, the profile is
        // non-null, and avatarIsPass is false.
        if (!timeIsToday && me != null) {
            if (!me.avatarIsPass()) {
                val mUploadAvatarDialog = CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, object : CustomDialog.CustomDialogCallback {

                    override fun onNegativeBtnClick(dialog: CustomDialog) {

                        apiDataStat(context, "ignore_upload@member_detail_page")
                    }

                    override fun onPositiveBtnClick(dialog: CustomDialog) {
                        val intent = Intent(context, UploadAvatarActivity::class.java)
                        startActivity(intent)

                        apiDataStat(context, "click_upload@member_detail_page")
                    }
                })
                mUploadAvatarDialog.textContent.setText(R.string.mi_not_upload_avatar_hint)
                mUploadAvatarDialog.btnNegative.setText(R.string.mi_still_alone)
                mUploadAvatarDialog.btnPositive.setText(R.string.mi_upload_avatar)
                mUploadAvatarDialog.showTitleImageRabbit()
                mUploadAvatarDialog.show()

                // The date is saved when the dialog is shown, not when it is dismissed. Both the
                // negative and the positive choice therefore count toward the daily check.
                PrefUtils.putString(context!!, "prompt_upload_photo_date", DateUtils.today())
            }
        }
    }

    private fun apiDataStat(context: Context?, actionName: String) {
        // Throws if currentMember is null, because the member id is force-unwrapped.
        StatUtil.stat(context, actionName, currentMember!!.id)
    }

    override fun onBackPressed() {
        // No result is set unless at least one flag is true. For example, if only
        // buttonSateChanged is true, the caller still receives clickPursue = true with RESULT_OK.
        if (clickPursue || buttonSateChanged) {
            val intent = Intent()
            clickPursue = clickPursue || buttonSateChanged
            intent.putExtra("clickPursue", clickPursue)
            setResult(Activity.RESULT_OK, intent)
        }
        // The flags are cleared before leaving, so a repeated back press does not report the same
        // change twice.
        clickPursue = false
        buttonSateChanged = false
        super.onBackPressed()
    }

    /**
     * Handles the result of the gift send started by createChatBySendGift. Opening the gift view
     * needs no action.
     */
    internal inner class SendGiftChatListener : SendGiftsView.SendGiftListener {
        override fun onViewOpened() {

        }

        override fun onSuccess(targetMemberId: String, gift: Gift) {
            //成功赠送礼物
            Toast.makeText(context, "成功申请加好友，去打个招呼吧", Toast.LENGTH_SHORT).show()
            // Passing null is allowed because notifyChatButtonChanged does not use the button. It
            // refetches the member and marks the state as changed.
            notifyChatButtonChanged(null)
            // The message names the viewer as sender and the target as receiver, so the gift
            // effect is played locally for this send.
            val customMsg = CustomMsg(CustomMsgType.SEND_GIFT_ROSE)
            customMsg.gift = gift
            customMsg.account = currentMember!!.id
            customMsg.toAccount = targetMemberId
            giftSendAndEffectView.showGiftEffect(customMsg, true)
        }
    }

    /**
     * Only drives the loading view around the video-live invite. Success and error need no
     * handling here.
     */
    internal inner class MyApiRequestCallBack : ApiRequestCallBack<Any> {

        override fun onStart() {
            loading.show()
        }

        override fun onEnd() {
            loading.hide()
        }

        override fun onSuccess(o: Any) {

        }

        override fun onError(error: String) {

        }
    }
}
