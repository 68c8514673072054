/*
 * Callbacks the conversation screen implements. Most redraw one part from a NewConversation;
 * notifyEmptyDataView accepts null, notifyLoading takes a View visibility constant, and
 * loadHistoryMsgsNotify passes messages with a clear-first flag.
 */
package com.daltavia.interfaces

import com.daltavia.model.Msg
import com.daltavia.model.NewConversation

/**
 * The conversation screen as ConversationManager drives it.
 */
interface IConversationUI {
    fun notifyEmptyDataView(conversation: NewConversation?)
    fun notifyTitleBar(conversation: NewConversation)
    fun notifyRecyclerView(conversation: NewConversation)
    fun notifyTopFloatView(conversation: NewConversation)
    fun notifyInviteVideoCallBtn(conversation: NewConversation)
    fun notifyMsgInputLayout(conversation: NewConversation)
    fun notifyAdapterConversation(conversation: NewConversation)
    fun notifyLoading(visibility: Int)
    fun loadHistoryMsgsNotify(needClearList: Boolean, msgs: List<Msg>)
    fun notifyExperienceCardsCount(count: Int)
}
