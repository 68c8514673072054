/*
 * Holds one chat conversation as parsed data and decides which chat controls to show. It decides
 * from the free-chat flag, the member relationship and flags on both sides' members. Gson fills
 * the Type values from their serialized strings. The three canShow methods only read fields. The
 * video-call check also loads the current member through the context.
 */
package com.daltavia.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.elvavik.model.CurrentMember

class NewConversation : BaseModel() {
    var id: Int = 0
    var qa: Boolean = false
    var free_chat: Boolean = false
    var updated_at: String? = null
    var last_msg: String? = null
    var conversation_type: NewConversation.Type? = null
    var member_conversation: MemberConversation? = null
    var target_conversation: MemberConversation? = null
    var member_relation: RelationshipStatus? = null
    var live_status: LiveStaus? = null

    enum class Type(val value: String) {
        @SerializedName("normal")
        NORMAL("normal"),
        @SerializedName("likes")
        LIKES_LIST("likes"),
        @SerializedName("like")
        LIKE("like"),
        @SerializedName("system_msg")
        SYSTEM_MSG("system_msg")
    }

    enum class Action private constructor(val value: Int) {
        CLOSE_CHAT(0),
        FREE_CHAT(1)
    }

    /**
     * Gives null when target_conversation or its member is missing, or when the ids differ.
     */
    fun isTargetMember(targetId: String): V2Member? {
        return this.target_conversation?.member?.takeIf {
            it.id == targetId
        }
    }

    // 红娘与非红娘之间可直接邀请；同为红娘或同性别不可；其余看好友关系
    fun canShowInviteVideoCallBtn(context: Context): Boolean {
        val self = CurrentMember.mine(context)

        // A null target member counts as a non-matchmaker here, so a matchmaker gets true even
        // with no target loaded.
        if (self.isMatchmaker && target_conversation?.member?.is_matchmaker != true) {
            return true
        }
        if (!self.isMatchmaker && target_conversation?.member?.is_matchmaker == true) {
            return true
        }
        if (self.isMatchmaker && target_conversation?.member?.is_matchmaker == true) {
            return false
        }
        if (self.sex == target_conversation?.member?.sex) {
            return false
        }

        // Any of friend, request or requested allows the invite, and a null relation yields false.
        return this.member_relation.let {
            it?.is_friend() ?: false || it?.is_request() ?: false || it?.is_requested() ?: false
        }
    }

    /**
     * free_chat alone opens input. Otherwise only friend or request count, not requested, unlike
     * the other two checks.
     */
    fun canShowMsgInputView(): Boolean {
        return this.free_chat || this.member_relation.let {
            it?.is_friend() ?: false || it?.is_request() ?: false
        }
    }

    fun canShowMessageReceipt(): Boolean {
        // The vip flag is read from member_conversation, not from target_conversation.
        return this.member_conversation?.member?.vip ?: false || this.member_relation.let {
            it?.is_friend() ?: false || it?.is_request() ?: false || it?.is_requested() ?: false
        }
    }

}
