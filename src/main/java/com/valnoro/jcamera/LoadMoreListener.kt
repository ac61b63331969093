/*
 * On a load-more request, increments the activity's pageNum and fetches that page. The finish
 * runnables reset it to 1, so pages go 1, 2, 3.
 */
package com.valnoro.jcamera

import com.afollestad.materialdialogs.MaterialDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlin.jvm.internal.Ref

internal class LoadMoreListener(private val dialogs: Ref.ObjectRef<MaterialDialog>, private val activity: CameraOCRActivity) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        this.activity.pageNum = this.activity.pageNum + 1
        this.activity.requestSBRecordAsync()
    }

}
