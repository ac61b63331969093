/*
 * Turns a successful response body into a PackOCRBean and picks one of three outcomes. Code 20000
 * toasts the message and finishes the activity. A data code of 1 routes to a web page. Anything
 * else toasts data's msg and finishes.
 */
package com.valnoro.jcamera

import android.util.Log
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.valnoro.jcamera.repository.bean.PackOCRBean
import com.lzy.okgo.model.Response

internal class ChSuccessRunnable(private val callback: ChDistinguishCallback, private val response: Response<String>?) : Runnable {
    override fun run() {
        try {
            val packOCRBean = Gson().fromJson(
                this.response?.body(),
                PackOCRBean::class.java
            )
            // Reached only after a parse succeeds, so it logs the bean re-encoded to JSON.
            Log.d(TAG, "虫害接口调用onSuccess: " + Gson().toJson(packOCRBean))
            if (packOCRBean.code == 20000) {
                Toast.makeText(
                    this.callback.activity,
                    packOCRBean.message.toString(),
                    Toast.LENGTH_SHORT
                ).show()
                this.callback.activity.finish()
            } else if (packOCRBean.data!!.code == 1) {
                // No finish here. The url is joinResult with "?id=" and logId appended, e.g.
                // "?id=42", or "?id=null" if logId is null.
                ARouter.getInstance().build("/webview/WebLoadActivity")
                    .withString(
                        "url",
                        this.callback.activity.joinResult + "?id=" + packOCRBean.data!!
                            .data?.logId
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
            // Unlike the other outcomes, a failure here toasts and logs the message but leaves the
            // activity open.
            Toast.makeText(this.callback.activity, e.message.toString(), Toast.LENGTH_SHORT)
                .show()
            Log.d("OkGo", "onSuccess: " + e.message)
        }
    }

    companion object {
        private val TAG = "CameraActivityTAG"
    }
}
