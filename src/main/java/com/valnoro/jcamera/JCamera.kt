/*
 * Opens CameraOCRActivity with the recognition settings as intent extras under fixed keys, which
 * the activity reads back by the same names; position goes as an Int, the rest as strings.
 * getInstance hands out the one instance the private constructor allows.
 */
package com.valnoro.jcamera

import android.app.Activity
import android.content.Intent

/**
 * 识别相机入口：带上识别所需参数打开 CameraOCRActivity
 */
class JCamera private constructor() {

    fun start(
        activity: Activity,
        baseUrl: String,
        token: String,
        ocrType: String,
        category: String,
        position: Int,
        joinResult: String
    ) {
        val intent = Intent(activity, CameraOCRActivity::class.java)
            .putExtra("BASEURL", baseUrl)
            .putExtra("token", token)
            .putExtra("ocrType", ocrType)
            .putExtra("category", category)
            .putExtra("position", position)
            .putExtra("joinResult", joinResult)
        activity.startActivity(intent)
    }

    companion object {
        private val INSTANCE = JCamera()

        @JvmStatic
        fun getInstance(): JCamera = INSTANCE
    }
}
