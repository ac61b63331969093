/*
 * Exposes methods that page JavaScript calls through the WebView bridge, and each one forwards to
 * the hosting activity. The methods switch the status bar between light and dark mode, start an
 * Alipay payment, launch the OCR camera and step back. The activity is held weakly and read again
 * on each call, and alipay, openOCRCamera and backLastPage cast it to MainActivity. Bridge calls
 * arrive off the UI thread, so UI work is posted to the activity's UI thread.
 */
package com.obterex.haimen

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.just.agentweb.AgentWeb
import com.just.common.AndroidInterface
import com.valnoro.jcamera.JCamera
import com.obterex.haimen.utils.StatusBarUtil
import java.lang.ref.WeakReference

class AndroidInterfaceImpl(agent: AgentWeb?, activity: Activity?) :
    AndroidInterface(agent, activity) {
    /**
     * Weak so the bridge does not keep the activity alive; it is set once, in init.
     */
    private var activityWeakReference: WeakReference<Activity>? = null
    /**
     * Permissions that openOCRCamera requests together before starting the camera.
     */
    var list: List<String> = listOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.CAMERA"
    )
    /**
     * Passed unchanged as the last argument to JCamera.start.
     */
    var OCR_RESULT = "http://203.0.113.20:9054/#/pages/insectPest/recognitionResults"


    init {
        activityWeakReference = WeakReference(activity)
    }

    @JavascriptInterface
    fun setLightMode() {
        activityWeakReference!!.get()!!.runOnUiThread(Runnable {
            StatusBarUtil.setLightMode(
                activityWeakReference?.get()!!
            )
        })
    }

    @JavascriptInterface
    fun setDarkMode() {
        activityWeakReference!!.get()!!.runOnUiThread(Runnable {
            StatusBarUtil.setDarkMode(
                activityWeakReference?.get()!!
            )
        })
    }


    @JavascriptInterface
    fun alipay(payInfo: String) {
        Log.i("devuser", "alipay: $payInfo")
        activityWeakReference!!.get()!!.runOnUiThread(Runnable {
            (activityWeakReference?.get() as MainActivity).alipay(payInfo)
        })

    }

    @JavascriptInterface
    fun openOCRCamera(
        BaseURL: String,
        token: String,
        ocrType: String,
        category: String,
        position: String
    ) {
        Log.d(
            TAG,
            "openOCRCamera: $BaseURL ,$ocrType ,$category , $position "
        )
        val mainActivity = activityWeakReference?.get() as MainActivity
        // All three permissions are requested in one call, and the camera starts only when
        // onGranted reports all as true; a partial grant does nothing.
        XXPermissions.with(mainActivity)
            .permission(list)
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        mainActivity.runOnUiThread {
                            // position must be a decimal integer string; for example "2" is passed
                            // on as 2.
                            JCamera.getInstance().start(
                                mainActivity,
                                BaseURL,
                                token,
                                ocrType,
                                category,
                                position.toInt(),
                                OCR_RESULT
                            )
                        }

                    }
                }

                // Any denial shows a short toast, and the camera is not started.
                override fun onDenied(permissions: List<String>, never: Boolean) {
                    Toast.makeText(mainActivity, "缺少权限无法使用该功能", Toast.LENGTH_SHORT).show()
                }
            })

    }

    /**
     * Unlike the other methods, this one does not post to the UI thread itself;
     * MainActivity.backLastPage does that.
     */
    @JavascriptInterface
    fun backLastPage() {
        Log.d(TAG, "backLastPage: ")
        (activityWeakReference?.get() as MainActivity).backLastPage()
    }

    companion object {
        private const val TAG = "AndroidInterfaceImpl"
    }
}
