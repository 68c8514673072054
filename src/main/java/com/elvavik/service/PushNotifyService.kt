/*
 * Turns push payloads and APK download requests, delivered as service start intents, into system
 * notifications, and later reads back the extras those notifications carry. onStartCommand
 * dispatches on the intent action. Push messages go to arrangePushMsg, which routes by message
 * type to builders. Some builders make a MainActivity intent directly; others first fetch a room
 * or conversation through MiApi and build it in the asynchronous callback. Every builder ends in
 * makeSystemNotification, which records a receive statistic named from NOTIFY_ID_NAME_MAP and
 * posts under that kind's fixed ID, so a newer notification of one kind replaces the older one.
 * The notify_from extra feeds statClickNotify, and the target extras feed continueIntent.
 */
package com.elvavik.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.app.NotificationCompat
import android.util.Log
import android.widget.Toast

import com.elvavik.MiApplication
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.model.PushMsg
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.DateUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.AdvUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.PackageUtils
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.daltavia.activity.MainActivity
import com.daltavia.activity.MsgCenterActivity
import com.daltavia.model.Msg
import com.daltavia.model.NewConversation
import com.daltavia.model.live.Room
import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.NimLiveUtils

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Used only as a started service: onBind returns null, so all work arrives through onStartCommand,
 * and context is assigned in onCreate, which the Service lifecycle runs before any start command.
 */
class PushNotifyService : Service() {

    private lateinit var context: Context
    /**
     * Bound to the main looper so that the download listener's notification updates, cancels and
     * toasts run on the main thread, whichever thread the listener is called on.
     */
    val handler: Handler = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent): IBinder? {
        Logger.i(TAG, "onBind ::")
        return null
    }

    override fun onCreate() {
        Logger.i(TAG, "onCreate ::")
        super.onCreate()
        context = this
    }

    /**
     * Only the two known actions do anything; a null intent, an empty action or any other action
     * falls through to the base result without posting a notification.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.i(TAG, "onStartCommand :: intent = $intent flags = $flags startId = $startId")

        val action = intent?.action
        if (null != intent && !TextUtils.isEmpty(action)) {
            when (action) {
                "show_getui_push" -> {
                    // The push_msg extra must hold a serialized PushMsg; the unchecked cast throws
                    // if it is missing or of another type.
                    val pushmsg = intent.getSerializableExtra("push_msg") as PushMsg
                    arrangePushMsg(context, pushmsg)
                }
                "com.daltavia.download_apk" -> {
                    val url = intent.getStringExtra("apk_url")
                    arrangeDownloadApk(context, url)
                }
            }
        }

        // Returns whatever the base Service returns, so restart behaviour is the framework
        // default.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun arrangePushMsg(context: Context, pushMsg: PushMsg) {

        Logger.i(TAG, "arrangePushMsg ::" + pushMsg)

        // Only a message whose action is exactly "notification" is shown while the app is visible;
        // every other push is dropped in the foreground and shown only when the app is not
        // visible.
        val notificationAction = "notification" == pushMsg.action
        if (!notificationAction && (application as MiApplication).appVisible) {
            Logger.e(TAG, "应用内不弹出")
            return
        }

        Logger.i(TAG, "arrangePushMsg :: when " + pushMsg.getType())

        // Video and on-stage types fetch room details before notifying, audio, team and moment
        // types notify straight from the payload, and an unknown type is only logged.
        when (pushMsg.getType()) {
            "video_blind_date" -> {
                arrangeVideoLive(this@PushNotifyService, pushMsg, NOTIFY_VIDEO_BLIND_DATE)
            }
            "friend_video_live" -> {
                arrangeVideoLive(this@PushNotifyService, pushMsg, NOTIFY_FRIEND_VIDEO_LIVE)
            }

            "team_live" -> {
                arrangeVideoLive(this@PushNotifyService, pushMsg, NOTIFY_TEAM_LIVE_ROOM)
            }

            "local_video_room" -> {
                arrangeVideoLive(this@PushNotifyService, pushMsg, NOTIFY_LOCAL_LIVE_ROOM)
            }

            "friend_online" -> {
                arrangeFreeChatOnLine(this@PushNotifyService, pushMsg)
            }

            "friend_audio_live" -> {
                arrangeNotifyIntent(this@PushNotifyService, pushMsg, NOTIFY_FRIEND_AUDIO_LIVE, "live_room_id")
            }

            "msg" -> {

                // The content is parsed as a Msg; a message carrying a hint becomes a hint
                // notification, otherwise an ordinary conversation notification.
                val msg = CommonUtils.gson().fromJson<Msg>(pushMsg.getContent(), Msg::class.java)

                if (msg.hint == null) {
                    arrangeConversationPushMsg(this@PushNotifyService, msg)
                } else {
                    arrangeConversationHintMsg(this@PushNotifyService, msg)
                }
            }

            "follow" -> {
                // Reads today's follower counter under a key built from today's date, defaulting
                // to 0. The counter is not changed here. A notification is shown only on multiples
                // of five, so a count of 10 notifies and 7 does not, and an unset counter (0) also
                // notifies.
                val todayFollow = PrefUtils.getInt(this@PushNotifyService, DateUtils.today() + ".follower_count", 0)
                if (todayFollow % 5 == 0) {
                    arrangeFollowerPushMsg(context, todayFollow)
                }
            }
            "room" -> {
                // A null parse result is skipped here, so arrangeLiveRoom never gets a null room
                // from this path.
                val room = CommonUtils.gson().fromJson<Room>(pushMsg.getContent(), Room::class.java)
                if (room != null) arrangeLiveRoom(this@PushNotifyService, room)
            }
            "follower_on_stage" -> arrangeVideoLive(this@PushNotifyService, pushMsg, NOTIFY_FOLLOWER_ON_STAGE)
            "matched_member_on_stage" -> arrangeVideoLive(this@PushNotifyService, pushMsg, NOTIFY_MATCHED_MEMBER_ON_STAGE)
            "audio_mic" -> arrangeNotifyIntent(this@PushNotifyService, pushMsg, NOTIFY_AUDIO_MIC, "live_room_id")
            "add_team" -> arrangeNotifyIntent(this@PushNotifyService, pushMsg, NOTIFY_ADD_TEAM, "team_id")
            "new_moment" -> arrangeNotifyIntent(this@PushNotifyService, pushMsg, NOTIFY_NEW_MOMETN, "member_id")
            else -> Logger.e(TAG, "pusMsg,Type:" + pushMsg.getType())
        }
    }

    /**
     * Builds the preview text as "nickname:description" and opens the message tab. Later checks
     * overwrite earlier ones, so the last matching field wins: a message with both an image and a
     * team invite shows the invite tag.
     */
    private fun arrangeConversationPushMsg(context: Context, msg: Msg) {

        val member = msg.member
        val title = resources.getString(R.string.mi_app_name)
        var desc = ""
        if (msg.audio != null) {
            desc = "【语音】"
        }
        if (msg.image != null) {
            desc = "【图片】"
        }
        if (msg.distance != null) {
            desc = "【位置】"
        }
        if (msg.answer != null) {
            desc = "【回答了您的问题】"
        }
        if (msg.consume_record != null) {
            desc = "送您【" + msg.consume_record.gift.name + "】x" + msg.consume_record.count
        }
        if (msg.videoBlindDateRequest != null) {
            desc = "【邀请您视频相亲】"
        }
        if (msg.videoCall != null) {
            desc = "【视频邀请】"
        }
        if (msg.teaminvite != null) {
            desc = "【入群邀请】"
        }
        // The plain text is used only when no attachment or special field set a tag, so a message
        // with an image and text shows only the image tag.
        if (TextUtils.isEmpty(desc) && msg.text != null) {
            desc = msg.text.content
        }
        // The sender's nickname is always prefixed, so an empty description still yields
        // "nickname:".
        desc = member.nickname + ":" + desc

        val ticker = desc
        val intent = getMsgIntent(context)

        intent.putExtra("notify_from", "notify_" + NOTIFY_ID_NAME_MAP.get(NOTIFY_MSG))
        // The only notification posted at maximum priority; every other caller takes the default
        // priority.
        makeSystemNotification(context, NOTIFY_MSG, intent, title, desc, ticker, NotificationCompat.PRIORITY_MAX)
    }

    /**
     * Shows the hint's rendered text under the app name. An empty text shows nothing, and so does
     * a text containing the marker checked below.
     */
    private fun arrangeConversationHintMsg(context: Context, msg: Msg) {
        val title = resources.getString(R.string.mi_app_name)
        val desc = msg.hint.getContent(context, msg.member_id)
        if (!TextUtils.isEmpty(desc)) {
            if (desc != null && desc.contains("彻底关闭")) {
                return
            }
            val ticker = "$title:$desc"
            val intent = getMsgIntent(context)

            intent.putExtra("notify_from", "notify_" + NOTIFY_ID_NAME_MAP.get(NOTIFY_MSG_HINT))
            makeSystemNotification(context, NOTIFY_MSG_HINT, intent, title, desc, ticker)
        }
    }

    /**
     * The payload content is a chat search key. The notification is posted only after the server
     * returns a conversation, and the tapped intent carries that conversation for continueIntent.
     */
    private fun arrangeFreeChatOnLine(context: Context, pushMsg: PushMsg) {

        // Shared by the response path; a null body, for example from an error response, silently
        // produces no notification.
        val showNotify = { conversation: NewConversation? ->
            if (conversation != null) {
                val title = resources.getString(R.string.mi_app_name)
                val ticker = title + ":" + pushMsg.desc
                val intent = Intent(context, MainActivity::class.java)

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.setAction("action.com.from.notify")
                intent.putExtra("conversation", conversation)
                intent.putExtra("notify_from",
                        "notify_" + NOTIFY_ID_NAME_MAP.get(NOTIFY_FRIEND_ONLINE))
                makeSystemNotification(context, NOTIFY_FRIEND_ONLINE, intent, title, pushMsg.desc, ticker)
            }
        }

        // Asynchronous, so arrangePushMsg returns before the notification exists; Retrofit on
        // Android delivers this callback on the main thread.
        MiApi.getInstance().searchChat(pushMsg.getContent()).enqueue(object : Callback<NewConversation> {
            override fun onResponse(call: Call<NewConversation>?, response: Response<NewConversation>?) {
                if (response != null) {
                    response.isSuccessful
                    showNotify(response.body())
                }
            }

            // A network failure is ignored, so no notification appears for that push.
            override fun onFailure(call: Call<NewConversation>?, t: Throwable?) {

            }
        })
    }

    /**
     * The title names the room's presenter and the content is fixed text. The intent carries only
     * the room ID under live_room_id, which continueIntent hands to NimLiveUtils.
     */
    private fun arrangeLiveRoom(context: Context, room: Room?) {

        if (room != null) {

            val title = room.presenter.nickname + "开启了相亲直播"
            val content = "快进直播间找对象！"
            val ticker = "$title:$content"
            val intent = Intent(context, MainActivity::class.java)

            intent.setAction("action.com.from.notify")
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("live_room_id", room.room_id)
            intent.putExtra("notify_from",
                    "notify_" + NOTIFY_ID_NAME_MAP.get(NOTIFY_LIVE_ROOM))
            makeSystemNotification(context, NOTIFY_LIVE_ROOM, intent, title, content, ticker)
        }
    }

    /**
     * Generic builder for pushes whose content is an ID. The content is stored under intentKey,
     * which must be one of the keys continueIntent reads, such as live_room_id, team_id or
     * member_id, for a tap to open anything.
     */
    private fun arrangeNotifyIntent(context: Context, pushmsg: PushMsg, notifyId: Int, intentKey: String) {
        val title = resources.getString(R.string.mi_app_name)
        val ticker = title + ":" + pushmsg.desc
        val intent = Intent(context, MainActivity::class.java)
        intent.setAction("action.com.from.notify")
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra(intentKey, pushmsg.getContent())
        intent.putExtra("notify_from",
                "notify_" + NOTIFY_ID_NAME_MAP.get(notifyId))
        makeSystemNotification(context, notifyId, intent, title, pushmsg.desc, ticker)
    }

    /**
     * Looks up the video room named by the payload content for the current member before
     * notifying. The tapped intent carries the whole VideoRoom, and only a non-null response body
     * produces a notification.
     */
    private fun arrangeVideoLive(context: Context, pushmsg: PushMsg, notifyId: Int) {
        Logger.i(TAG, "arrangeVideoLive::" + pushmsg)
        val showNotify = { live: VideoRoom? ->
            if (live != null) {
                val title = resources.getString(R.string.mi_app_name)
                val ticker = title + ":" + pushmsg.desc
                val intent = Intent(context, MainActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.setAction("action.com.from.notify")
                intent.putExtra("video_room", live)
                intent.putExtra("notify_from",
                        "notify_" + NOTIFY_ID_NAME_MAP.get(notifyId))
                makeSystemNotification(context, notifyId, intent, title, pushmsg.desc, ticker)
            }
        }
        // The third argument 1 is passed as is; a failure or a null body leaves the push without a
        // notification.
        MiApi.getInstance().getVideoRoomInfo(pushmsg.getContent(), CurrentMember.mine(context).id, 1).enqueue(object : Callback<VideoRoom> {
            override fun onResponse(call: Call<VideoRoom>?, response: Response<VideoRoom>?) {
                if (response != null) {
                    response.isSuccessful
                    showNotify(response.body())
                }
            }

            override fun onFailure(call: Call<VideoRoom>?, t: Throwable?) {

            }
        })
    }

    /**
     * Announces the day's follower count and reopens MainActivity on tab 0 with the reload_tab
     * action rather than the notify action.
     */
    private fun arrangeFollowerPushMsg(context: Context, followCount: Int) {
        val title = resources.getString(R.string.mi_app_name)
        val content = "女王大人，您今天新增追求者" + followCount + "位，快去看看吧！"
        val ticker = title + ":" + content
        val intent = Intent(context, MainActivity::class.java)

        intent.setAction("reload_tab")
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("tab_index", 0)
        intent.putExtra("notify_from",
                "notify_" + NOTIFY_ID_NAME_MAP.get(NOTIFY_FOLLOWER))
        makeSystemNotification(context, NOTIFY_FOLLOWER, intent, title, content, ticker)
    }

    /**
     * Shows a start toast and a 0% progress notification, then after one second starts the
     * download into the file that AdvUtils resolves for the URL. The same builder is reused for
     * every progress update, and the notification is removed on completion or error.
     */
    private fun arrangeDownloadApk(context: Context, url: String) {

        val title = resources.getString(R.string.mi_app_name)

        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show()

        val notifyId = NOTIFY_APP_UPDATE
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // When no target file can be resolved, any earlier update notification is cancelled and
        // nothing is downloaded.
        val file = AdvUtils.getFile(this@PushNotifyService, url)

        if (file == null) {
            manager.cancel(notifyId)
            return
        }

        val intent = Intent(this, MainActivity::class.java)
        // Unlike the push intents, this one uses NEW_TASK with CLEAR_TOP, so tapping the progress
        // notification brings MainActivity to front rather than clearing the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // The returned builder is kept for progress updates; a null result means posting failed,
        // and then the download is not started.
        val builder = makeSystemNotification(context, notifyId, intent, title + "下载中", "当前进度0%", title + "下载中")

        if (builder == null) {
            return
        }

        // The one-second delay lets the initial notification and toast appear before the download
        // starts.
        handler.postDelayed(object : Runnable {
            override fun run() {
                FileDownloader.getImpl().create(url).setPath(file.absolutePath).setListener(
                        object : FileDownloadListener() {
                            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

                            override fun connected(task: BaseDownloadTask?, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {}

                            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                                // Percentage as a whole number: 2,500,000 of 10,000,000 bytes
                                // gives 100 × 0.25 = 25; an unknown or zero total gives 0.
                                val p = if (totalBytes > 0) (100 * (soFarBytes / (totalBytes / 1f))).toLong() else 0L

                                Log.e(TAG, "(" + soFarBytes + " * 100 / " + totalBytes + ")" + p + "%")
                                // Each update rebuilds from the shared builder and re-posts under
                                // the same ID, replacing the previous progress text; only lights
                                // are kept, so updates should not sound or vibrate.
                                handler.post {
                                    builder.setContentText("当前进度" + p + "%")
                                    builder.setWhen(System.currentTimeMillis())
                                    builder.setAutoCancel(true)
                                    builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                                    manager.notify(notifyId, builder.build())
                                }

                            }

                            override fun blockComplete(task: BaseDownloadTask?) {}

                            override fun retry(task: BaseDownloadTask?, ex: Throwable?, retryingTimes: Int, soFarBytes: Int) {}

                            // The progress notification is removed, and installation starts only
                            // if the file can still be resolved for the URL.
                            override fun completed(task: BaseDownloadTask) {

                                handler.post {
                                    manager.cancel(notifyId)
                                    //下载完成后安装
                                    val f = AdvUtils.getFile(this@PushNotifyService, url)
                                    if (f != null) {
                                        PackageUtils.install(this@PushNotifyService, file)
                                    }
                                }
                            }

                            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

                            // Removes the progress notification and tells the user by toast; no
                            // retry is started here.
                            override fun error(task: BaseDownloadTask, e: Throwable) {
                                handler.post {
                                    manager.cancel(notifyId)
                                    Toast.makeText(this@PushNotifyService, "下载失败", Toast.LENGTH_SHORT).show()
                                }
                            }

                            override fun warn(task: BaseDownloadTask) {}
                        }).start()
            }
        }, 1000)

    }

    /**
     * Records receive statistics, builds and posts the notification under notifyId, and returns
     * the builder so callers can re-post updates. Any exception while building or posting is
     * logged and yields null.
     */
    private fun makeSystemNotification(context: Context, notifyId: Int, intent: Intent, title: String, content: String?, ticker: String, priority: Int = NotificationCompat.PRIORITY_DEFAULT): NotificationCompat.Builder? {


        try {
            // An ID without a map entry, such as NOTIFY_APP_UPDATE, gives a null name, so the
            // statistic becomes "receive_notify_null".
            val notifyName = NOTIFY_ID_NAME_MAP.get(notifyId)
            val stringNotifyName = "receive_notify_" + notifyName
            StatUtil.count(context, stringNotifyName, null)
            StatUtil.stat(context, stringNotifyName, null)

            Logger.i(TAG, "makeNotification :: $stringNotifyName")

            // The request code is the millisecond clock truncated to Int, modulo 1000, so it lies
            // between -999 and 999. With FLAG_UPDATE_CURRENT, a pending intent matching an
            // existing one with the same code has its extras replaced.
            val pendingIntent = PendingIntent.getActivity(context, System.currentTimeMillis().toInt() % 1000, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
            // Every notification is posted on the same channel ID, with the launcher image as
            // large icon and the application icon as small icon.
            val builder = NotificationCompat.Builder(this@PushNotifyService, "channelId")
                    .setLargeIcon(BitmapFactory.decodeResource(this@PushNotifyService.resources, R.drawable.mi_ic_launcher))
                    .setSmallIcon(this@PushNotifyService.applicationInfo.icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(ticker)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            builder.setPriority(priority)
            val notification = builder.build()
            // Set on the built Notification rather than the builder, so this post uses all default
            // sound, vibration and lights; progress updates set their own defaults.
            notification.defaults = Notification.DEFAULT_ALL

            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.notify(notifyId, notification)

            // Reached only when posting succeeded, so a non-null return means the notification is
            // showing.
            return builder

        } catch (e: Exception) {
            Logger.writeLog(TAG, "makeSystemNotification :: exception = " + e.message)
        }

        return null
    }

    /**
     * Builds an intent for MsgCenterActivity carrying the whole push message, tagged with the
     * secret notification's name for click statistics.
     */
    private fun getMsgCenterIntent(context: Context?, pushmsg: PushMsg): Intent {
        val intent = Intent("getui_push_msg")
        intent.putExtra("push_msg", pushmsg)

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("notify_from",
                "notify_" + NOTIFY_ID_NAME_MAP.get(NOTIFY_SECRET))
        intent.setClass(context!!, MsgCenterActivity::class.java)

        return intent
    }

    /**
     * Opens MainActivity on the message tab; the tab index comes from the stored preference
     * tab_index_msg, defaulting to 0.
     */
    private fun getMsgIntent(context: Context): Intent {
        val intent = Intent(context, MainActivity::class.java)
        intent.setAction("reload_tab")
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val msgIndex = PrefUtils.getInt(context, "tab_index_msg", 0)
        intent.putExtra("tab_index", msgIndex)
        return intent
    }

    companion object {

        val TAG = PushNotifyService::class.java.simpleName

        /**
         * Each ID is distinct, so each kind replaces only its own earlier notification. The names
         * in NOTIFY_ID_NAME_MAP below form both the receive statistic and the notify_from extra.
         */
        const val NOTIFY_SECRET = 65281

        const val NOTIFY_MSG = 65282
        const val NOTIFY_MSG_HINT = 65283
        const val NOTIFY_FOLLOWER = 65284
        const val NOTIFY_APP_UPDATE = 65285
        const val NOTIFY_LIVE_ROOM = 65287
        const val NOTIFY_LOCAL_LIVE_ROOM = 65289
        const val NOTIFY_FRIEND_ONLINE = 65297
        const val NOTIFY_TEAM_LIVE_ROOM = 65296
        const val NOTIFY_FOLLOWER_ON_STAGE = 65298
        const val NOTIFY_MATCHED_MEMBER_ON_STAGE = 65299
        const val NOTIFY_FRIEND_VIDEO_LIVE = 65300
        const val NOTIFY_FRIEND_AUDIO_LIVE = 65301
        const val NOTIFY_AUDIO_MIC = 65302
        const val NOTIFY_VIDEO_BLIND_DATE = 65303
        const val NOTIFY_ADD_TEAM = 65304
        const val NOTIFY_NEW_MOMETN = 65305

        //消息通知映射集合
        val NOTIFY_ID_NAME_MAP: Map<Int, String> = mapOf(
                NOTIFY_MSG to "msg",
                NOTIFY_SECRET to "secret",
                NOTIFY_MSG_HINT to "msg_hint",
                NOTIFY_FOLLOWER to "follower",
                NOTIFY_LIVE_ROOM to "live_room",
                NOTIFY_LOCAL_LIVE_ROOM to "local_video_room",
                NOTIFY_FRIEND_ONLINE to "friend_online",
                NOTIFY_TEAM_LIVE_ROOM to "team_live",
                NOTIFY_FOLLOWER_ON_STAGE to "follower_on_stage",
                NOTIFY_MATCHED_MEMBER_ON_STAGE to "matched_member_on_stage",
                NOTIFY_FRIEND_VIDEO_LIVE to "friend_video_live",
                NOTIFY_FRIEND_AUDIO_LIVE to "friend_audio_live",
                NOTIFY_AUDIO_MIC to "audio_mic",
                NOTIFY_VIDEO_BLIND_DATE to "video_blind_date",
                NOTIFY_ADD_TEAM to "add_team",
                NOTIFY_NEW_MOMETN to "new_moment")

        /**
         * Pairs with the notify_from extras set above: only values with the notify_ prefix count,
         * and anything else, including a missing extra or null intent, records nothing.
         */
        fun statClickNotify(intent: Intent?, context: Context) {

            val notifyFrom = intent?.getStringExtra("notify_from")

            if (notifyFrom != null && notifyFrom.startsWith("notify_")) {
                // The first notify_ is removed from the start, so "notify_msg" becomes the event
                // "click_notify_msg".
                val notifyClickEvent = "click_notify_" + notifyFrom.replaceFirst("notify_".toRegex(), "")
                StatUtil.stat(context, notifyClickEvent, null)
                Logger.i(TAG, "stat notify click :: " + notifyClickEvent)
            }

        }

        /**
         * Opens the screen named by the extras of a notification intent. A null intent makes every
         * value null and does nothing.
         */
        fun continueIntent(intent: Intent?, context: Context) {
            // 继续原来 intent 的意图
            val videoRoom = intent?.getSerializableExtra("video_room") as? VideoRoom
            val conversation = intent?.getSerializableExtra("conversation") as? NewConversation
            val liveLoveRoomId = intent?.getStringExtra("live_room_id")
            val teamId = intent?.getStringExtra("team_id")
            val memberId = intent?.getStringExtra("member_id")
            val gotoLiveRoom = { room: VideoRoom ->
                CommonUtils.gotoVideoRoom(context, room)
            }

            // The checks are independent, so an intent with several of these extras would open
            // each target in turn; the builders above each put at most one.
            if (videoRoom != null) {
                gotoLiveRoom(videoRoom)
            }

            if (conversation != null) {
                CommonUtils.gotoConversation(context, conversation.id, null)
            }

            if (liveLoveRoomId != null) {
                NimLiveUtils.startLiveRoom(context, liveLoveRoomId)
            }

            if (teamId != null) {
                // The team ID is stored as a string from the payload and must be numeric here, or
                // toInt throws.
                CommonUtils.gotoTeamDescribe(context, teamId.toInt())
            }

            if (memberId != null) {
                CommonUtils.gotoMemberMoment(context, memberId)
            }
        }
    }

}
