/*
 * Tells whether the device runs Android Q or later.
 */
package com.valnoro.jcamera.utils

import android.os.Build

object VersionUtils {
    fun isAndroidQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
