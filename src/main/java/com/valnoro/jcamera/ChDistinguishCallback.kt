/*
 * Relays an HTTP string answer to CameraOCRActivity by posting a runnable for success, error or
 * finish onto its UI thread; onError and onFinish run the base class first.
 */
package com.valnoro.jcamera

import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class ChDistinguishCallback(internal val activity: CameraOCRActivity) : StringCallback() {
    override fun onSuccess(response: Response<String>?) {
        this.activity.runOnUiThread(ChSuccessRunnable(this, response))
    }

    override fun onError(response: Response<String>?) {
        super.onError(response)
        this.activity.runOnUiThread(ChErrorRunnable(this, response))
    }

    override fun onFinish() {
        super.onFinish()
        this.activity.runOnUiThread(ChFinishRunnable(this))
    }

}
