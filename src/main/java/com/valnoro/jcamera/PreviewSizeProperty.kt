/*
 * Reads and writes the bound activity's previewSize. set throws unless given a non-null Size.
 */
package com.valnoro.jcamera

import android.util.Size
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PreviewSizeProperty(activity: CameraOCRActivity?) : MutablePropertyReference0Impl(activity, CameraOCRActivity::class.java, "previewSize", "getPreviewSize()Landroid/util/Size;", 0) {
    public override fun get(): Any? {
        return (receiver as CameraOCRActivity).previewSize
    }

    public override fun set(value: Any?) {
        (receiver as CameraOCRActivity).previewSize = value as Size
    }
}
