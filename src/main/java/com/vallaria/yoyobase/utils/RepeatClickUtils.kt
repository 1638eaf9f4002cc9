package com.vallaria.yoyobase.utils

import android.os.SystemClock

/**
 * Rate limit per key: a key accepted less than `interval` ms ago is a repeat.
 */
object RepeatClickUtils {

    private val lastTimes = HashMap<String, Long>()

    @Synchronized
    fun isRepeat(key: String, interval: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastTimes[key]
        if (last != null && now - last < interval) {
            return true
        }
        lastTimes[key] = now
        return false
    }
}
