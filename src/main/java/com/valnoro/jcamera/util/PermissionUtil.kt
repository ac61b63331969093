/*
 * Reports true only when the camera, storage-write and audio-record permissions are all granted.
 */
package com.valnoro.jcamera.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtil {
    // openCamera 申请的三项权限是否都已授予
    fun checkPermission(context: Context): Boolean = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    ).all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
