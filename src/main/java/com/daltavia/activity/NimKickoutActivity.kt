/*
 * Shows a dialog that cannot be cancelled, telling the user the account was signed in somewhere
 * else at the stored kick-out time. The dialog offers two choices. Quit logs out and closes.
 * Re-login clears the "netease_im_kick_out" preference, starts the live login again, closes, and
 * brings MainActivity back. The companion showDialog launches it from any context as a new task.
 * If the application already tracks an instance, that instance is moved to the front. Back presses
 * are swallowed, so only the two dialog buttons can leave the screen.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.elvavik.MiApplication
import com.elvavik.notification.utils.DateUtils
import com.elvavik.utils.PrefUtils
import com.elvavik.view.CustomDialog
import com.daltavia.utils.AppUtils
import com.daltavia.utils.NimLiveUtils
import java.util.Date
import me.daltavia.R

class NimKickoutActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_nim_kickout)

        // The negative button is the quit path and the positive button is the re-login path; each
        // one finishes this activity itself.
        val customDialog = CustomDialog(this, null, CustomDialog.DialogType.CONFIRM_WITH_TITLE, object : CustomDialog.CustomDialogCallback {
            public override fun onNegativeBtnClick(dialog: CustomDialog) {
                AppUtils.logout(this@NimKickoutActivity)
                this@NimKickoutActivity.finish()
            }

            public override fun onPositiveBtnClick(dialog: CustomDialog) {
                // The kick-out flag is reset to false before logging in again.
                PrefUtils.putBoolean(this@NimKickoutActivity, "netease_im_kick_out", false)
                NimLiveUtils.doLiveLogin(this@NimKickoutActivity, null, true)
                this@NimKickoutActivity.finish()
                this@NimKickoutActivity.resumeMainActivity()
            }
        })
        // Together with the back-key handling in onKeyDown, this leaves the two buttons as the
        // only way out.
        customDialog.setCancelable(false)

        val now = DateUtils.formatDate(Date(), "yyyy-MM-dd HH:mm:ss")
        // If no kick-out time was saved, the current time is shown in the same "yyyy-MM-dd
        // HH:mm:ss" format.
        val kickoutTime = PrefUtils.getString(this, "netease_im_kick_out_time", now)

        customDialog.textHeader.setText("强制退出提示")
        customDialog.textContent.setText("你的账号于" + kickoutTime + "在其他地方登录。如非本人操作，建议联系客服！")
        customDialog.btnNegative.setText("退出")
        customDialog.btnPositive.setText("重新登录")

        customDialog.show()
    }

    private fun resumeMainActivity() {
        val intent = Intent(this, MainActivity::class.java)

        val app = getApplicationContext() as MiApplication
        // If the application still tracks a MainActivity, that instance is reordered to the front
        // instead of stacking a new one.
        if (app != null && app.getActivity(MainActivity::class.java) != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        startActivity(intent)
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key so the user has to answer the dialog.
        return if (keyCode === KeyEvent.KEYCODE_BACK) true else super.onKeyDown(keyCode, event)

    }

    companion object {

        fun showDialog(context: Context) {
            val intent = Intent(context, NimKickoutActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            val app = context.getApplicationContext() as MiApplication
            // setFlags replaces the earlier flags, so NEW_TASK is repeated here alongside
            // REORDER_TO_FRONT.
            if (app != null && app.getActivity(NimKickoutActivity::class.java) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
            context.startActivity(intent)
        }
    }

}
