package com.valnoro.jcamera

import android.widget.Toast
import com.lzy.okgo.model.Response

internal class ChErrorRunnable(private val callback: ChDistinguishCallback, private val response: Response<String>?) : Runnable {
    override fun run() {
        // Without a body, as on a network error, the exception is shown.
        Toast.makeText(this.callback.activity, this.response?.body() ?: this.response?.exception.toString(), Toast.LENGTH_SHORT).show()
    }

}
