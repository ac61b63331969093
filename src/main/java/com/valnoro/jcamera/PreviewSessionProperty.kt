/*
 * A bound, mutable reference to the activity's previewSession. get returns it, and set stores a
 * value that must be a non-null CameraCaptureSession.
 */
package com.valnoro.jcamera

import android.hardware.camera2.CameraCaptureSession
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PreviewSessionProperty(activity: CameraOCRActivity?) : MutablePropertyReference0Impl(activity, CameraOCRActivity::class.java, "previewSession", "getPreviewSession()Landroid/hardware/camera2/CameraCaptureSession;", 0) {
    public override fun get(): Any? {
        return (receiver as CameraOCRActivity).previewSession
    }

    public override fun set(value: Any?) {
        (receiver as CameraOCRActivity).previewSession = value as CameraCaptureSession
    }
}
