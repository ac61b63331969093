/*
 * Fills MainActivity.url from the intent's url string extra when ARouter injects it.
 */
package com.obterex.haimen

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a MainActivity.
        val substitute = target as MainActivity
        // With no extras bundle, or no url in it, url keeps its current value.
        substitute.url = if (substitute.intent.extras == null) substitute.url
        else substitute.intent.extras!!.getString(
            "url", substitute.url
        )
    }
}
