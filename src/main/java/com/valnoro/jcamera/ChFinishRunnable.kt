/*
 * Runs on the UI thread once the request has ended, on both success and failure. It restores the
 * activity's idle state and reloads the record list starting from page 1.
 */
package com.valnoro.jcamera

import android.view.View

internal class ChFinishRunnable(private val callback: ChDistinguishCallback) : Runnable {
    override fun run() {
        this.callback.activity.unlockFocus()
        // isClick is set back to true here, before either loading overlay is hidden.
        this.callback.activity.isClick = true
        if (this.callback.activity.rlLoading != null && this.callback.activity.rlLoading!!.visibility == View.VISIBLE) {
            this.callback.activity.rlLoading?.visibility = View.GONE
        }
        // Assumes binding is set; rlLoading is the only view checked for null.
        if (this.callback.activity.binding!!.rlCLoading.visibility == View.VISIBLE) {
            this.callback.activity.binding!!.rlCLoading.visibility = View.GONE
        }
        // Clears the list and resets to the first page before reloading the record list.
        this.callback.activity.mHistoryAdapter?.setNewData(null)
        this.callback.activity.pageNum = 1
        this.callback.activity.requestSBRecordAsync()
    }

}
