/*
 * A chat banner that starts hidden and is set up only by showView. showView reads the
 * conversation's relation to choose the mode and whether to show, sets the texts, and wires the
 * button to a friend request through MiApi. Both modes send the same inviteBecomeFriend request;
 * only the texts and the Type handed back differ. The callback gets onStart before the request and
 * onEnd when it ends, then onSuccess with the mode or onError with the server's error text.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.FriendRequest
import com.daltavia.model.NewConversation
import com.daltavia.utils.AppUtils
import com.elvavik.network.MiApi
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The banner at the top of a chat about friendship: ask the other to be friends, or agree to her
 * request. Friends, and those who asked already, see no banner.
 */
class FriendRequestFloatView : LinearLayout {

    /**
     * The chosen mode is what onSuccess hands back, so the caller knows whether it sent an
     * invitation or an agreement.
     */
    enum class Type {
        INVITE_FRIEND, ACCEPT_FRIEND
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        View.inflate(context, R.layout.daltavia_view_friend_request_float, this)
        // Hidden from the start, so no banner shows before showView has decided.
        visibility = View.GONE
    }

    fun showView(context: Context, conversation: NewConversation, callBack: ApiRequestCallBack<Type>) {
        val relation = conversation.member_relation
        val target = conversation.target_conversation?.member
        // A relation marked is_requested gives ACCEPT_FRIEND; a null relation, or any other, gives
        // INVITE_FRIEND.
        val type = if (relation?.is_requested() == true) Type.ACCEPT_FRIEND else Type.INVITE_FRIEND
        // Hidden for a system-message conversation, with no target member, or when the relation
        // says is_friend or is_request. A null relation hides nothing by itself: a normal chat
        // with a target and no relation shows the invite banner.
        val hidden = conversation.conversation_type == NewConversation.Type.SYSTEM_MSG || target == null
                || relation?.is_friend() == true || relation?.is_request() == true
        visibility = if (hidden) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.friendRequestText).text = if (type == Type.ACCEPT_FRIEND) "对方请求加你为好友" else "加为好友后可以畅聊"
        val button = findViewById<Button>(R.id.friendRequestBtn)
        button.text = if (type == Type.ACCEPT_FRIEND) "同意" else "加好友"
        button.setOnClickListener {
            callBack.onStart()
            MiApi.getInstance().inviteBecomeFriend(target?.id, FriendRequest.Source.DEFAULT.type).enqueue(object : Callback<FriendRequest> {
                override fun onResponse(call: Call<FriendRequest>, response: Response<FriendRequest>) {
                    callBack.onEnd()
                    // If the context is gone when the reply comes, neither success nor error is
                    // reported, though onEnd has already run.
                    if (!AppUtils.contextExist(context)) return
                    if (response.isSuccessful) {
                        callBack.onSuccess(type)
                    } else {
                        // A failed reply is first handed, with its tag and a not-enough-roses
                        // text, to makeTextWithCheckCode; the error text then goes to onError.
                        MiApi.makeTextWithCheckCode(context, "click_request_friend%conversation_detail", "玫瑰不足，请先购买玫瑰", response)
                        callBack.onError(MiApi.getErrorText(context, response))
                    }
                }

                override fun onFailure(call: Call<FriendRequest>, t: Throwable) {
                    callBack.onEnd()
                    // On a network failure, neither onSuccess nor onError is called; the caller
                    // sees only onEnd and the message shown here.
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            })
        }
    }
}
