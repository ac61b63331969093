/*
 * Shows the splash screen for about three seconds, then routes to MainActivity with BASEURL as its
 * url extra and closes itself.
 */
package com.obterex.haimen

import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.obterex.haimen.utils.StatusBarUtil

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ARouter must be initialized before the navigation in onFinish.
        ARouter.init(application)
        setContentView(R.layout.activity_splash)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setDarkMode(this)
        // The interval equals the total duration, so onFinish is the only callback that does work.
        object : CountDownTimer(3000, 3000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                ARouter.getInstance().build(MainActivity.ROUNTURL)
                    .withString("url", MainActivity.BASEURL).navigation(this@SplashActivity)
                // Finishing removes the splash screen from the back stack.
                finish()
            }
        }.start()
    }

}
