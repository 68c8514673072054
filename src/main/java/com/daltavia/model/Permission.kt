/*
 * Feature flags for audio live and moments, each paired with a _condition flag.
 */
package com.daltavia.model

import com.daltavia.model.live.BaseLiveModel

class Permission : BaseLiveModel() {
    var audio_live = false// 语音直播
    var audio_live_condition = false
    var moments = false
    var moments_condition = false
}
