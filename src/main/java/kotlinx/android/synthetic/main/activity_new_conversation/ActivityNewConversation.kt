/*
 * Views of the conversation screen, found by id on the receiving Activity anew on every read; code
 * that touches one many times can keep it in a local to skip repeated searches.
 */
package kotlinx.android.synthetic.main.activity_new_conversation

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.daltavia.view.ConversationAnswerButton
import com.daltavia.view.ConversationEmptyDataView
import com.daltavia.view.ConversationGiftEffectView
import com.daltavia.view.FriendRequestFloatView
import com.daltavia.view.Loading
import com.daltavia.view.MessageInputView
import com.daltavia.view.TitleBar
import com.daltavia.view.VideoLivingFloatView
import me.daltavia.R

val Activity.titleBar: TitleBar get() = findViewById(R.id.titleBar)
val Activity.loading: Loading get() = findViewById(R.id.loading)
val Activity.messageInputView: MessageInputView get() = findViewById(R.id.messageInputView)
val Activity.conversationAnswerButton: ConversationAnswerButton get() = findViewById(R.id.conversationAnswerButton)
val Activity.conversationGiftEffectView: ConversationGiftEffectView get() = findViewById(R.id.conversationGiftEffectView)
val Activity.dataLayout: LinearLayout get() = findViewById(R.id.dataLayout)
/**
 * Same name as the member detail screen's emptyDataView but typed ConversationEmptyDataView, so
 * importing the wrong package gives a failing cast when the property is read.
 */
val Activity.emptyDataView: ConversationEmptyDataView get() = findViewById(R.id.emptyDataView)
val Activity.friendRequestFloatView: FriendRequestFloatView get() = findViewById(R.id.friendRequestFloatView)
val Activity.msgInputLayout: LinearLayout get() = findViewById(R.id.msgInputLayout)
val Activity.newMsgText: TextView get() = findViewById(R.id.newMsgText)
val Activity.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)
val Activity.videoLivingFloatView: VideoLivingFloatView get() = findViewById(R.id.videoLivingFloatView)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
/**
 * Typed only as View, so it offers click and visibility handling but nothing of a button without a
 * cast.
 */
val Activity.inviteVideoCallBtn: View get() = findViewById(R.id.inviteVideoCallBtn)
