/*
 * Extends the shared rows with conversation actions. A tap records the row before starting the
 * chat screen for a result. A long press asks the server to close the chat, with the listener's
 * onStart and onEnd around the call. On success the listener, not this adapter, drops the row,
 * since the adapter only shows the list it is given.
 */
package com.daltavia.view.adapter

import com.daltavia.activity.ConversationActivity2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.daltavia.model.NewConversation
import com.daltavia.utils.AppUtils
import com.elvavik.network.MiApi
import com.elvavik.utils.StatUtil
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The conversations with the members the signed-in member liked: a tap opens the chat (request
 * 207, whose result may remove the row), a long press removes the conversation from the list.
 */
class LikedPeopleListAdapter(context: Context, private val listener: OnClickViewListener) : FriendsBaseAdapter(context) {

    override fun initItem(holder: MyViewHolder, position: Int) {
        super.initItem(holder, position)
        // Every entry here must be a NewConversation, or this cast throws.
        val conversation = list[position] as NewConversation
        holder.v.findViewById<View>(R.id.itemLayout).setOnClickListener {
            currentClickPosition = position
            val intent = Intent(context, ConversationActivity2::class.java)
            intent.putExtra("conversation", conversation)
            (context as Activity).startActivityForResult(intent, 207)
            StatUtil.count(context, "click_like_people_item", pageFrom)
        }
        holder.v.findViewById<View>(R.id.itemLayout).setOnLongClickListener {
            removeConversation(conversation.id, position)
            // Returning true consumes the long press, so it doesn't also count as a tap.
            true
        }
    }

    private fun removeConversation(id: Int, position: Int) {
        listener.onStart()
        // position is the one bound when the listener was set, and it is passed back to the
        // listener unchanged.
        MiApi.getInstance().switchChats(id, NewConversation.Action.CLOSE_CHAT.value).enqueue(object : Callback<NewConversation?> {
            override fun onResponse(call: Call<NewConversation?>, response: Response<NewConversation?>) {
                listener.onEnd()
                // The progress is ended first; a response that arrives after the screen is gone is
                // then dropped.
                if (!AppUtils.contextExist(context)) return
                if (response.isSuccessful) listener.onRemoveConversation(id, position) else MiApi.makeText(context, response)
            }

            override fun onFailure(call: Call<NewConversation?>, t: Throwable) {
                listener.onEnd()
                MiApi.makeExceptionText(context, "请求失败", t)
            }
        })
    }

    interface OnClickViewListener {
        fun onStart()
        fun onEnd()
        fun onRemoveConversation(conversationId: Int, position: Int)
    }
}
