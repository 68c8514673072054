/*
 * Shows a matchmaker connection prompt for the VideoRoom passed in the "video_room" extra and lets
 * the user connect or skip. Connecting asks MiApi for a reception room. Both paths end in
 * startMainActivity, which opens MainActivity (with the returned room only on success), records
 * the registration event, sets the "finish_tags_infos" preference and closes this screen.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.tjmlkj.tcfjy.R
import com.umeng.analytics.MobclickAgent
import com.daltavia.model.live.VideoRoom
import com.daltavia.view.Loading
import com.daltavia.view.NaviBar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.elvavik.network.MiApi

class MatchMakerReceptionActivity : Activity(), View.OnClickListener {

    private var videoRoom: VideoRoom? = null
    /**
     * Stat page name used for every count on this screen; when opened from splash it becomes
     * "page_splash_page_match_maker_reception".
     */
    var page = "page_match_maker_reception"

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(me.daltavia.R.layout.activity_match_maker_reception)
        // initView runs before viewPage, so the splash prefix is already applied when the page
        // view is recorded.
        initView()
        videoRoom = intent.getSerializableExtra("video_room") as VideoRoom
        StatUtil.viewPage(this, page)
    }

    private fun initView() {
        findViewById<NaviBar>(me.daltavia.R.id.titleBar).title.setText("红娘连线")
        findViewById<NaviBar>(me.daltavia.R.id.titleBar).rightText.setText("跳过")
        findViewById<NaviBar>(me.daltavia.R.id.titleBar).rightText.setVisibility(View.VISIBLE)
        findViewById<Button>(me.daltavia.R.id.btn_commit).setOnClickListener(this)
        findViewById<NaviBar>(me.daltavia.R.id.titleBar).rightText.setOnClickListener(this)

        // 启动动画打开进入页面状态
        val intent = getIntent()
        val pageFrom = intent.getStringExtra("page_from")
        // Arriving from the splash screen hides the progress section of the layout and prefixes
        // the stat page name.
        if ("page_splash" == pageFrom) {
            val meRelativeLayout = findViewById<RelativeLayout>(me.daltavia.R.id.daltavia_infos_progress)
            meRelativeLayout.setVisibility(View.GONE)
            page = "page_splash_" + page
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 按钮连线
            R.id.btn_commit -> {
                startVideo()
                StatUtil.count(this, "click_match_maker_video", page)
            }
            // 按钮跳过
            me.daltavia.R.id.daltavia_navi_right_text -> {
                StatUtil.count(this, "click_skip", page)
                startMainActivity(null)
            }
        }
    }

    /**
     * 开始视频
     */
    private fun startVideo() {
        // Does nothing when no room arrived in the intent, so the connect action then has no
        // effect.
        if (videoRoom != null) {
            findViewById<Loading>(me.daltavia.R.id.loading).show()
            MiApi.getInstance().gotoReceptionRoom(videoRoom!!.room_id.toInt()).enqueue(object : Callback<VideoRoom> {

                override fun onResponse(call: Call<VideoRoom>, response: Response<VideoRoom>) {
                    findViewById<Loading>(me.daltavia.R.id.loading).hide()
                    // A failed call, an error status and an empty body all fall back to opening
                    // the main screen without a room, so the user moves on either way.
                    if (response.isSuccessful && response.body() != null) {
                        val mVideoRoom = response.body()
                        startMainActivity(mVideoRoom)
                    } else {
                        startMainActivity(null)
                    }
                }

                override fun onFailure(call: Call<VideoRoom>?, t: Throwable?) {
                    findViewById<Loading>(me.daltavia.R.id.loading).hide()
                    startMainActivity(null)
                }
            })
        }
    }

    public override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    public override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    private fun startMainActivity(videoRoom: VideoRoom?) {
        val intent = Intent()
        intent.setClass(this, MainActivity::class.java)
        // The room is only attached after a successful reception request; skipping passes null.
        if (videoRoom != null) {
            intent.putExtra("video_room", videoRoom)
            Logger.i("MatchMakernActivity", "stat notify click :: " + videoRoom.requested)
        }
        // Recorded on every exit, whether the user connected or skipped.
        MobclickAgent.onEvent(this, "member_register_success")
        PrefUtils.putBoolean(this, "finish_tags_infos", true)
        startActivity(intent)
        this.finish()
    }
}
