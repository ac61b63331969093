/*
 * A mutable property reference bound to one activity that reads and writes
 * previewImageReaderSurface. A null or non-Surface value fails the cast in set.
 */
package com.valnoro.jcamera

import android.view.Surface
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PreviewImageReaderSurfaceProperty(activity: CameraOCRActivity?) : MutablePropertyReference0Impl(activity, CameraOCRActivity::class.java, "previewImageReaderSurface", "getPreviewImageReaderSurface()Landroid/view/Surface;", 0) {
    public override fun get(): Any? {
        return (receiver as CameraOCRActivity).previewImageReaderSurface
    }

    public override fun set(value: Any?) {
        (receiver as CameraOCRActivity).previewImageReaderSurface = value as Surface
    }
}
