/*
 * Hosts a MomentFragment showing the moments of the member named by the "member_id" extra. When
 * that id equals the current member's, the title bar gains an add-moment icon and a "发布" label.
 * The icon leads to creatMoment, which checks the member's permission flags before opening the
 * composer or redirecting.
 */
package com.daltavia.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.Toast
import com.elvavik.model.CurrentMember
import com.elvavik.utils.StatUtil
import com.umeng.analytics.MobclickAgent
import com.daltavia.fragment.MomentFragment
import com.daltavia.view.TitleBar
import me.daltavia.R

class MomentActivity : FragmentActivity() {

    /**
     * Created with the activity, so setTargetMemberId configures it in onCreate before the
     * transaction adds it.
     */
    private var fragment:MomentFragment = MomentFragment()
    private var context: Context? = null
    private var currentMember: CurrentMember? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_moment)
        fragment.setTargetMemberId(intent?.getStringExtra("member_id"),"page_member_moment")

        context = this
        currentMember = CurrentMember.mine(this)

        val bar = findViewById<TitleBar>(R.id.titleBar).setLeftImg(0).setLeftMainTitleText("个人动态")
        bar.getLeftImg().setOnClickListener {
            finish()
        }

        val member_Id = CurrentMember.mine(this).id
        // Compared as strings; a missing extra never matches a non-null id.
        if(member_Id==intent?.getStringExtra("member_id")){
            findViewById<TitleBar>(R.id.titleBar).setRightImg(R.drawable.daltavia_icon_add_moment).setOnClickListener {
                creatMoment()
            }
            bar.binding.rightText.text = "发布"
            bar.binding.rightText.visibility = View.VISIBLE
        }

        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction().add(R.id.fragmentLayout, fragment).commit()

        StatUtil.viewPage(this,"page_member_moment")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    private fun creatMoment(){
        // With no permission object, the composer opens without further checks.
        if (currentMember!!.permission == null) {
            val intent = Intent(context, CreatMomentsActivity::class.java)
            startActivity(intent)
            return
        }

        // With permissions present, each flag combination reaches one branch below. Both flags
        // allow posting. Moments off with the condition met means permission was revoked. An unmet
        // condition sends the user to video certification, whatever the moments flag says.
        if (currentMember!!.permission.moments_condition && currentMember!!.permission.moments) {
            val intent = Intent(context, CreatMomentsActivity::class.java)
            startActivity(intent)
            return
        }

        if (!currentMember!!.permission.moments && currentMember!!.permission.moments_condition) {
            Toast.makeText(context, "你已被取消权限", Toast.LENGTH_SHORT).show()
            return
        }

        if (!currentMember!!.permission.moments_condition) {
            Toast.makeText(context, "视频认证用户才可以发动态", Toast.LENGTH_SHORT).show()
            val intent = Intent(context, VideoCertificationActivity::class.java)
            startActivity(intent)
            return
        }
    }
}
