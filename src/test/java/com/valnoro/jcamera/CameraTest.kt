/*
 * Robolectric tests of the OCR camera screen against a TestServer: back-camera preview at start,
 * capture with save and upload, camera switching, the device image list, recognition replies and
 * HTTP errors, the paged history sheet, back buttons and the camera layout's data binding. Shadows
 * make a still capture complete at once and can make one camera open fail as in use, while
 * JpegImage and the Images provider feed the activity a picture and MediaStore rows. setUp adds
 * back camera 0 and front camera 1, grants the three permissions, resets the chosen camera and the
 * click debounce, and sets default answers for history and detect.
 */
package com.valnoro.jcamera

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.customview.getCustomView
import com.obterex.haimen.TestServer
import com.obterex.haimen.waitUntil
import com.valnoro.jcamera.config.CameraConfig
import com.valnoro.jcamera.databinding.ActivityCameraBinding
import com.valnoro.jcamera.provider.CameraProvider
import com.valnoro.jcamera.util.ClickUtil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraTest.CapturingSession::class])
class CameraTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = TestServer()
    /**
     * Bytes every JpegImage returns; a var so a test can swap in a decodable picture.
     */
    private var jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3)
    private val joinResult = "http://127.0.0.1:9/#/result"
    /**
     * Kept from launch so a test can pause and resume the same activity.
     */
    private lateinit var controller: ActivityController<CameraOCRActivity>
    /**
     * One history page holding a single dated group with pictures r1 and r2.
     */
    private val page1 = """{"Success":true,"Data":[{"time":"2026-12-01","picList":[{"id":"r1","imgUrl":"/img/r1"},{"id":"r2","imgUrl":"/img/r2"}]}]}"""

    /** The camera's part: a still capture completes at once. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    class CapturingSession : ShadowCameraCaptureSessionImpl() {
        @field:RealObject
        lateinit var session: CameraCaptureSession

        @Implementation
        override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            // Completes synchronously with an empty result, so the capture callback runs inside
            // capture itself.
            callback?.onCaptureCompleted(session, request, Shadow.newInstanceOf(TotalCaptureResult::class.java))
            return 1
        }
    }

    /** The device's part: a camera that another app holds, once. */
    @Implements(CameraManager::class)
    class BusyCamera : ShadowCameraManager() {
        override fun openCameraDeviceUserAsync(id: String, callback: CameraDevice.StateCallback, executor: Executor, uid: Int, oomScoreOffset: Int): CameraDevice? {
            // While busy is set, one open throws CAMERA_IN_USE and clears the flag, so the next
            // attempt reaches the normal shadow.
            if (busy) {
                busy = false
                throw CameraAccessException(CameraAccessException.CAMERA_IN_USE)
            }
            return super.openCameraDeviceUserAsync(id, callback, executor, uid, oomScoreOffset)
        }

        companion object {
            /**
             * Static so a test can set it before the activity opens the camera.
             */
            var busy = false
        }
    }

    /** The camera's JPEG. */
    inner class JpegImage : Image() {
        override fun getFormat() = ImageFormat.JPEG
        override fun getWidth() = 2
        override fun getHeight() = 2
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            // Wraps the test's jpeg as it is when read, so a later change to the field shows
            // through.
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(jpeg)
        })
        override fun close() {}
    }

    /** The device's part: MediaStore's images. */
    class Images : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns every path in order with ids from 1, whatever projection, filter or order is
         * asked; the id-then-path columns match the loader's reads by index.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_id", "_data")).apply { paths.forEachIndexed { i, path -> addRow(arrayOf(i + 1, path)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

        companion object {
            /**
             * Static so a test sets the rows before the provider is registered.
             */
            var paths = listOf<String>()
        }
    }

    @Before
    fun setUp() {
        val manager = app.getSystemService(CameraManager::class.java)
        // Both cameras report sensor orientation 90 through characteristics().
        shadowOf(manager).addCamera("0", characteristics(CameraCharacteristics.LENS_FACING_BACK))
        shadowOf(manager).addCamera("1", characteristics(CameraCharacteristics.LENS_FACING_FRONT))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        // Empty makes the back camera current, since last_camera_id reads as the back id while
        // empty.
        CameraConfig.last_camera_id = ""
        // Puts the debounce time back to its starting -500 by reflection, so each test's first
        // click counts.
        ClickUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -500L)
        // Default replies: an empty history page and a detect answer whose inner data carries
        // logId 7.
        server.answer("/app/myself/", 200, """{"Success":true,"Data":[]}""")
        server.answer("/sc/detect/", 200, """{"code":200,"message":"ok","data":{"code":1,"msg":"ok","data":{"logId":"7"}}}""")
    }

    @After
    fun tearDown() = server.close()

    private fun characteristics(facing: Int) = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing)
        shadowOf(it).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
    }

    private fun launch(ocrType: String = "0", preview: Boolean = true): CameraOCRActivity {
        // The same extras JCamera.start writes.
        val intent = Intent(app, CameraOCRActivity::class.java).putExtra("BASEURL", server.url)
            .putExtra("token", "tk").putExtra("ocrType", ocrType).putExtra("category", "rice")
            .putExtra("position", 2).putExtra("joinResult", joinResult)
        controller = Robolectric.buildActivity(CameraOCRActivity::class.java, intent).setup()
        val activity = controller.get()
        if (preview) {
            giveTexture(activity)
            waitUntil { activity.previewSession != null }
        }
        return activity
    }

    private fun giveTexture(activity: CameraOCRActivity) {
        val texture = activity.binding.mTextureView
        texture.setSurfaceTexture(SurfaceTexture(0))
        // Hands the activity a 1080×1920 surface through its listener, which starts the camera
        // open.
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(texture.surfaceTexture!!, 1080, 1920)
    }

    /** Past the fast-click window. */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun layout(view: View) {
        // Exact 1080×1920 measure and layout, then an idle, so the RecyclerView binds its visible
        // rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Peeks at the oldest unconsumed start without removing it and returns its url extra.
     */
    private fun opened() = shadowOf(app).peekNextStartedActivity()?.getStringExtra("url")

    /**
     * Writes the current jpeg bytes to photo.jpg in the files dir and returns its path.
     */
    private fun photo() = File(app.filesDir, "photo.jpg").apply { writeBytes(jpeg) }.path

    @Test
    fun cameraProviderGivesContentUris() {
        val uri = FileProvider.getUriForFile(app, CameraProvider.getFileProviderName(app), File(photo()))
        // The provider authority from getFileProviderName and its files mapping give a content uri
        // ending in the file's name.
        assertEquals("content://com.obterex.haimen.provider/files/photo.jpg", uri.toString())
    }

    @Test
    fun cameraScreenReadsItsExtrasAndOpensTheBackCameraPreview() {
        val activity = launch()
        // Every extra from launch must reach its activity field, position as an Int.
        assertEquals(listOf(server.url, "tk", "0", "rice", 2, joinResult),
            listOf(activity.BASEURL, activity.token, activity.ocrType, activity.category, activity.position, activity.joinResult))
        // The top bar's top padding must exceed its bottom, as after adding the status-bar height.
        assertTrue(activity.binding.rlTopBar.paddingTop > activity.binding.rlTopBar.paddingBottom)
        // Lookup finds back 0 and front 1, and with no choice made the back camera is current.
        assertEquals(listOf("0", "1", "0"), listOf(CameraConfig.BACK_CAMERA_ID, CameraConfig.FRONT_CAMERA_ID, CameraConfig.last_camera_id))
    }

    @Test
    @Config(shadows = [BusyCamera::class])
    fun busyCameraOpensOnTheNextTry() {
        BusyCamera.busy = true
        val activity = launch(preview = false)
        giveTexture(activity)
        // The first open failed as in use, so there is no session yet.
        assertNull(activity.previewSession)
        later()
        // After the click window, unlockFocus must lead to a second, successful open.
        activity.unlockFocus()
        waitUntil { activity.previewSession != null }
    }

    @Test
    fun deniedCameraPermissionToastsAndCloses() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val activity = launch(preview = false)
        giveTexture(activity)
        // Camera is denied, so giving the texture makes the activity ask, with request code 14081.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(14081, request.requestCode)
        // Only the first result is denied; that alone must toast no_permission_tip and finish.
        activity.onRequestPermissionsResult(14081, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertEquals(app.getString(R.string.no_permission_tip), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun takePhotoSavesTheJpegAndUploadsItAsAPlant() {
        val activity = launch()
        // The photo taken next uses this image.
        activity.captureImage = JpegImage()
        later()
        activity.binding.tvStartCamera.performClick()
        // The UI thread neither waits for the camera's JPEG nor writes it.
        val dir = File(CameraConfig.getSaveDir(activity))
        assertTrue(dir.listFiles()!!.isEmpty())
        // The loading shows before the answer hides it: the main looper's tasks one at a time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val main = shadowOf(Looper.getMainLooper())
        // Runs one main-looper task at a time and stops once the loading view is visible, sleeping
        // while the looper waits for background work.
        repeat(250) {
            if (activity.binding.rlCLoading.visibility != View.VISIBLE) {
                if (main.isIdle) Thread.sleep(20) else main.runOneTask()
            }
        }
        assertEquals(View.VISIBLE, activity.binding.rlCLoading.visibility)
        // Exactly one file is saved, holding the back camera's bytes unchanged.
        assertArrayEquals(jpeg, dir.listFiles()!!.single().readBytes())
        waitUntil { opened() != null }
        // Plant recognition posts to detect/plant/<category>/<position>, here rice and 2.
        assertEquals(1, server.count("/sc/detect/plant/rice/2"))
        // The result page is joinResult with the reply's logId as id.
        assertEquals("$joinResult?id=7", opened())

        // Once answered, the preview is back for the next photo.
        later()
        activity.binding.tvStartCamera.performClick()
        later()
        // The second photo uploads again, so the count reaches 2.
        waitUntil { server.count("/sc/detect/plant/rice/2") == 2 }
    }

    @Test
    fun resumeReopensTheCameraThatAPhotoLeftStopped() {
        val activity = launch()
        // The camera delivers no JPEG: nothing is uploaded and the preview stays stopped.
        later()
        activity.binding.tvStartCamera.performClick()
        later()
        // The state stays at PICTURE_TAKEN and the old session remains.
        assertEquals(CameraOCRActivity.STATE_PICTURE_TAKEN, activity.state.get())
        val session = activity.previewSession
        // pause then resume must open a new session and go back to STATE_PREVIEW.
        controller.pause().resume()
        waitUntil { activity.previewSession !== session && activity.state.get() == CameraOCRActivity.STATE_PREVIEW }
    }

    @Test
    fun switchCameraReopensTheOtherCamera() {
        val activity = launch()
        val backSession = activity.previewSession
        later()
        activity.binding.ivChange.performClick()
        // The switch makes front camera 1 current, and a new session replaces the back one.
        assertEquals("1", CameraConfig.last_camera_id)
        waitUntil { activity.previewSession != null && activity.previewSession !== backSession }

        // The front camera's photo is mirrored, so the file is encoded anew.
        val picture = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)
        // ImageIO writes a real 16×16 JPEG that can be decoded.
        jpeg = ByteArrayOutputStream().also { ImageIO.write(picture, "jpg", it) }.toByteArray()
        activity.captureImage = JpegImage()
        later()
        activity.binding.tvStartCamera.performClick()
        later()
        waitUntil { server.count("/sc/detect/plant/rice/2") == 1 }
        val saved = File(CameraConfig.getSaveDir(activity)).listFiles()!!.single()
        // The saved bytes differ from the camera's, so the picture was rewritten rather than
        // copied.
        assertFalse(saved.readBytes().contentEquals(jpeg))
    }

    @Test
    fun pictureListUploadsTheTappedImageOnce() {
        Images.paths = listOf(photo(), File(app.filesDir, "second.jpg").apply { writeBytes(jpeg) }.path)
        // Registered under the MediaStore authority before launch, so the image loader reads these
        // two rows.
        Robolectric.setupContentProvider(Images::class.java, MediaStore.AUTHORITY)
        val activity = launch()
        // The loader answers on its own thread, so the adapter count is polled.
        waitUntil { activity.mPicListAdapter!!.itemCount == 2 }
        activity.binding.tvPicList.performClick()
        assertTrue(activity.picDialog!!.isShowing)
        val list = activity.picDialog!!.getCustomView().findViewById<RecyclerView>(R.id.mRecyclerView)
        layout(list)
        val icon = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.ivICon)
        icon.performClick()
        // A second tap straight after must not start a second upload.
        icon.performClick()
        // The loading view shows as soon as the first tap lands.
        assertEquals(View.VISIBLE, activity.rlLoading!!.visibility)
        // isClick true again marks the upload as done; the count then proves one upload.
        waitUntil { opened() != null && activity.isClick }
        assertEquals(1, server.count("/sc/detect/plant/rice/2"))
        assertEquals(View.GONE, activity.rlLoading!!.visibility)
    }

    @Test
    fun pestRecognitionOpensItsResultPage() {
        // ocrType 1 sends to detect/pest/ and opens the result page without finishing the screen.
        val activity = launch("1")
        activity.requestCHDistinguishAsync(photo())
        waitUntil { opened() != null }
        assertEquals(1, server.count("/sc/detect/pest/"))
        assertEquals("$joinResult?id=7", opened())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun refusedRecognitionsToastTheirMessageAndClose() {
        // A reply with a top-level code other than 200, or with inner code 0, must toast its
        // message, finish and open nothing.
        val answers = mapOf(
            """{"code":20000,"message":"登录已过期"}""" to "登录已过期",
            """{"code":200,"message":"ok","data":{"code":0,"msg":"无法识别"}}""" to "无法识别"
        )
        for ((body, toast) in answers) {
            // The detect answer is replaced before each launch, one activity per reply.
            server.answer("/sc/detect/", 200, body)
            val activity = launch()
            activity.requestBCHDistinguishAsync("rice", "2", photo())
            waitUntil { activity.isFinishing }
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertEquals(null, opened())
        }
    }

    @Test
    fun httpErrorToastsTheBodyAndResetsTheScreen() {
        server.answer("/app/myself/1/", 200, page1)
        // Detect fails with 500 and a plain-text body.
        server.answer("/sc/detect/", 500, "服务器错误")
        val activity = launch()
        waitUntil { activity.mHistoryAdapter!!.itemCount == 1 }
        // The busy state a tap would set, done by hand.
        activity.isClick = false
        activity.binding.rlCLoading.visibility = View.VISIBLE
        activity.requestBCHDistinguishAsync("rice", "2", photo())
        // The failure reloads history page 1, so its count reaches 2, and isClick is restored.
        waitUntil { server.count("/app/myself/1/20") == 2 && activity.isClick }
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.binding.rlCLoading.visibility)
        // After the reload the list holds one group again and pageNum is 2.
        waitUntil { activity.mHistoryAdapter!!.itemCount == 1 && activity.pageNum == 2 }
        assertFalse(activity.isFinishing)
    }

    /** Opens the history sheet, which asks for page 2 once its last row shows, then shows the rows again. */
    private fun showHistory(): Pair<CameraOCRActivity, RecyclerView> {
        server.answer("/app/myself/1/", 200, page1)
        val activity = launch()
        waitUntil { activity.mHistoryAdapter!!.itemCount == 1 }
        activity.binding.tvHistory.performClick()
        val list = activity.historyDialog!!.getCustomView().findViewById<RecyclerView>(R.id.mRecyclerView)
        layout(list)
        // Laying out shows the only row, which is also the last, so page 2 is asked for.
        waitUntil { server.count("/app/myself/2/20") == 1 }
        // Page 2 gets the default empty answer; the pause lets its reply be posted before idling.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // Rebinding after that reply gives the caller current rows.
        activity.mHistoryAdapter!!.notifyDataSetChanged()
        layout(list)
        return activity to list
    }

    @Test
    fun historyListsPastRecognitionsUntilAnEmptyPageAndOpensOne() {
        val (_, list) = showHistory()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // After another pause there is still just one request for page 2: an empty page ends
        // paging.
        assertEquals(1, server.count("/app/myself/2/20"))

        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("2026-12-01", row.findViewById<TextView>(R.id.tvTime).text.toString())
        val pictures = row.findViewById<RecyclerView>(R.id.mRecyclerView)
        layout(pictures)
        assertEquals(2, pictures.adapter!!.itemCount)
        // Tapping the second picture opens joinResult with its id r2.
        pictures.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ImageView>(R.id.ivICon).performClick()
        assertEquals("$joinResult?id=r2", opened())
    }

    @Test
    fun failedHistoryPageIsAskedForAgain() {
        // Page 2 fails with 500 and an empty body; the sheet must ask again and pageNum stays 2.
        server.answer("/app/myself/2/", 500, "")
        val (activity, _) = showHistory()
        waitUntil { server.count("/app/myself/2/20") == 2 }
        assertEquals(2, activity.pageNum)
    }

    @Test
    fun backButtonsCloseTheSheetsAndTheScreen() {
        val activity = launch()
        // Each sheet's back icon must dismiss it; later() around the click clears the debounce
        // window.
        for (dialog in listOf(activity.picDialog!!, activity.historyDialog!!)) {
            dialog.show()
            later()
            dialog.getCustomView().findViewById<View>(R.id.ivBack).performClick()
            later()
            assertFalse(dialog.isShowing)
        }
        // The screen's own back button finishes the activity.
        activity.binding.ivBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cameraBindingShowsTheStateAndHandsClicksToTheActivity() {
        val activity = launch()
        // A second binding of the camera layout bound to this activity, so its expressions read
        // the activity's state and its clicks reach its handlers.
        val binding = ActivityCameraBinding.inflate(activity.layoutInflater)
        binding.activity = activity
        binding.executePendingBindings()
        val confirmRow = binding.mBtnCancel.parent as View
        // In preview the back, record button and tip show and the confirm row is hidden.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(binding.mBack.visibility, binding.mBtnRecord.visibility, binding.mTvRecordTip.visibility, confirmRow.visibility))
        activity.state.set(CameraOCRActivity.STATE_PICTURE_TAKEN)
        binding.executePendingBindings()
        // After a picture, back and record hide and the confirm row shows.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), listOf(binding.mBack.visibility, binding.mBtnRecord.visibility, confirmRow.visibility))

        later()
        binding.mBtnCancel.performClick()
        // Cancel returns to preview.
        assertEquals(CameraOCRActivity.STATE_PREVIEW, activity.state.get())
        activity.state.set(CameraOCRActivity.STATE_PICTURE_TAKEN)
        activity.captureImage = JpegImage()
        later()
        binding.mBtnOK.performClick()
        // OK with a captured image uploads it and opens the result page.
        waitUntil { opened() != null }
        later()
        (binding.root as ViewGroup).getChildAt(1).performClick()
        // The root's second child acts as the switch, making front camera 1 current.
        assertEquals("1", CameraConfig.last_camera_id)
        binding.mBack.performClick()
        // The layout's back view finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
