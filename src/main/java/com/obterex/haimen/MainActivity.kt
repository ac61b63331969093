/*
 * Hosts the AgentWeb page, whose start URL comes from the routed intent's url extra. It registers
 * the bridge object for page scripts, and bridge calls end up in backLastPage and alipay here.
 */
package com.obterex.haimen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.just.base.BaseAgentWebActivity
import com.obterex.haimen.alipay.AlipayUtils
import com.obterex.haimen.utils.StatusBarUtil

@Route(path = MainActivity.ROUNTURL)
class MainActivity : BaseAgentWebActivity() {
    // Filled from the "url" extra by MainActivity$$ARouter$$Autowired
    @JvmField
    var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_main)
        StatusBarUtil.setDarkMode(this)
        // Page scripts reach AndroidInterfaceImpl under the name Android.
        agentWeb.jsInterfaceHolder.addJavaObject(
            "Android",
            AndroidInterfaceImpl(agentWeb, this)
        )
        Log.d(TAG, "onCreate: $url")

    }

    override fun getAgentWebParent(): ViewGroup {
        return findViewById(R.id.llContent)
    }

    override fun getUrl(): String? {
        Log.d(TAG, "getUrl: $url")
        return url
    }

    fun backLastPage() {
        runOnUiThread {
            // Steps back in the page history; when back() reports false, the activity closes
            // instead.
            if (!mAgentWeb.back()) {
                finish()
            }
        }
    }

    fun alipay(orderPayInfo: String) {
        // Only success is handled: the page's paySuccess function is then called with a fixed
        // message.
        AlipayUtils.pay(this, orderPayInfo, object : AlipayUtils.PayResultCallBack {
            override fun onPaySuccess() {
                Log.i("devuser", "onPaySuccess: 支付成功")
                mAgentWeb.jsAccessEntrace?.quickCallJs("paySuccess", "支付成功");
            }
        })
    }


    companion object {
        private const val TAG = "MainActivity"
        const val ROUNTURL = "/webview/WebLoadActivity"
        const val BASEURL = "http://203.0.113.20:9054/#";
        /**
         * Starts MainActivity without a url extra, so url keeps its default.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
        }
    }


}
