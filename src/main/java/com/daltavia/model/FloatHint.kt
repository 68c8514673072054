package com.daltavia.model

/**
 * A hint pushed to float over the screen in front; handed on the bus as it came: the text to show.
 */
class FloatHint : BaseModel() {
    @JvmField
    var content: String? = null
}
