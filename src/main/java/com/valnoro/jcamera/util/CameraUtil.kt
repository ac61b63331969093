/*
 * Camera2 helpers: dp to pixels, the largest supported output size within bounds, and the JPEG
 * rotation from sensor and device orientation.
 */
package com.valnoro.jcamera.util

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.util.Size
import android.util.TypedValue
import android.view.OrientationEventListener

object CameraUtil {

    fun Dp2Px(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    // 不超过 maxWidth × maxHeight 的最大输出尺寸，没有则为 null
    fun getMaxOptimalSize(
        characteristics: CameraCharacteristics,
        clazz: Class<*>,
        maxWidth: Int,
        maxHeight: Int
    ): Size? {
        // Null when the stream map is missing or no size fits; the largest area is compared as
        // Long.
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return null
        return map.getOutputSizes(clazz)
            ?.filter { it.width <= maxWidth && it.height <= maxHeight }
            ?.maxByOrNull { it.width.toLong() * it.height }
    }

    // 由传感器方向与设备方向算出照片的旋转角度
    fun getJpegOrientation(characteristics: CameraCharacteristics, deviceOrientation: Int): Int {
        if (deviceOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) return 0
        val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
        // Rounds to the nearest quarter turn: 44 gives 0, 45 gives 90, 300 gives 270.
        var orientation = (deviceOrientation + 45) / 90 * 90
        // The front lens turns the other way: sensor 90 and device 90 give 180 at the back but 0
        // at the front.
        if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
            orientation = -orientation
        }
        return (sensorOrientation + orientation + 360) % 360
    }
}
