package com.valnoro.jcamera.util

import android.os.SystemClock

/**
 * Debounces clicks with one shared time: only accepted clicks update it, and the -500 start lets
 * the first click through even at time 0.
 */
object ClickUtil {
    private const val MIN_CLICK_DELAY_TIME = 500L
    private var lastClickTime = -MIN_CLICK_DELAY_TIME

    // 距上次有效点击不足 500ms 的点击算作快速点击
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime in 0 until MIN_CLICK_DELAY_TIME) return true
        lastClickTime = now
        return false
    }
}
