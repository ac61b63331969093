/*
 * Runs a payV2 request on a new background thread and sends the returned resultStatus to the main
 * thread through a Handler. The Handler then either calls the registered callback or shows a
 * toast. Both pay overloads store the activity and callback in companion fields that every call
 * shares. So if a second payment starts before the first one answers, the first result is
 * delivered to the second caller's callback and activity. The four-argument overload also sets
 * isHandleError, which decides whether non-success codes go to onPayError or to toasts.
 */
package com.obterex.haimen.alipay

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast

import com.alipay.sdk.app.EnvUtils
import com.alipay.sdk.app.PayTask

class AlipayUtils {

    companion object {
        var mActivity: Activity? = null
        var mPayResultCallBack: PayResultCallBack? = null
        const val SDK_PAY_FLAG = 1
        /**
         * This flag persists across calls. Once the four-argument overload sets it to true, it
         * stays true for later three-argument calls, which never reset it.
         */
        var isHandleError=false
        public fun pay(activity: Activity, orderInfo: String, payResultCallBack: PayResultCallBack){
            mActivity = activity
            mPayResultCallBack = payResultCallBack
            // payV2 blocks until the payment flow returns, so it runs off the main thread. Only
            // the resultStatus entry is forwarded, and every other field of the result map is
            // dropped.
            val payRunnable = Runnable {
                EnvUtils.mEnv = EnvUtils.EnvEnum.SANDBOX
                val alipay = PayTask(activity)
                val result: Map<String, String> = alipay.payV2(orderInfo, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result["resultStatus"]
                // sendMessage from the worker thread queues the message on the main looper, so the
                // callback methods and toasts run on the UI thread.
                mHandler.sendMessage(msg)
            }
            val payThread = Thread(payRunnable)
            payThread.start()
        }

        public fun pay(activity: Activity, orderInfo: String, payResultCallBack: PayResultCallBack,isHandleError:Boolean){
            mActivity = activity
            // Here this is the companion object, so the assignment sets the shared flag from the
            // parameter of the same name.
            this.isHandleError=isHandleError
            mPayResultCallBack = payResultCallBack
            val payRunnable = Runnable {
                EnvUtils.mEnv = EnvUtils.EnvEnum.SANDBOX
                val alipay = PayTask(activity)
                val result: Map<String, String> = alipay.payV2(orderInfo, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result["resultStatus"]
                mHandler.sendMessage(msg)
            }
            val payThread = Thread(payRunnable)
            payThread.start()
        }

        @SuppressLint("HandlerLeak")
        private var mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    SDK_PAY_FLAG -> {
                        // In this mode every code other than 9000 goes to onPayError, whose
                        // default body is empty, and no toast is shown.
                        if (isHandleError){
                            when (msg.obj.toString()) {
                                "9000" -> {
                                    mPayResultCallBack?.onPaySuccess()
                                }
                                else ->{
                                    //支付失败
                                    mPayResultCallBack?.onPayError()
                                }
                            }
                        }else{
                            // In this mode only 9000 reaches the callback. Codes 4000, 6001, 6002
                            // and any other code only show a toast, and onPayError is never
                            // called.
                            when (msg.obj.toString()) {
                                //支付成功
                                "9000" -> {
                                    mPayResultCallBack?.onPaySuccess()
                                }
                                //订单支付失败
                                "4000" -> {
                                    Toast.makeText(mActivity, "订单支付失败", Toast.LENGTH_SHORT).show()
                                }
                                //用户取消支付
                                "6001" -> {
                                    Toast.makeText(mActivity, "取消支付", Toast.LENGTH_SHORT).show()
                                }
                                //网络错误
                                "6002" -> {
                                    Toast.makeText(mActivity, "网络连接出错", Toast.LENGTH_SHORT).show()
                                }
                                else ->{
                                    //支付失败
                                    Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }else -> {}
                }
            }
        }
    }

    /**
     * onPayError has an empty default body, so an implementer that only needs success does not
     * have to override it.
     */
    interface PayResultCallBack {
        fun onPaySuccess()
        fun onPayError() {}
    }

}
