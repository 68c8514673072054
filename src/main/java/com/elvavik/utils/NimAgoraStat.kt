/*
 * Measures how long a connection step takes for each scene and service pair. before stores the
 * current time under a "scene/service" key, and success or error removes that key and writes the
 * elapsed milliseconds through Logger.writeLog. The calls belong in the order before, then one
 * success or error.
 */
package com.elvavik.utils

import android.content.Context

/**
 * Times each IM and voice connection step of a room (before, then success or error) and writes
 * the outcome to the log.
 */
class NimAgoraStat private constructor(private val context: Context) {

    enum class SceneType { AUDIO_ROOM, VIDEO_ROOM }

    enum class ServiceType { NIM, AGORA }

    /**
     * Start times keyed by strings such as "AUDIO_ROOM/NIM"; a second before for the same pair
     * overwrites the earlier time.
     */
    private val started = HashMap<String, Long>()

    fun before(scene: SceneType, service: ServiceType) {
        started["$scene/$service"] = System.currentTimeMillis()
    }

    fun success(scene: SceneType, service: ServiceType) {
        Logger.writeLog(TAG, "$scene/$service success in ${elapsed(scene, service)} ms")
    }

    fun error(scene: SceneType, service: ServiceType, error: String?) {
        Logger.writeLog(TAG, "$scene/$service error after ${elapsed(scene, service)} ms: $error")
    }

    private fun elapsed(scene: SceneType, service: ServiceType): Long {
        // The start is removed once read, so a result with no matching before, or a second result
        // after one, reports 0 ms.
        val start = started.remove("$scene/$service") ?: return 0
        return System.currentTimeMillis() - start
    }

    companion object {
        private const val TAG = "NimAgoraStat"
        private var instance: NimAgoraStat? = null

        fun getInstance(context: Context): NimAgoraStat {
            // Made on first request and kept for the process, holding the application context
            // rather than the caller's.
            return instance ?: NimAgoraStat(context.applicationContext).also { instance = it }
        }
    }
}
