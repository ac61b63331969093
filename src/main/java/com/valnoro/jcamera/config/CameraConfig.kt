/*
 * Process-wide camera state: both camera ids and characteristics, a lookup flag, and the camera in
 * use, which reads as the back id while unset; the current characteristics are the front ones only
 * when that id is the front id.
 */
package com.valnoro.jcamera.config

import android.content.Context
import android.hardware.camera2.CameraCharacteristics

/**
 * 相机配置：前后摄像头只查找一次，记录当前使用的摄像头
 */
object CameraConfig {
    // 摄像头是否已查找过
    var init = false
    var FRONT_CAMERA_ID = ""
    var BACK_CAMERA_ID = ""
    var FRONT_CAMERA_CHARACTERISTIC: CameraCharacteristics? = null
    var BACK_CAMERA_CHARACTERISTIC: CameraCharacteristics? = null

    // 是否允许拍照
    var IS_ALLOW_PHOTO = true

    // 当前摄像头，未选择时为后置摄像头
    var last_camera_id = ""
        get() = field.ifEmpty { BACK_CAMERA_ID }

    val currentCameraCameraCharacteristics: CameraCharacteristics?
        get() = if (last_camera_id == FRONT_CAMERA_ID) FRONT_CAMERA_CHARACTERISTIC else BACK_CAMERA_CHARACTERISTIC

    // 照片保存目录
    fun getSaveDir(context: Context): String {
        // Falls back to internal files when external storage gives no directory.
        val dir = context.getExternalFilesDir("photo") ?: context.filesDir
        dir.mkdirs()
        return dir.absolutePath
    }
}
