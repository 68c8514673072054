package com.daltavia.model

/**
 * A hint pushed to float over the screen in front; handed on the bus as it came.
 */
class FloatHint : BaseModel()
