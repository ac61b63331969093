package com.valnoro.jcamera

import android.widget.Toast
import com.lzy.okgo.model.Response

internal class BchErrorRunnable(private val callback: BchDistinguishCallback, private val response: Response<String>?) : Runnable {
    override fun run() {
        // A null response shows the text "null".
        Toast.makeText(this.callback.activity, this.response?.body().toString(), Toast.LENGTH_SHORT).show()
    }

}
