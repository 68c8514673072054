package com.daltavia.model

/**
 * A row of the member's black list: the blocked member.
 */
class BlackMember : BaseModel() {
    @JvmField
    var member: V2Member? = null
}
