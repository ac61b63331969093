/*
 * Changes status-bar appearance by editing the decor view's system UI flags in place, so flags set
 * elsewhere survive; transparent mode also clears the bar colour and lays content out beneath it.
 */
package com.obterex.haimen.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarUtil {
    // 浅色状态栏：深色图标
    fun setLightMode(activity: Activity) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    // 深色状态栏：浅色图标
    fun setDarkMode(activity: Activity) {
        val decorView = activity.window.decorView
        // inv() clears only the light-bar bit, e.g. 0x2100 becomes 0x0100.
        decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    // 透明状态栏，内容延伸到状态栏下
    fun setTransparentForWindow(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
