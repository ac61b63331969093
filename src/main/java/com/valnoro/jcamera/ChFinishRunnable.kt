package com.valnoro.jcamera

import android.view.View

internal class ChFinishRunnable(private val callback: ChDistinguishCallback) : Runnable {
    override fun run() {
        // Releases focus and re-enables clicks so another capture can start.
        this.callback.activity.unlockFocus()
        this.callback.activity.setClick(true)
        if (this.callback.activity.rlLoading != null && this.callback.activity.rlLoading!!.visibility == View.VISIBLE) {
            this.callback.activity.rlLoading?.visibility = View.GONE
        }
        if (this.callback.activity.binding!!.rlCLoading.visibility == View.VISIBLE) {
            this.callback.activity.binding!!.rlCLoading.visibility = View.GONE
        }
        // Resets to the first page before reloading the record list.
        this.callback.activity.pageNum = 1
        this.callback.activity.requestSBRecordAsync()
    }

}
