/*
 * Adds the platform's status_bar_height to a view's top padding, or 0 if the resource is absent;
 * calling it twice adds it twice.
 */
package com.valnoro.jcamera.utils

import android.content.Context
import android.view.View

object StatusBarUtil {
    // 给顶部栏加上状态栏的高度，使内容位于状态栏之下
    fun setPaddingTop(context: Context, view: View) {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
