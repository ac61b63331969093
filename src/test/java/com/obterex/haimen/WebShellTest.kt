/*
 * Robolectric tests of the web shell: the splash, MainActivity's WebView and its Android bridge,
 * payment results, the OCR camera launch behind a permission request, back navigation and the
 * fragment helpers. Bridge calls run on a separate thread, as from a page's script, and the main
 * looper is then idled so the UI work they post runs before the checks.
 */
package com.obterex.haimen

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.alipay.sdk.app.PayTask
import com.obterex.haimen.alipay.AlipayUtils
import com.obterex.haimen.utils.CallBack
import com.obterex.haimen.utils.addFragment
import com.obterex.haimen.utils.clearFragment
import com.obterex.haimen.utils.removeFragment
import com.obterex.haimen.utils.retryFragment
import com.obterex.haimen.utils.showFragment
import com.valnoro.jcamera.CameraOCRActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebShellTest {
    /**
     * The tests only check which url the WebView is told to load.
     */
    private val url = "http://127.0.0.1:9/#"

    @Before
    fun setUp() {
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication())
        // Bridge payments in these tests run with isHandleError false; the direct pay call later
        // passes its own handled flag.
        AlipayUtils.isHandleError = false
    }

    /**
     * Puts the payment test status back after each test, as setResultStatusForTest is a static
     * setting that would carry over.
     */
    @After
    fun tearDown() = PayTask.setResultStatusForTest("6001")

    private fun launchMain(): MainActivity = Robolectric.buildActivity(
        MainActivity::class.java, Intent().putExtra("url", url)
    ).setup().get()

    /**
     * The WebView is expected as the first child of llContent.
     */
    private fun webView(main: MainActivity) =
        main.findViewById<LinearLayout>(R.id.llContent).getChildAt(0) as WebView

    private fun bridge(main: MainActivity) =
        shadowOf(webView(main)).getJavascriptInterface("Android") as AndroidInterfaceImpl

    /**
     * Collects all recorded starts, oldest first; each read consumes them, so a second call only
     * sees newer ones.
     */
    private fun started(activity: MainActivity) = generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    /**
     * Runs the call on a new thread and joins it, so the bridge runs off the main thread; what it
     * posts waits until the looper is idled.
     */
    private fun fromPage(call: () -> Unit) = Thread(call).apply { start() }.join()

    @Test
    fun startShowsSplashThenOpensTheWebShellWithTheBaseUrl() {
        // ARouter's state outlasts a test: the splash is to set it up itself.
        for (router in listOf("ARouter", "_ARouter")) {
            // Clears the private static hasInit flag on both launcher classes by reflection.
            Class.forName("com.alibaba.android.arouter.launcher.$router").getDeclaredField("hasInit")
                .apply { isAccessible = true }.setBoolean(null, false)
        }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val flags = splash.window.decorView.systemUiVisibility
        // The splash lays content under the status bar with the light-bar flag cleared, and starts
        // nothing at first.
        assertTrue(flags and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0)
        assertEquals(0, flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        assertNull(shadowOf(splash).nextStartedActivity)

        // Three seconds of looper time let the splash's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(MainActivity.BASEURL, next.getStringExtra("url"))
        assertTrue(splash.isFinishing)
        // Launching with that intent leaves MainActivity's url at BASEURL.
        assertEquals(MainActivity.BASEURL, Robolectric.buildActivity(MainActivity::class.java, next).setup().get().url)
    }

    @Test
    fun webPageLoadsTheUrlWithTheAndroidObject() {
        val main = launchMain()
        assertEquals(url, shadowOf(webView(main)).lastLoadedUrl)
        assertTrue(shadowOf(webView(main)).getJavascriptInterface("Android") is AndroidInterfaceImpl)
    }

    @Test
    fun statusBarModesFollowThePage() {
        val main = launchMain()
        // Light mode must set the light-status-bar bit and dark mode clear it, each after the
        // posted UI work runs.
        fromPage { bridge(main).setLightMode() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        fromPage { bridge(main).setDarkMode() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, main.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    @Test
    fun paidOrderCallsPaySuccessInThePage() {
        val main = launchMain()
        // The payment status comes from PayTask's test setting; with 9000 the bridge must end in
        // the page's paySuccess script.
        PayTask.setResultStatusForTest("9000")
        fromPage { bridge(main).alipay("order") }
        // The script is evaluated only after the payment thread answers, so the check polls.
        waitUntil { shadowOf(webView(main)).lastEvaluatedJavascript == "javascript:paySuccess('支付成功')" }
    }

    @Test
    fun unpaidOrdersToastTheirStatus() {
        val main = launchMain()
        // Each other status must toast its own text; one activity runs them all in turn.
        val toasts = mapOf("6001" to "取消支付", "4000" to "订单支付失败", "6002" to "网络连接出错", "8000" to "支付失败")
        for ((status, toast) in toasts) {
            PayTask.setResultStatusForTest(status)
            fromPage { bridge(main).alipay("order") }
            waitUntil { ShadowToast.getTextOfLatestToast() == toast }
        }
        // None of them may evaluate any script in the page.
        assertEquals(null, shadowOf(webView(main)).lastEvaluatedJavascript)
    }

    @Test
    fun handledPaymentCallsOnPayErrorForAllButSuccess() {
        val main = launchMain()
        val answers = mutableListOf<String>()
        // Records callback order, to show a handled payment reports through the callback only.
        val callBack = object : AlipayUtils.PayResultCallBack {
            override fun onPaySuccess() { answers += "success" }
            override fun onPayError() { answers += "error" }
        }
        for (status in listOf("4000", "9000")) {
            PayTask.setResultStatusForTest(status)
            AlipayUtils.pay(main, "order", callBack, true)
            // Waits for 1 answer after 4000 and 2 after 9000, so each payment finishes before the
            // next status is set.
            waitUntil { answers.size == if (status == "4000") 1 else 2 }
        }
        // The expected order is error then success, and a handled payment shows no toast.
        assertEquals(listOf("error", "success"), answers)
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun openOcrCameraAsksForPermissionThenStartsTheCamera() {
        val main = launchMain()
        // Arguments are base url, token, OCR type, category and position as text; the position
        // reaches the camera as the Int 2.
        bridge(main).openOCRCamera("http://127.0.0.1:9", "tk", "0", "rice", "2")
        val request = shadowOf(main).lastRequestedPermission
        // Grants what was asked, then delivers the granted result by calling
        // onRequestPermissionsResult directly.
        shadowOf(main.application).grantPermissions(*request.requestedPermissions)
        main.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        )
        shadowOf(Looper.getMainLooper()).idle()
        // The camera intent is picked out by class among all recorded starts.
        val camera = started(main).first { it.component?.className == CameraOCRActivity::class.java.name }
        assertEquals("http://127.0.0.1:9", camera.getStringExtra("BASEURL"))
        assertEquals("tk", camera.getStringExtra("token"))
        assertEquals("0", camera.getStringExtra("ocrType"))
        assertEquals("rice", camera.getStringExtra("category"))
        assertEquals(2, camera.getIntExtra("position", 0))
        // joinResult is the bridge's own OCR_RESULT rather than a page argument.
        assertEquals(bridge(main).OCR_RESULT, camera.getStringExtra("joinResult"))
    }

    @Test
    fun deniedPermissionToastsAndOpensNothing() {
        val main = launchMain()
        bridge(main).openOCRCamera("http://127.0.0.1:9", "tk", "1", "rice", "1")
        val request = shadowOf(main).lastRequestedPermission
        // A denial of every requested permission must toast and start no camera, and the request
        // must have included CAMERA.
        main.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("缺少权限无法使用该功能", ShadowToast.getTextOfLatestToast())
        assertTrue(started(main).none { it.component?.className == CameraOCRActivity::class.java.name })
        assertTrue(Manifest.permission.CAMERA in request.requestedPermissions)
    }

    @Test
    fun backLastPageGoesBackThenFinishes() {
        val main = launchMain()
        // While the page can go back, backLastPage steps back once and keeps the activity; once it
        // can't, the activity finishes.
        shadowOf(webView(main)).setCanGoBack(true)
        fromPage { bridge(main).backLastPage() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shadowOf(webView(main)).goBackInvocations)
        assertFalse(main.isFinishing)
        shadowOf(webView(main)).setCanGoBack(false)
        fromPage { bridge(main).backLastPage() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isFinishing)
    }

    private fun fragmentHost(): FragmentActivity =
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun fragmentLoadwebHostsAgentWebInItsContainer() {
        val host = fragmentHost()
        val fragment = FragmentLoadweb()
        // commitNow attaches the fragment at once, so its view and WebView exist for the check.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertTrue(fragment.requireView().findViewById<FrameLayout>(R.id.container).getChildAt(0) is WebView)
    }

    /**
     * A second fragment class so the two differ by simple class name.
     */
    class Other : Fragment()

    @Test
    fun fragmentHelpersAddShowHideRemoveAndRetry() {
        /**
         * Resets the helpers' top-level fragment variable, which outlives a single test.
         */
        com.obterex.haimen.utils.fragment = null
        val host = fragmentHost()
        val fm = host.supportFragmentManager
        val first = Fragment()
        val second = Other()
        host.addFragment(android.R.id.content, first)
        /**
         * Pending transactions run before each check so the manager's list is current.
         */
        fm.executePendingTransactions()
        assertEquals(listOf(first), fm.fragments)

        /**
         * Showing a new fragment adds it visible; showing the first again hides the second.
         */
        host.showFragment(android.R.id.content, second)
        fm.executePendingTransactions()
        assertTrue(second.isAdded && !second.isHidden)
        host.showFragment(android.R.id.content, first)
        fm.executePendingTransactions()
        assertTrue(!first.isHidden && second.isHidden)

        val byName = HashMap<String, Fragment>()
        val calls = mutableListOf<String>()
        val callBack = object : CallBack {
            override fun isNullCanBack() { calls += "null" }
            override fun notNulCallBack(hashMap: HashMap<String, Fragment>?) { calls += "saved" }
        }
        /**
         * A null state calls isNullCanBack; a Bundle calls notNulCallBack and fills the map by
         * simple class name.
         */
        host.retryFragment(null, byName, callBack)
        host.retryFragment(Bundle(), byName, callBack)
        assertEquals(listOf("null", "saved"), calls)
        assertEquals(setOf("Fragment", "Other"), byName.keys)

        /**
         * removeFragment drops one fragment; clearFragment then drops the rest.
         */
        host.removeFragment(second)
        fm.executePendingTransactions()
        assertEquals(listOf(first), fm.fragments)
        host.clearFragment()
        fm.executePendingTransactions()
        assertTrue(fm.fragments.isEmpty())
    }
}
