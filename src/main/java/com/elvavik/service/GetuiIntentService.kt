/*
 * Receives push-service callbacks and turns pass-through payloads into app events and
 * notifications. Each payload is decoded to a string, then parsed on the main thread into a
 * PushMsg whose type picks a branch. Branches deserialize the content with Gson, then persist it,
 * post it on AppBus and/or start PushNotifyService through preToShowNotify. The client id is
 * stored in preferences before ClientIdRunnable is posted to the main thread.
 */
package com.elvavik.service

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.elvavik.common.CommonUtils
import com.elvavik.model.PushMsg
import com.elvavik.notification.utils.DateUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.daltavia.model.FloatHint
import com.daltavia.model.Follow
import com.daltavia.model.Member
import com.daltavia.model.Msg
import com.daltavia.model.NewConversation
import com.daltavia.model.live.Room
import com.daltavia.utils.AppBus

import java.io.Serializable

import org.json.JSONObject

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
class GetuiIntentService : GTIntentService() {
    /**
     * Main-thread handler, created on first use by runMainThread and reused for every later post.
     */
    private var mainHandler: Handler? = null

    override fun onReceiveServicePid(context: Context, pid: Int) {
        Logger.d(TAG, "onReceiveServicePid -> $pid")
    }

    /**
     * Every payload and client-id task goes through here, so they run one at a time on the main
     * looper, in the order posted.
     */
    private fun runMainThread(runnable: Runnable) {
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        mainHandler!!.post(runnable)
    }

    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        // Feedback is sent before the payload is checked, so it goes out even when the payload is
        // null.
        val success = PushManager.getInstance().sendFeedbackMessage(context, msg.taskId, msg.messageId, 90001)
        Logger.d(TAG, "call sendFeedbackMessage = " + if (success) "success" else "failed")
        Logger.d(TAG, "onReceiveMessageData -> appid = " + msg.appid + "\ntaskid = " + msg.taskId + "\nmessageid = " + msg.messageId + "\npkg = " + msg.pkgName+ "\ncid = " + msg.clientId)
        val payload = msg.payload
        if (payload == null) {
            Logger.e(TAG, "receiver payload = null")
        } else {
            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            val data = String(payload)
            Logger.d(TAG, "receiver payload = $data")
            onReceivePayload(data)
        }
        Logger.d(TAG, "----------------------------------------------------------------------------------------------")
    }

    override fun onReceiveClientId(context: Context, clientid: String) {
        // Empty ids are ignored; otherwise the id is saved under "getui_cid" before
        // ClientIdRunnable is posted, so the preference is already written when it runs.
        if (!TextUtils.isEmpty(clientid)) {
            Logger.e(TAG, "onReceiveClientId -> clientid = $clientid")
            PrefUtils.putString(this, "getui_cid", clientid)
            runMainThread(ClientIdRunnable(context))
        }
    }

    override fun onReceiveOnlineState(context: Context, online: Boolean) {
        Logger.d(TAG, "onReceiveOnlineState -> " + if (online) "online" else "offline")
    }

    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {
        Logger.d(TAG, "onReceiveCommandResult -> $cmdMessage")
    }

    private fun onReceivePayload(data: String) {
        // The whole parse runs inside try, so bad JSON, a failed Gson conversion or an error in
        // any branch is caught and logged with the raw data instead of crashing the main thread.
        runMainThread(Runnable {
            try {
                Logger.i(TAG, "onReceivePayload :: pushmsg = $data")
                val pushmsg = PushMsg(JSONObject(data))

                // Every type except "notification" is counted, e.g. type "follow" counts as
                // "on_receive_push_follow".
                if ("notification" != pushmsg.type)
                    StatUtil.count(baseContext, "on_receive_push_" + pushmsg.type, null)
                when (pushmsg.type) {
                    "off_line" -> {
                        // An offline member is deleted from the database and posted on the bus; no
                        // notification is shown.
                        val member = CommonUtils.gson().fromJson(pushmsg.content, Member::class.java)
                        if (member != null) {
                            Logger.i(TAG, "onReceivePayload :: off_line member = " + CommonUtils.gson().toJson(member))
                            member.deleteFromDb()
                            AppBus.getInstance().post(member)
                        }
                    }
                    "hint" -> {
                        // A hint for which outDate(300000), that is 5 minutes in ms, returns true
                        // is counted with a "_timeout" suffix and dropped; return@Runnable leaves
                        // only this posted lambda.
                        if (pushmsg.outDate(5 * 60 * 1000)) {
                            StatUtil.count(baseContext, "on_receive_push_" + pushmsg.type + "_timeout", null)
                            return@Runnable
                        }
                        val mem = CommonUtils.gson().fromJson(pushmsg.content, FloatHint::class.java)
                        if (mem != null) {
                            Logger.i(TAG, "onReceivePayload :: FloatHint = " + mem)
                            AppBus.getInstance().post(mem)
                        }
                    }

                    "follow" -> {
                        val follow = CommonUtils.gson().fromJson(pushmsg.content, Follow::class.java)
                        if (follow != null) {
                            Logger.i(TAG, "onReceivePayload :: follow = $follow")
                            // Order for a follow: save, post on the bus, bump today's counter,
                            // then notify.
                            follow.doSave()
                            AppBus.getInstance().post(follow)
                            val today = DateUtils.today()
                            // Per-day key, e.g. a today value of D gives "D.follower_count"; a
                            // missing key reads as 0, so the first follow of the day stores 1.
                            val todayFollow = PrefUtils.getInt(this@GetuiIntentService, "$today.follower_count", 0)
                            PrefUtils.putInt(this@GetuiIntentService, "$today.follower_count", todayFollow + 1)
                            preToShowNotify(pushmsg)
                        }
                    }
                    "msg" -> {
                        val msg = CommonUtils.gson().fromJson(pushmsg.content, Msg::class.java)
                        if (msg != null) {
                            Logger.i(TAG, "onReceivePayload :: msg = " + msg + "," + msg.meta_type)

                            // A message is saved before it is posted and before a notification is
                            // requested.
                            msg.doSave(baseContext)
                            AppBus.getInstance().post(msg)
                            preToShowNotify(pushmsg)
                        }
                    }
                    "conversation" -> {
                        val conversation = CommonUtils.gson().fromJson(pushmsg.content, NewConversation::class.java)
                        if (conversation != null) {
                            Logger.i(TAG, "conversation = " + conversation)
                            // Conversations are only posted on the bus; unlike "room", they start
                            // no notification.
                            AppBus.getInstance().post(conversation)
                        }
                    }
                    "room" -> {
                        val room = CommonUtils.gson().fromJson(pushmsg.content, Room::class.java)
                        if (room != null) {
                            Logger.i(TAG, "room = $room")
                            AppBus.getInstance().post(room)
                            preToShowNotify(pushmsg)
                        }
                    }
                    else -> preToShowNotify(pushmsg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.writeLog(TAG, "透传异常：" + e.message + "," + data)
            }
        })
    }

    private fun preToShowNotify(pushMsg: PushMsg) {
        val service = Intent("show_getui_push")
        service.setClass(this, PushNotifyService::class.java)
        // The cast picks the Serializable overload of putExtra; PushNotifyService receives the
        // whole PushMsg under "push_msg".
        service.putExtra("push_msg", pushMsg as Serializable)
        // The explicit class plus the "show_getui_push" action routes the intent to
        // PushNotifyService.
        startService(service)
    }

    companion object {

        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = GetuiIntentService::class.java.simpleName
    }
}
