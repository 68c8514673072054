package com.daltavia.model

/**
 * A row of the member's black list: the blocked member and when it was blocked.
 */
class BlackMember : BaseModel() {
    @JvmField
    var member: V2Member? = null
    @JvmField
    var created_at: String? = null
}
