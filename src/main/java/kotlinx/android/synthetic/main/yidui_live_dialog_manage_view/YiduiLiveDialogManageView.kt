/*
 * Views of the member card dialog, found by id on the receiving Dialog anew on each read. The
 * receiver is any Dialog, so these compile on every dialog but only work on one whose content
 * holds these ids, after its content view is set.
 */
package kotlinx.android.synthetic.main.yidui_live_dialog_manage_view

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.daltavia.view.Loading
import me.daltavia.R

/**
 * The views of the member card dialog (layout daltavia_live_dialog_manage_view) by id.
 */
val Dialog.authIcon: ImageView get() = findViewById(R.id.authIcon)
val Dialog.authLayout: LinearLayout get() = findViewById(R.id.authLayout)
val Dialog.daltavia_dialog_manage_age: TextView get() = findViewById(R.id.daltavia_dialog_manage_age)
val Dialog.daltavia_dialog_manage_at: TextView get() = findViewById(R.id.daltavia_dialog_manage_at)
val Dialog.daltavia_dialog_manage_avatar: ImageView get() = findViewById(R.id.daltavia_dialog_manage_avatar)
val Dialog.daltavia_dialog_manage_bottom_layout: LinearLayout get() = findViewById(R.id.daltavia_dialog_manage_bottom_layout)
val Dialog.daltavia_dialog_manage_chat: TextView get() = findViewById(R.id.daltavia_dialog_manage_chat)
/**
 * The close control is a RelativeLayout, so a click handler goes on the layout itself rather than
 * on a button.
 */
val Dialog.daltavia_dialog_manage_close: RelativeLayout get() = findViewById(R.id.daltavia_dialog_manage_close)
val Dialog.daltavia_dialog_manage_divider: View get() = findViewById(R.id.daltavia_dialog_manage_divider)
val Dialog.daltavia_dialog_manage_gift: TextView get() = findViewById(R.id.daltavia_dialog_manage_gift)
val Dialog.daltavia_dialog_manage_guard: TextView get() = findViewById(R.id.daltavia_dialog_manage_guard)
val Dialog.daltavia_dialog_manage_height: TextView get() = findViewById(R.id.daltavia_dialog_manage_height)
val Dialog.daltavia_dialog_manage_income: TextView get() = findViewById(R.id.daltavia_dialog_manage_income)
val Dialog.daltavia_dialog_manage_live: TextView get() = findViewById(R.id.daltavia_dialog_manage_live)
val Dialog.daltavia_dialog_manage_name: TextView get() = findViewById(R.id.daltavia_dialog_manage_name)
val Dialog.daltavia_dialog_manage_province: TextView get() = findViewById(R.id.daltavia_dialog_manage_province)
val Dialog.daltavia_dialog_manage_sex: ImageView get() = findViewById(R.id.daltavia_dialog_manage_sex)
val Dialog.daltavia_dialog_manage_sex_layout: LinearLayout get() = findViewById(R.id.daltavia_dialog_manage_sex_layout)
val Dialog.daltavia_dialog_manage_vip: ImageView get() = findViewById(R.id.daltavia_dialog_manage_vip)
/**
 * daltavia_dialog_manage_xuanyan and its _title counterpart are separate TextViews, so showing or
 * hiding the text leaves its title as it was.
 */
val Dialog.daltavia_dialog_manage_xuanyan: TextView get() = findViewById(R.id.daltavia_dialog_manage_xuanyan)
val Dialog.daltavia_dialog_manage_xuanyan_title: TextView get() = findViewById(R.id.daltavia_dialog_manage_xuanyan_title)
val Dialog.daltavia_dialog_manage_button: TextView get() = findViewById(R.id.daltavia_dialog_manage_button)
val Dialog.moreManage: TextView get() = findViewById(R.id.moreManage)
/**
 * Typed Loading, the same view class the activity screens use for their loading property, under a
 * different name here.
 */
val Dialog.progressBar: Loading get() = findViewById(R.id.progressBar)
