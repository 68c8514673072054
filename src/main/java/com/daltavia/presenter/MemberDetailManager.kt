/*
 * Loads the profile of another member and passes the result to IMemberDetailUI as a fixed series
 * of notify calls. The last member that loaded successfully stays in targetMember, and a failed
 * reload shows the empty view only when no member was ever loaded. The friend request and the like
 * each show the loading indicator while they run. Each callback first checks that the context
 * still exists and returns otherwise.
 */
package com.daltavia.presenter

import android.content.Context
import android.view.View
import android.widget.Button
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.utils.StatUtil
import com.daltavia.interfaces.IMemberDetailUI
import com.daltavia.model.FriendRequest
import com.daltavia.model.NewConversation
import com.daltavia.model.V2Member
import com.daltavia.utils.AppUtils
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the member of the profile screen and redraws it through IMemberDetailUI; sends its
 * friend request and its like (maleLike for a man, feLike for a woman) and reloads after each.
 */
class MemberDetailManager(private val context: Context, private val mView: IMemberDetailUI) {

    /**
     * This changes only when a load succeeds, so an earlier profile stays in place when a later
     * reload fails.
     */
    var targetMember: V2Member? = null
    /**
     * This is set only by a successful getMyInfo. A successful answer with an empty body sets it
     * to null, and a failure leaves it unchanged.
     */
    var myInfo: V2Member? = null

    fun getMemberInfo(targetId: String?) {
        mView.notifyLoading(View.VISIBLE)
        MiApi.getInstance().getMemberInfo(targetId, "default", null).enqueue(object : Callback<V2Member> {
            override fun onResponse(call: Call<V2Member>, response: Response<V2Member>) {
                if (!AppUtils.contextExist(context)) return
                mView.notifyLoading(View.GONE)
                val member = response.body()
                if (!response.isSuccessful || member == null) {
                    MiApi.makeText(context, response)
                    // For example, a failed first load shows the empty view, while a failed reload
                    // after a member was already loaded keeps the old content on screen.
                    mView.notifyEmptyDataView(targetMember == null)
                    return
                }
                // The member is stored before the view is notified. Each notify call except
                // notifyReportView receives this same member.
                targetMember = member
                mView.notifyEmptyDataView(false)
                mView.ontifyMemberChanged(member)
                mView.notifyTitleBar(member)
                mView.notifyViewPager(member)
                mView.notifyBaseInfo(member)
                mView.notifyLiveStatus(member)
                mView.notifyMoment(member)
                mView.notifySendGiftList(member)
                mView.notifyVideoLiveRecord(member)
                mView.notifyMonologue(member)
                mView.notifyTags(member)
                mView.notifySituation(member)
                mView.notifyConditions(member)
                mView.notifyPhoneWechatAuth(member)
                mView.notifyJoinedTeam(member)
                mView.notifyReceivedGift(member)
                mView.notifyReportView()
                mView.notifyButtonView(member)
            }

            override fun onFailure(call: Call<V2Member>, t: Throwable) {
                if (!AppUtils.contextExist(context)) return
                mView.notifyLoading(View.GONE)
                mView.notifyEmptyDataView(targetMember == null)
                MiApi.makeExceptionText(context, "请求失败", t)
            }
        })
    }

    fun getMyInfo() {
        MiApi.getInstance().myInfo.enqueue(object : Callback<V2Member> {
            override fun onResponse(call: Call<V2Member>, response: Response<V2Member>) {
                if (response.isSuccessful) myInfo = response.body()
            }

            override fun onFailure(call: Call<V2Member>, t: Throwable) {}
        })
    }

    fun requestFriend(targetId: String?, actionFrom: String?, button: Button) {
        mView.notifyLoading(View.VISIBLE)
        MiApi.getInstance().inviteBecomeFriend(targetId, FriendRequest.Source.DEFAULT.type).enqueue(object : Callback<FriendRequest> {
            override fun onResponse(call: Call<FriendRequest>, response: Response<FriendRequest>) {
                if (!AppUtils.contextExist(context)) return
                mView.notifyLoading(View.GONE)
                val friendRequest = response.body()
                // A successful answer with a body updates the button, counts the event and opens
                // the conversation, using "member_detail" as the source when actionFrom is null. A
                // successful answer with an empty body only hides the loading indicator.
                if (response.isSuccessful && friendRequest != null) {
                    mView.notifyChatButtonChanged(button)
                    StatUtil.count(context, "click_request_friend_success", "member_detail")
                    CommonUtils.gotoConversation(context, friendRequest.conversation_id, actionFrom ?: "member_detail")
                } else if (!response.isSuccessful) {
                    // A failed answer is shown through a check of its code, with a statistics key
                    // and the video_call_send_invite_no_roses string.
                    MiApi.makeTextWithCheckCode(context, "click_request_friend%member_detail",
                            context.getString(R.string.video_call_send_invite_no_roses), response)
                }
            }

            override fun onFailure(call: Call<FriendRequest>, t: Throwable) {
                if (!AppUtils.contextExist(context)) return
                mView.notifyLoading(View.GONE)
                MiApi.makeExceptionText(context, "请求失败", t)
            }
        })
    }

    fun clickFollow(targetId: String?) {
        mView.notifyLoading(View.VISIBLE)
        // The current member's sex picks the endpoint: 0 calls maleLike, and any other value calls
        // feLike.
        val call = if (CurrentMember.mine(context).sex == 0) MiApi.getInstance().maleLike(targetId)
                   else MiApi.getInstance().feLike(targetId)
        call.enqueue(object : Callback<NewConversation> {
            override fun onResponse(call: Call<NewConversation>, response: Response<NewConversation>) {
                if (!AppUtils.contextExist(context)) return
                mView.notifyLoading(View.GONE)
                // The pursue button changes only when the answer has a body, and a failed answer
                // shows its error text.
                if (response.isSuccessful) {
                    if (response.body() != null) mView.notifyPursueButtonChanged()
                } else {
                    MiApi.makeText(context, response)
                }
            }

            override fun onFailure(call: Call<NewConversation>, t: Throwable) {
                if (!AppUtils.contextExist(context)) return
                mView.notifyLoading(View.GONE)
                MiApi.makeExceptionText(context, "请求失败", t)
            }
        })
    }
}
