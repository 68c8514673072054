/*
 * Handles an incoming private video invite on a full-screen screen that wakes the device, shows
 * over the lock screen and vibrates once. The companion show() inspects a received custom message
 * and works out which invite id belongs to the current member. It only launches the screen for
 * rooms flagged unvisible, and only after several gating checks pass. onCreate reads the room, the
 * invite id and the new-invite flag from the intent extras, then arms a 30-second auto-close.
 * Accept or refuse goes through VideoLiveRequestModule. MyCallBack then decides from the returned
 * status whether to start the video live session, show a dialog or just close.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.elvavik.MiApplication
import com.elvavik.model.CurrentMember
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.daltavia.activity.module.VideoLiveRequestModule
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.live.LiveMember
import com.daltavia.model.live.VideoRoom
import com.daltavia.model.live.custom.CustomMsg
import com.daltavia.model.live.custom.CustomMsgType
import com.daltavia.utils.NimLiveUtils
import com.daltavia.view.WaveView
import java.io.Serializable
import me.daltavia.R

class PrivateBlindDateInActivity : Activity() {
    private var vibrator: Vibrator? = null
    private var videoInvitedId: String? = null
    private var videoRoom: VideoRoom? = null
    private var me: CurrentMember? = null
    private var module: VideoLiveRequestModule? = null
    /**
     * This is true only when the invite arrived as VIDEO_INVITE_CALL; it is passed through to
     * acceptVideoInvite.
     */
    private var newInvite = false
    /**
     * This handler serves both the auto-close timer and the delayed start of the video live
     * session.
     */
    private var handler: Handler? = Handler()
    /**
     * This runnable is posted for 30 s in initView and removed in onDestroy. The isFinishing check
     * avoids a second finish when the user has already answered.
     */
    private val closeTimerRunnable = object : Runnable {
        override fun run() {
            if (!this@PrivateBlindDateInActivity.isFinishing) {
                this@PrivateBlindDateInActivity.finish()
            }
        }
    }
    /**
     * The page name is used for the stat events and is also handed to showNoRoseDialog.
     */
    private var page: String? = "page_private_live_dialog"

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These flags let an invite that arrives while the device is locked or asleep turn the
        // screen on and show on top.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        setContentView(R.layout.activity_private_blind_date_in)
        this.videoRoom = getIntent().getSerializableExtra("videoRoom") as VideoRoom?
        this.videoInvitedId = getIntent().getStringExtra("videoInviteId")
        this.newInvite = getIntent().getBooleanExtra("newVideoInvite", false)

        // Without both extras, the screen closes before it vibrates, records stats or builds the
        // views.
        if (videoRoom == null || videoInvitedId == null) {
            finish()
            return
        }

        this.me = CurrentMember.mine(this)
        this.module = VideoLiveRequestModule(this)
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The pattern is: no delay, 800 ms on, 500 ms off, 800 ms on. The -1 means it does not
        // repeat.
        vibrator!!.vibrate(longArrayOf(0, 800, 500, 800), -1)
        StatUtil.viewPage(this, page)
        initView()
    }

    private fun initView() {
        // If the user does not answer within 30000 ms, the screen closes.
        handler?.postDelayed(closeTimerRunnable, 30000)
        val member: LiveMember
        // When the current member's sex is 0, the female side is shown; otherwise the male side.
        // Either way it falls back to the room's member when that side is null.
        if (me!!.sex == 0) {
            member = if (videoRoom!!.female != null) videoRoom!!.female else videoRoom!!.member
        } else {
            member = if (videoRoom!!.male != null) videoRoom!!.male else videoRoom!!.member
        }
        val c = PrefUtils.getConfig(this)
        // The rose cost comes from the stored config, with 80 used when no config exists. The
        // label is shown only when the current member's sex is 0.
        val rose = if (c == null) 80 else c.getPrivate_video_room_rose()
        ImageDownloader.getInstance().loadCirCle(findViewById(R.id.avatar) as ImageView, member.avatar_url, R.drawable.daltavia_img_avatar_bg)

        val age = member.age
        (findViewById(R.id.txtNick) as TextView).setText(member.nickname)
        (findViewById(R.id.txtAge) as TextView).setText("" + age + " 岁")
        (findViewById(R.id.txtLocation) as TextView).setText(member.location)
        (findViewById(R.id.descRose) as TextView).setText(if (me!!.sex == 0) "(" + rose + " 玫瑰起)" else "")
        // The age badge background follows the sex of the displayed member, not of the current
        // member.
        val backgroundId = if (member.sex == 0) R.drawable.mi_shape_text_mark_age else R.drawable.mi_shape_text_mark_age_female
        // The getDrawable overload that takes a theme needs Lollipop or later; older versions use
        // the single-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            (findViewById(R.id.txtAge) as TextView).setBackground(getResources().getDrawable(backgroundId, getTheme()))
        } else {
            (findViewById(R.id.txtAge) as TextView).setBackground(getResources().getDrawable(backgroundId))
        }
        (findViewById(R.id.acceptWaveView) as WaveView).start()
        (findViewById(R.id.cancelWaveView) as WaveView).start()
        (findViewById(R.id.acceptLayout) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                // The status sent is 1 for accept and 0 for refuse.
                acceptRefuseInvite(1)
                StatUtil.count(this@PrivateBlindDateInActivity, "click_accept_button", page)
            }
        })
        (findViewById(R.id.cancelLayout) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                acceptRefuseInvite(0)
                StatUtil.count(this@PrivateBlindDateInActivity, "click_cancel_button", page)
            }
        })
    }

    public override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    /**
     * Both wave animations are stopped before every finish, whether it comes from the timer, a
     * callback or the early exit in onCreate.
     */
    public override fun finish() {
        if (findViewById<View>(R.id.cancelWaveView) != null) {
            (findViewById(R.id.cancelWaveView) as WaveView).stop()
        }
        if (findViewById<View>(R.id.acceptWaveView) != null) {
            (findViewById(R.id.acceptWaveView) as WaveView).stop()
        }
        super.finish()
    }

    protected override fun onDestroy() {
        // This removes any pending auto-close so it cannot run after the activity is destroyed.
        handler?.removeCallbacks(closeTimerRunnable)
        super.onDestroy()
    }

    private fun acceptRefuseInvite(status: Int) {
        // The invite id must parse as an integer; a non-numeric id makes parseInt throw before any
        // request is sent.
        module!!.acceptVideoInvite(newInvite, Integer.parseInt(videoInvitedId!!), status, MyCallBack())
    }

    private fun startVideoLive(videoRoom: VideoRoom) {

        // Any running live session is stopped first. If stopLive returns true, the new video live
        // session starts after 1000 ms; otherwise it starts at once. The application context is
        // used because the activity usually finishes before the runnable runs.
        val result = NimLiveUtils.stopLive(this.getApplicationContext())
        NimLiveUtils.stopVideoLive(this.getApplicationContext())
        handler!!.postDelayed(object : Runnable {
            public override fun run() {
                NimLiveUtils.startVideoLive(this@PrivateBlindDateInActivity.getApplicationContext(), videoRoom, null)
            }
        }, (if (result) 1000 else 0).toLong())

    }

    inner class MyCallBack : ApiRequestCallBack<VideoRoom> {
        public override fun onStart() {
        }

        public override fun onEnd() {

        }

        /**
         * On "success", the video live session starts and the screen closes. On "has_rose_accept",
         * an unvisible room only shows a toast, otherwise the session starts; the screen closes
         * either way. On "no_rose_accept", the no-rose dialog is shown and the screen stays open
         * until the timer fires. Any other status, or a missing invite_info, just closes.
         */
        public override fun onSuccess(videoRoom: VideoRoom) {
            if (videoRoom.invited_info != null) {
                if ("success" == videoRoom.invited_info.status) {
                    startVideoLive(videoRoom)
                    finish()
                } else if ("has_rose_accept" == videoRoom.invited_info.status) {
                    if (videoRoom.unvisible) {
                        Toast.makeText(this@PrivateBlindDateInActivity, getString(R.string.daltavia_private_video_applymic_desc), Toast.LENGTH_SHORT).show()
                    } else {
                        startVideoLive(videoRoom)
                    }
                    finish()
                } else if ("no_rose_accept" == videoRoom.invited_info.status) {
                    module?.showNoRoseDialog(videoRoom, page)
                } else {
                    finish()
                }
            } else {
                finish()
            }
        }

        /**
         * Any request error closes the screen without telling the user.
         */
        public override fun onError(error: String) {
            finish()
        }
    }

    companion object {
        private val TAG = PrivateBlindDateInActivity::class.java.getSimpleName()

        fun show(context: Context, customMsg: CustomMsg) {
            var newInvite = false
            // Messages without a room are dropped silently, without logging.
            if (customMsg.videoRoomMsg != null && customMsg.videoRoomMsg!!.videoRoom != null) {
                var videoInviteId: String? = null
                val me = CurrentMember.mine(context)
                // For VIDEO_INVITE_CALL the id is read directly. For the two CM_* invite types it
                // is looked up in the ids map.
                if (customMsg.msgType == CustomMsgType.VIDEO_INVITE_CALL) {
                    newInvite = true
                    videoInviteId = customMsg.videoInviteCall!!.id
                } else if (customMsg.msgType == CustomMsgType.CM_VIDEO_INVITE || customMsg.msgType == CustomMsgType.CM_PRIVATE_VIDEO_INVITE) {
                    newInvite = false
                    if (customMsg.videoRoomMsg!!.videoInviteMsg == null) {
                        return
                    }
                    if (customMsg.videoRoomMsg!!.videoInviteMsg!!.ids == null) {
                        return
                    }
                    // Each map value is compared with the current member's id, and the last
                    // matching key wins. For example, {"12" to myId, "13" to otherId} gives "12".
                    for (key in customMsg.videoRoomMsg!!.videoInviteMsg!!.ids.keys) {
                        if (me!!.id == customMsg.videoRoomMsg!!.videoInviteMsg!!.ids.get(key)) {
                            videoInviteId = key
                        }
                    }
                }
                if (videoInviteId != null) {
                    // Only unvisible rooms open the screen. A public room, or an invite id that
                    // was not found, falls through to the warning log.
                    if (customMsg.videoRoomMsg!!.videoRoom!!.unvisible) {
                        if (!NimLiveUtils.canShowPrivateDialog(context)) {
                            return
                        }
                        if (NimLiveUtils.isProhibitCupidVideoInvite(context, customMsg.videoRoom)) {
                            return
                        }
                        val app = context.getApplicationContext() as MiApplication
                        val liveVideoActivity = app.getActivity(LiveVideoActivity2::class.java)
                        // No invite is shown while the user is already inside an unvisible room in
                        // LiveVideoActivity2.
                        if (liveVideoActivity != null && !liveVideoActivity.isFinishing()) {
                            if (liveVideoActivity.getVideoRoom() != null && liveVideoActivity.getVideoRoom()!!.unvisible) {
                                return
                            }
                        }
                        val intent = Intent(context, PrivateBlindDateInActivity::class.java)
                        // NEW_TASK is needed because the context may not be an activity.
                        // NO_HISTORY keeps this screen out of the back stack once the user leaves
                        // it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        intent.putExtra("videoRoom", customMsg.videoRoomMsg!!.videoRoom as Serializable)
                        intent.putExtra("videoInviteId", videoInviteId)
                        intent.putExtra("newVideoInvite", newInvite)
                        context.startActivity(intent)
                        return
                    }
                }
                Logger.w(TAG, "inviteId null or videoRoom is public")
            }
        }
    }
}
