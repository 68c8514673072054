package com.daltavia.view.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.elvavik.network.MiApi
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.elvavik.view.CustomDialog
import com.daltavia.activity.ConversationActivity2
import com.daltavia.activity.LikedPeopleActivity
import com.daltavia.fragment.FriendsConversationFragment
import com.daltavia.model.NewConversation
import com.daltavia.utils.AppUtils
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.Serializable

class FriendsConversationListAdapter(context: Context, private val fragment: FriendsConversationFragment, private val listener: OnClickViewListener?) : FriendsBaseAdapter(context) {

    private val TAG = FriendsConversationListAdapter::class.java.simpleName
    private var removeConversationDialog: CustomDialog? = null
    private var model = Model.NORMAL
    // 会话id -> 列表位置
    var idMap: HashMap<Int, Int> = HashMap()
    private var switchChatsEnd = true

    fun setModel(model: Model) {
        this.model = model
    }

    override fun initItem(holder: MyViewHolder, position: Int) {
        super.initItem(holder, position)
        val newConversation: NewConversation = list[position] as NewConversation
        // Long-press removal only applies to normal conversations in NORMAL mode; SEARCH mode and
        // other conversation types never offer it.
        if (newConversation.conversation_type == NewConversation.Type.NORMAL && model == Model.NORMAL) {
            holder.v.findViewById<RelativeLayout>(R.id.itemLayout).isLongClickable = true
            holder.v.findViewById<RelativeLayout>(R.id.itemLayout).setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    StatUtil.count(
                        context, "click_remove_conversation",
                        "page_friend_conversation"
                    )
                    showRemoveConversationDialog(newConversation.id, position)
                    return true
                }
            })
        } else {
            // Views are recycled, so a flag set for an earlier item must be cleared here.
            holder.v.findViewById<RelativeLayout>(R.id.itemLayout).isLongClickable = false
        }
        holder.v.findViewById<RelativeLayout>(R.id.itemLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (newConversation.conversation_type == NewConversation.Type.NORMAL) {
                    val intent = Intent(context, ConversationActivity2::class.java)
                    intent.putExtra("conversation", newConversation as Serializable)
                    // Started through the fragment with request code 207 so the fragment gets the
                    // result; the other types start without one.
                    fragment.startActivityForResult(intent, 207)
                    StatUtil.count(
                        context, "click_friend_conversation_item",
                        "page_friend_conversation"
                    )
                } else if (newConversation.conversation_type == NewConversation.Type.LIKES_LIST) {
                    val intent = Intent(context, LikedPeopleActivity::class.java)
                    context.startActivity(intent)
                    StatUtil.count(
                        context, "click_my_like_member",
                        "page_friend_conversation"
                    )
                } else {
                    val intent = Intent(context, ConversationActivity2::class.java)
                    intent.putExtra("conversation", newConversation as Serializable)
                    context.startActivity(intent)
                    StatUtil.count(
                        context, "click_system_message",
                        "page_friend_conversation"
                    )
                }
                // Clears the unread badge locally and redraws the whole list.
                if (newConversation.member_conversation != null) {
                    newConversation.member_conversation!!.unread_count = 0
                    notifyDataSetChanged()
                }
            }
        })
        // Keeps the latest bound position per conversation id; entries are overwritten on rebind
        // and never removed, so the map can hold positions of items no longer shown.
        idMap[newConversation.id] = position
        Logger.i(TAG, "initItem :: id map put, position = $position, map size = ${idMap.size}")
    }

    private fun showRemoveConversationDialog(conversationId: Int, position: Int) {
        // Does not replace a dialog that is already showing.
        if (removeConversationDialog != null && removeConversationDialog?.isShowing!!) return
        removeConversationDialog = CustomDialog(context, null, null, object : CustomDialog.CustomDialogCallback {
            override fun onNegativeBtnClick(dialog: CustomDialog) {}
            override fun onPositiveBtnClick(dialog: CustomDialog) {
                switchChats(conversationId, position)
                StatUtil.count(
                    context, "click_confirm_remove_conversation",
                    "page_friend_conversation"
                )
            }
        })
        removeConversationDialog?.layoutTopBottomLine?.visibility = View.GONE
        removeConversationDialog?.textHeader?.text = "是否要删除会话"
        removeConversationDialog?.textContent?.text = "删除后对方回消息您还可以收到"
        removeConversationDialog?.btnNegative?.text = "否"
        removeConversationDialog?.btnPositive?.text = "是"
    }

    interface OnClickViewListener {
        fun onStart()
        fun onRemoveConversation(conversationId: Int, position: Int)
        fun onEnd()
    }

    // 请求移除会话，成功后通知监听者
    fun switchChats(id: Int, position: Int) {
        // Ignores id 0 and any call made while a previous request is still pending, so one removal
        // is in flight at a time.
        if (id == 0 || !switchChatsEnd) return
        switchChatsEnd = false
        MiApi.getInstance().switchChats(id, 0).enqueue(object : Callback<NewConversation?> {
            override fun onResponse(call: Call<NewConversation?>?, response: Response<NewConversation?>?) {
                // Reset before the context check so a finished request always re-enables removal,
                // even if the screen is gone.
                switchChatsEnd = true
                // Skips toasts and listener calls when the context no longer exists.
                if (AppUtils.contextExist(context)) {
                    if (response!!.isSuccessful) {
                        listener?.onRemoveConversation(id, position)
                    } else {
                        MiApi.makeText(context, response)
                    }
                }
            }

            override fun onFailure(call: Call<NewConversation?>?, t: Throwable?) {
                switchChatsEnd = true
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }
        })
    }

    /**
     * NORMAL allows long-press removal; SEARCH disables it.
     */
    enum class Model {
        NORMAL, SEARCH
    }
}
