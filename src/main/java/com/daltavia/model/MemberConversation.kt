package com.daltavia.model

/**
 * One side of a conversation: its member and what that member has not read yet.
 */
class MemberConversation : BaseModel() {
    var member: V2Member? = null
    var unread_count: Int = 0
}
