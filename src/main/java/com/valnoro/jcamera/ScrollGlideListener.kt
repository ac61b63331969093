/*
 * Ties Glide loading to the list's scroll state: requests pause during any movement and resume as
 * soon as scrolling is idle again.
 */
package com.valnoro.jcamera

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref

class ScrollGlideListener(private val dialog: Ref.ObjectRef<MaterialDialog>, private val activity: CameraOCRActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(activity).resumeRequests()
        } else {
            // Any state other than idle, dragging or settling, pauses Glide.
            Glide.with(activity).pauseRequests()
        }
    }

}
