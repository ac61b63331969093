/*
 * A bound, mutable property reference to the activity's previewImageReader: get reads it, and set
 * writes it. set needs a non-null ImageReader, or the cast throws.
 */
package com.valnoro.jcamera

import android.media.ImageReader
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PreviewImageReaderProperty(activity: CameraOCRActivity?) : MutablePropertyReference0Impl(activity, CameraOCRActivity::class.java, "previewImageReader", "getPreviewImageReader()Landroid/media/ImageReader;", 0) {
    public override fun get(): Any? {
        return (receiver as CameraOCRActivity).previewImageReader
    }

    public override fun set(value: Any?) {
        (receiver as CameraOCRActivity).previewImageReader = value as ImageReader
    }
}
