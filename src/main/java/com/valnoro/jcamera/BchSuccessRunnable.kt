/*
 * Handles a successful response by parsing the body into a PackOCRBean. A top-level code of 20000
 * toasts its message and closes the activity. A data code of 1 opens a web page for the result.
 * Any other case toasts data's msg and closes the activity.
 */
package com.valnoro.jcamera

import android.util.Log
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.valnoro.jcamera.repository.bean.PackOCRBean
import com.lzy.okgo.model.Response

internal class BchSuccessRunnable(private val callback: BchDistinguishCallback, private val response: Response<String>?) : Runnable {
    override fun run() {
        // Logs the raw body re-encoded by Gson, so it appears as a quoted JSON string.
        Log.d(TAG, "病害识别接口调用onSuccess: " + Gson().toJson(this.response?.body()))
        try {
            val packOCRBean = Gson().fromJson(
                this.response?.body(),
                PackOCRBean::class.java
            )
            if (packOCRBean.code == 20000) {
                Toast.makeText(
                    this.callback.activity,
                    packOCRBean.message.toString(),
                    Toast.LENGTH_SHORT
                ).show()
                this.callback.activity.finish()
            } else if (packOCRBean.data!!.code == 1) {
                // The activity stays open here. The url is joinResult, then "?id=", then logId,
                // e.g. "?id=42", or "?id=null" when logId is null.
                ARouter.getInstance().build("/webview/WebLoadActivity")
                    .withString(
                        "url",
                        this.callback.activity.joinResult + "?id=" + packOCRBean.data
                            ?.data?.logId
                    ).navigation(
                        this.callback.activity
                    )
            } else {
                Toast.makeText(
                    this.callback.activity,
                    packOCRBean.data!!.msg.toString(),
                    Toast.LENGTH_SHORT
                ).show()
                this.callback.activity.finish()
            }
        } catch (e: Exception) {
            // A null body, malformed JSON or a null data (through !!) lands here, and the activity
            // closes.
            Toast.makeText(this.callback.activity, e.message.toString(), Toast.LENGTH_SHORT)
                .show()
            this.callback.activity.finish()
        }
    }

    companion object {
        private val TAG = "CameraActivityTAG"
    }
}
