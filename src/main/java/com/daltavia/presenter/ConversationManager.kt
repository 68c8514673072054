/*
 * Drives a conversation screen by sending network requests through MiApi and pushing the results
 * into an IConversationUI. fetchConversation loads the conversation, and notifyConversation stores
 * it (only if it carries target_conversation) and sends it to every view section. loadHistoryMsgs
 * and sendMsg then use the stored id, so both do nothing until a conversation has been loaded.
 * Three boolean flags block repeat taps while a request is in flight, and each is cleared only by
 * its matching callback. Most callbacks check AppUtils.contextExist before touching the UI, and
 * some paths cast the context to Activity or ConversationActivity2.
 */
package com.daltavia.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.MiscUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.elvavik.view.CustomDialog
import com.daltavia.activity.ConversationActivity2
import com.daltavia.activity.TeamConversationActivity
import com.daltavia.activity.VideoRingActivity
import com.daltavia.interfaces.IConversationUI
import com.daltavia.interfaces.VideoCallMode
import com.daltavia.model.Friend
import com.daltavia.model.Msg
import com.daltavia.model.NewConversation
import com.daltavia.model.TeamJoin
import com.daltavia.model.V2Member
import com.daltavia.model.live.VideoCall
import com.daltavia.utils.AppUtils
import com.daltavia.utils.NimLiveUtils
import java.io.File
import java.util.Arrays
import me.daltavia.R
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * mView receives every UI update. The context must be an Activity for the CLOSE_CHAT path of
 * switchChats and a ConversationActivity2 for a successful sendMsg or conversationAnswer, or those
 * casts throw.
 */
class ConversationManager(private val mView: IConversationUI, private val context: Context) {

    private val TAG = ConversationActivity2::class.java.simpleName

    /**
     * Read once at construction; its id is sent as the acting member in the send, answer, invite,
     * team and history calls.
     */
    private val currentMember = CurrentMember.mine(context)
    /**
     * Set only through notifyConversation and stays null until a response carrying
     * target_conversation arrives; its id takes precedence over the argument in fetchConversation.
     */
    var conversation: NewConversation? = null
    /**
     * Filled by fetchMyInfo; a failed or empty response keeps the previous value.
     */
    var myInfo: V2Member? = null
    /**
     * False while a switchChats request is outstanding; new calls are ignored until a callback
     * resets it.
     */
    private var switchChatsEnd = true
    private var videoCallInviteEnd = true
    /**
     * Shared by sendMsg and conversationAnswer, so only one request from either can be outstanding
     * at a time.
     */
    private var sendMsgEnd = true
    /**
     * Kept so that a dialog already showing is not built again.
     */
    private var cancelFriendsDialog: CustomDialog? = null

    /**
     * Returns at once when nothing is stored and the id is null or 0. detailInfo goes straight to
     * the API. isInit marks a first load: it shows the loader, loads the newest history page on
     * success, and afterwards asks the view for its empty-state check.
     */
    fun fetchConversation(conversationId: Int?, detailInfo: Boolean, isInit: Boolean) {
        Logger.i(TAG, "fetchConversation :: conversation = $conversation, conversationId = $conversationId, isInit = $isInit")
        if (conversation == null && (conversationId == null || conversationId == 0)) {
            return
        }

        if (isInit) {
            mView.notifyLoading(View.VISIBLE)
        }

        // The stored conversation's id wins over the argument. Passing null after a load
        // therefore refetches the current conversation, as the error and unfriend paths do.
        MiApi.getInstance().fetchChatWithId(conversation?.id
                ?: conversationId ?: throw NullPointerException(), detailInfo).enqueue(object : Callback<NewConversation?> {

            override fun onResponse(call: Call<NewConversation?>?, response: Response<NewConversation?>?) {
                if (AppUtils.contextExist(context)) {
                    if (response?.isSuccessful == true && response.body() != null) {
                        Logger.i(TAG, "fetchConversation :: onResponse :: isInit = $isInit, conversation = ${response.body()?.toJson(false)}")
                        // On a first load the loader is not hidden here; the loadHistoryMsgs
                        // callback hides it.
                        notifyConversation(response.body())
                        if (isInit) {
                            loadHistoryMsgs(0)
                        }
                    } else {
                        mView.notifyLoading(View.GONE)
                    }

                    // The view gets the stored conversation, which is still null on a first load
                    // if the response failed or lacked target_conversation.
                    if (isInit) {
                        mView.notifyEmptyDataView(conversation)
                    }
                }
            }

            override fun onFailure(call: Call<NewConversation?>?, t: Throwable?) {
                Logger.i(TAG, "fetchConversation :: onFailure :: isInit = $isInit, message = ${t?.message}")
                mView.notifyLoading(View.GONE)
                if (AppUtils.contextExist(context) && isInit) {
                    mView.notifyEmptyDataView(conversation)
                }
            }
        })
    }

    /**
     * Sends the stored conversation to six view sections. Because conversation is a mutable
     * property, Kotlin cannot smart-cast it after the null check, and the elvis throws satisfy the
     * type checker.
     */
    private fun notifyViewSetChanged() {
        if (conversation != null) {
            mView.notifyTitleBar(conversation ?: throw NullPointerException())
            mView.notifyRecyclerView(conversation ?: throw NullPointerException())
            mView.notifyTopFloatView(conversation ?: throw NullPointerException())
            mView.notifyInviteVideoCallBtn(conversation ?: throw NullPointerException())
            mView.notifyMsgInputLayout(conversation ?: throw NullPointerException())
            mView.notifyAdapterConversation(conversation ?: throw NullPointerException())
        }
    }

    /**
     * An id of 0, or a switch already in flight, is ignored. On success, CLOSE_CHAT returns
     * RESULT_OK to the caller with remove=true and the id, then finishes the activity. Any other
     * action refreshes the screen with the returned conversation.
     */
    fun switchChats(id: Int, action: NewConversation.Action) {
        if (id == 0 || !switchChatsEnd) {
            return
        }
        switchChatsEnd = false
        mView.notifyLoading(View.VISIBLE)
        MiApi.getInstance().switchChats(id, action.value).enqueue(object : Callback<NewConversation?> {

            override fun onResponse(call: Call<NewConversation?>?, response: Response<NewConversation?>?) {
                // The guard and the loader are reset before the context check, so a destroyed
                // screen does not leave the flag stuck at false.
                switchChatsEnd = true
                mView.notifyLoading(View.GONE)
                if (AppUtils.contextExist(context)) {
                    if (response?.isSuccessful == true) {
                        if (NewConversation.Action.CLOSE_CHAT == action) {
                            val intent = Intent()
                            intent.putExtra("remove", true)
                            intent.putExtra("conversationId", id)
                            (context as Activity).setResult(Activity.RESULT_OK, intent)
                            (context as Activity).finish()
                        } else {
                            if (response.body() != null) {
                                notifyConversation(response.body())
                            }
                        }
                    } else {
                        // An unsuccessful response is passed with this action tag to
                        // makeTextBuyVip, which decides what to show.
                        val actionFrom = "click_free_chat%conversation_detail"
                        MiApi.makeTextBuyVip(context, actionFrom, null, response)
                    }
                }
            }

            override fun onFailure(call: Call<NewConversation?>?, t: Throwable?) {
                switchChatsEnd = true
                mView.notifyLoading(View.GONE)
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }
        })
    }


    /**
     * The checks run in order: prohibition, video permission, network, then NIM login. If NIM is
     * not logged in, the method shows the status, starts doLiveLogin and does not retry, so the
     * user must tap again. A request is sent only for a non-empty targetId while no other invite
     * is in flight.
     */
    fun sendVideoCallInvite(targetId: String?) {
        if (NimLiveUtils.isProhibitVideoCallInvite(context, true, targetId)) {
            return
        }

        if (!AppUtils.hasVideoPermission(context, null)) {
            return
        }

        if (!MiscUtils.checkNet(context)) {
            Toast.makeText(context, "网络连接中断，请检查网络状态", Toast.LENGTH_SHORT).show()
        } else if (NIMClient.getStatus() !== StatusCode.LOGINED) {
            Toast.makeText(context, "通信连接失败，请稍后再试，${NIMClient.getStatus()}", Toast.LENGTH_SHORT).show()
            NimLiveUtils.doLiveLogin(context)
        } else if (!TextUtils.isEmpty(targetId) && videoCallInviteEnd) {
            videoCallInviteEnd = false
            mView.notifyLoading(View.VISIBLE)
            MiApi.getInstance().sendVideoCallInvite(currentMember.id, targetId)
                    .enqueue(object : Callback<VideoCall> {
                        override fun onResponse(call: Call<VideoCall>?, response: Response<VideoCall>?) {
                            videoCallInviteEnd = true
                            mView.notifyLoading(View.GONE)
                            if (AppUtils.contextExist(context)) {
                                if (response?.isSuccessful == true) {
                                    val videoCall = response.body()
                                    if (videoCall != null) {
                                        // Only BUSY shows a toast. Any other status opens
                                        // VideoRingActivity in SEND_CALL mode with the VideoCall
                                        // as an extra. FLAG_ACTIVITY_NEW_TASK lets startActivity
                                        // work even when the context is not an Activity.
                                        if (VideoCall.Status.BUSY == videoCall.status) {
                                            Toast.makeText(context, R.string.video_call_send_invite_busy, Toast.LENGTH_SHORT).show()
                                        } else {
                                            val intent = Intent(context, VideoRingActivity::class.java)
                                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
                                            intent.putExtra("videoCallMode", VideoCallMode.SEND_CALL)
                                            intent.putExtra("videoCall", videoCall)
                                            context.startActivity(intent)
                                        }
                                    } else {
                                        Toast.makeText(context, "请求失败, 获取数据为空", Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    // An unsuccessful response goes to makeTextWithCheckCode with
                                    // this action tag and the no-roses string as its message.
                                    val action = "click_cupid_video_invite%conversation_detail"
                                    MiApi.makeTextWithCheckCode(context, action,
                                            context.getString(R.string.video_call_send_invite_no_roses), response)
                                }
                            }
                        }

                        override fun onFailure(call: Call<VideoCall>?, t: Throwable?) {
                            videoCallInviteEnd = true
                            mView.notifyLoading(View.GONE)
                            if (AppUtils.contextExist(context)) {
                                MiApi.makeExceptionText(context, "请求失败", t)
                            }
                        }
                    })
        }
    }


    /**
     * Builds a single meta[content] part. A file takes precedence over text, and text is sent as a
     * plain form field. If both are missing or the text is empty, the method shows a toast and
     * returns. The request is sent only when no send is in flight and a conversation is loaded.
     */
    fun sendMsg(type: Msg.Type, meta: File?, content: String?) {
        Logger.i(TAG, "sendMsg :: type = $type file = $meta, content = $content")

        var metaPart: MultipartBody.Part? = null
        if (meta != null) {
            // The file body is labelled multipart/form-data whatever the file's real type.
            val surveyBody = RequestBody.create(MediaType.parse("multipart/form-data"), meta)
            metaPart = MultipartBody.Part.createFormData("meta[content]", meta.name, surveyBody)
        } else if (!TextUtils.isEmpty(content)) {
            metaPart = MultipartBody.Part.createFormData("meta[content]", content)
        }

        if (metaPart == null) {
            Toast.makeText(context, "不能发送空的内容!", Toast.LENGTH_SHORT).show()
            return
        }

        // While a send is in flight, further calls are dropped without notice, including the part
        // just built.
        if (sendMsgEnd) {
            if (conversation != null) {
                sendMsgEnd = false
                MiApi.getInstance().send_msg(conversation?.id ?: throw NullPointerException(),
                        currentMember.id, type.type, metaPart)
                        .enqueue(SendMsgCallBack(type, meta))
            }
            // The stat is counted whenever the guard is open, keyed by the type value, even when
            // no conversation is loaded and nothing is sent.
            StatUtil.count(context, "click_send_msg_${type.type}", "conversation_detail")
        }
    }

    /**
     * Shared by sendMsg and conversationAnswer. msgType and file are used only to delete an image
     * file once a response or failure arrives; conversationAnswer passes neither, so nothing is
     * deleted there.
     */
    private inner class SendMsgCallBack(private val msgType: Msg.Type? = null, private val file: File? = null) : Callback<Msg> {

        override fun onResponse(call: Call<Msg>?, response: Response<Msg>?) {
            sendMsgEnd = true
            mView.notifyLoading(View.GONE)
            if (AppUtils.contextExist(context)) {
                if (response?.isSuccessful == true) {
                    // The saved message is passed to the activity, which requires the context to
                    // be a ConversationActivity2.
                    response.body().doSave(context)
                    (context as ConversationActivity2).onNewMsg(response.body())
                } else {
                    MiApi.makeText(context, response)
                    // After an error response the conversation is refetched without isInit, so no
                    // loader or empty-state check is triggered.
                    fetchConversation(null, true, false)
                }

                // Only image files are deleted, and only while the context still exists; files of
                // other types are left on disk.
                if (file?.exists() == true && Msg.Type.Image == msgType) {
                    file.delete()
                }
            }
        }

        override fun onFailure(call: Call<Msg>?, t: Throwable?) {
            sendMsgEnd = true
            mView.notifyLoading(View.GONE)
            if (AppUtils.contextExist(context)) {
                MiApi.makeExceptionText(context, "发送失败", t)
                if (file?.exists() == true && Msg.Type.Image == msgType) {
                    file.delete()
                }
            }
        }
    }

    /**
     * Ignores a zero id, a zero answer or a send in flight. Unlike sendMsg it shows the loader
     * itself. It shares the sendMsg guard and callback, so a successful answer reaches the
     * activity as a new message.
     */
    fun conversationAnswer(conversationId: Int, answerId: Int) {
        if (conversationId == 0 || answerId == 0 || !sendMsgEnd) {
            return
        }

        sendMsgEnd = false
        mView.notifyLoading(View.VISIBLE)
        MiApi.getInstance().answer(conversationId, currentMember.id, answerId)
                .enqueue(SendMsgCallBack())
    }


    /**
     * status is passed to the server unchanged, and there is no in-flight guard, so repeated taps
     * send repeated requests.
     */
    fun acceptOrRefuseJoinTeam(teamId: Int, teamRequestId: Int, status: String) {
        if (teamId == 0 || teamRequestId == 0) {
            return
        }

        mView.notifyLoading(View.VISIBLE)
        MiApi.getInstance().joinOrRejectTeam(teamId, currentMember.id, teamRequestId, status)
                .enqueue(object : Callback<TeamJoin?> {

                    override fun onResponse(call: Call<TeamJoin?>?, response: Response<TeamJoin?>?) {
                        mView.notifyLoading(View.GONE)
                        if (AppUtils.contextExist(context)) {
                            if (response?.isSuccessful == true) {
                                val teamJoin = response.body()
                                if (teamJoin != null) {

                                    // A team_invite status of agree or success opens the team
                                    // conversation. Any other status reloads the newest history
                                    // page instead.
                                    if ("agree" == teamJoin.team_invite.status
                                            || "success" == teamJoin.team_invite.status) {
                                        val intent = Intent(context, TeamConversationActivity::class.java)
                                        intent.putExtra("team", teamJoin.team)
                                        context.startActivity(intent)
                                    } else {
                                        loadHistoryMsgs(0)
                                    }
                                }
                            } else {
                                val action = "click_join_team%conversation_detail"
                                // This reuses the video invite's no-roses string as the message
                                // for a failed team request.
                                MiApi.makeTextWithCheckCode(context, action,
                                        context.getString(R.string.video_call_send_invite_no_roses), response)
                            }
                        }
                    }

                    override fun onFailure(call: Call<TeamJoin?>?, t: Throwable?) {
                        mView.notifyLoading(View.GONE)
                        if (AppUtils.contextExist(context)) {
                            MiApi.makeExceptionText(context, "请求失败", t)
                        }
                    }
                })
    }

    /**
     * A msgId of 0 asks for the newest page: null is sent as the cursor and true is passed to
     * loadHistoryMsgsNotify. Any other msgId is sent as the cursor with false. Unlike most
     * callbacks here, this one does not check whether the context still exists.
     */
    fun loadHistoryMsgs(msgId: Int) {
        if (conversation == null) {
            return
        }

        MiApi.getInstance().msgs(conversation?.id ?: throw NullPointerException(), currentMember.id,
                if (msgId == 0) null else msgId).enqueue(object : Callback<Array<Msg>?> {

            override fun onResponse(call: Call<Array<Msg>?>?, response: Response<Array<Msg>?>?) {
                mView.notifyLoading(View.GONE)
                if (response?.isSuccessful == true) {
                    Logger.i(TAG, "loadHistoryMsgs :: onResponse :: response body size = ${response.body()?.size ?: 0}")
                    // Arrays.asList wraps the response array as a fixed-size list.
                    mView.loadHistoryMsgsNotify(msgId == 0, Arrays.asList(*response.body()!!))
                } else {
                    Logger.i(TAG, "loadHistoryMsgs :: onResponse :: response error body = ${response?.errorBody()?.string()}")
                }
            }

            override fun onFailure(call: Call<Array<Msg>?>?, t: Throwable?) {
                Logger.i(TAG, "loadHistoryMsgs :: onFailure :: failed message = ${t?.message}")
                mView.notifyLoading(View.GONE)
            }
        })
    }

    /**
     * Any response, even an error, notifies the view. It uses the previous myInfo if the new body
     * is missing, and 0 when there is no info or no videoCard. A failure notifies nothing.
     */
    fun fetchMyInfo() {
        MiApi.getInstance().getMyInfo().enqueue(object : Callback<V2Member?> {

            override fun onResponse(call: Call<V2Member?>?, response: Response<V2Member?>?) {
                if (response?.isSuccessful == true && response.body() != null) {
                    myInfo = response.body()
                }
                mView.notifyExperienceCardsCount(myInfo?.videoCard?.count ?: 0)
            }

            override fun onFailure(call: Call<V2Member?>?, t: Throwable?) {}
        })
    }

    /**
     * Returns if a dialog is already showing; otherwise builds a new one each time. The positive
     * button calls cancelFriend and counts a stat, and the negative button does nothing.
     */
    fun showCancelFriendsDialog(friendId: Int) {
        if (cancelFriendsDialog != null && cancelFriendsDialog?.isShowing == true) {
            return
        }

        cancelFriendsDialog = CustomDialog(context, null, null, object : CustomDialog.CustomDialogCallback {
            override fun onNegativeBtnClick(dialog: CustomDialog) {}

            override fun onPositiveBtnClick(dialog: CustomDialog) {
                cancelFriend(friendId)
                StatUtil.count(context, "click_confirm_cancel_friend", "conversation_detail")
            }
        })
        // The texts and the hidden divider layout are set on the dialog after it is constructed.
        cancelFriendsDialog?.layoutTopBottomLine?.visibility = View.GONE
        cancelFriendsDialog?.textHeader?.text = "是否要删除好友"
        cancelFriendsDialog?.textContent?.text = "删除后对方回消息您还可以收到"
        cancelFriendsDialog?.btnNegative?.text = "否"
        cancelFriendsDialog?.btnPositive?.text = "是"
    }

    /**
     * An id of 0 is skipped. On success the stored conversation is refetched without isInit, so
     * the view redraws with the server's updated state.
     */
    private fun cancelFriend(friendId: Int) {
        if (friendId != 0) {
            mView.notifyLoading(View.VISIBLE)
            MiApi.getInstance().cancelFriend(friendId).enqueue(object : Callback<Friend> {
                override fun onFailure(call: Call<Friend>?, t: Throwable?) {
                    mView.notifyLoading(View.GONE)
                    if (AppUtils.contextExist(context)) {
                        MiApi.makeExceptionText(context, "请求失败", t)
                    }
                }

                override fun onResponse(call: Call<Friend>?, response: Response<Friend>?) {
                    mView.notifyLoading(View.GONE)
                    if (AppUtils.contextExist(context)) {
                        if (response?.isSuccessful == true) {
                            fetchConversation(null, true, false)
                        } else {
                            MiApi.makeText(context, response)
                        }
                    }
                }
            })
        }
    }

    /**
     * Public, so callers can push a conversation in directly. A value without target_conversation,
     * or null, is ignored: the previously stored conversation stays and the view is not redrawn.
     */
    fun notifyConversation(conversation: NewConversation?) {
        if (conversation?.target_conversation != null) {
            this.conversation = conversation
            notifyViewSetChanged()
        }
    }

}
