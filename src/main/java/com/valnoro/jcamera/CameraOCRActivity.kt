/*
 * Runs a Camera2 preview on a TextureView, captures still JPEGs through an ImageReader, saves each
 * to a file and uploads it to one of two recognition endpoints, chosen by ocrType; the user can
 * instead pick a device picture from a bottom-sheet list or page through server history in a
 * second sheet. Control runs onResume → openCamera → cameraStateCallback.onOpened →
 * openCameraPreviewSession, then shutter → unPressRecord → takePhoto → onCaptureCompleted, which
 * posts captureResult one second later to read captureImage and upload it. The state field gates
 * this path: takePhoto's completion moves it to STATE_PICTURE_TAKEN, and only unlockFocus or a
 * reopened camera sets STATE_PREVIEW again. Camera callbacks, JPEG delivery and captureResult run
 * on backgroundHandler, which must be started before the camera opens. cameraOpenCloseLock orders
 * opening against closing.
 */
package com.valnoro.jcamera

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.media.ImageReader
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valnoro.jcamera.adapter.HistoryAdapter
import com.valnoro.jcamera.adapter.PicListAdapter
import com.valnoro.jcamera.config.CameraConfig
import com.valnoro.jcamera.databinding.ActivityOcrcameraBinding
import com.valnoro.jcamera.entry.Folder
import com.valnoro.jcamera.entry.HistoryPicBean
import com.valnoro.jcamera.model.ImageModel
import com.valnoro.jcamera.repository.bean.PicRecord
import com.valnoro.jcamera.repository.bean.Record
import com.valnoro.jcamera.util.CameraUtil
import com.valnoro.jcamera.util.ClickUtil
import com.valnoro.jcamera.util.PermissionUtil
import com.valnoro.jcamera.util.ScreenUtil
import com.valnoro.jcamera.utils.StatusBarUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.Response

import java.io.FileOutputStream
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

class CameraOCRActivity : AppCompatActivity() {
    /**
     * Assigned in initCamera and enabled there; onDestroy disables it, so initCamera must have run
     * before the activity is destroyed.
     */
    private lateinit var orientationEventListener: OrientationEventListener
    lateinit var binding: ActivityOcrcameraBinding

    var view: View? = null
    private lateinit var cameraManager: CameraManager
    private var backgroundHandler: Handler? = null
    private var backgroundThread: HandlerThread? = null
    var previewImageReaderSurface: Surface? = null
    /**
     * Width is read from the screen height and height from the screen width, giving a
     * landscape-ordered fallback size that initPreview uses when getMaxOptimalSize returns null.
     */
    private val MAX_PREVIEW_WIDTH: Int by lazy { ScreenUtil.getScreenHeight(this) }
    private val MAX_PREVIEW_HEIGHT: Int by lazy { ScreenUtil.getScreenWidth(this) }
    /**
     * Seeded from the sensor in initCamera, then overwritten by the orientation listener with a
     * device-rotation bucket of 0, 90, 180 or 270; used for JPEG_ORIENTATION and for rotating
     * front-camera pictures.
     */
    private var sensorOrientation: Int? = 0
    /**
     * Holds STATE_PREVIEW or STATE_PICTURE_TAKEN; unPressRecord only shoots in preview and
     * captureResult only runs after a picture was taken.
     */
    var state = ObservableField<Int>(STATE_PREVIEW)
    private var launchRunnable: Runnable = Runnable {}
    /**
     * A single permit held from openCamera until the device callback fires, so closeCamera blocks
     * while an open is still in flight.
     */
    private val cameraOpenCloseLock = Semaphore(1)
    private val sessionOpenCloseLock = Semaphore(1)
    /**
     * Latest JPEG from the ImageReader, set by OnJpegImageAvailableListener on the background
     * thread and closed by captureResult in its finally block.
     */
    var captureImage: Image? = null
    private var cameraDevice: CameraDevice? = null
    private lateinit var previewBuilder: CaptureRequest.Builder
    private lateinit var previewRequest: CaptureRequest
    var rlLoading: RelativeLayout? = null
    var previewSurface: Surface? = null
    var previewSession: CameraCaptureSession? = null
    var previewSize: Size? = null
    var previewImageReader: ImageReader? = null
    var historyDialog: MaterialDialog? = null
    var picDialog: MaterialDialog? = null

    var BASEURL: String? = ""
    var token: String? = ""
    var ocrType: String? = "0"
    var category: String? = "rice"
    /**
     * Overwritten in onCreate, where a missing extra gives 0; it ends up as a path segment and
     * form field of the plant request.
     */
    var position = 1
    /**
     * Set to false by the first pick from the picture list; while it stays false, later picks only
     * show the loading view and send nothing.
     */
    var isClick = true
    /**
     * One-based history page; advanced only when a page returns at least one record.
     */
    var pageNum = 1
    private lateinit var cameraList: Array<String>

    // 设备资源提供图片列表集合
    var mFolders: ArrayList<Folder>? = null
    /**
     * Its size drives the picture sheet's peek height; cleared in onDestroy.
     */
    var picLists = ArrayList<PicRecord>()
    var picrecords = ArrayList<Record>()
    var last = ""

    var joinResult: String? = null
    var mPicListAdapter: PicListAdapter? = null
    var mHistoryAdapter: HistoryAdapter? = null
    var mHistoryRecyclerView: RecyclerView? = null
    /**
     * Read with safe calls, so while it is null the history peek height is computed as if it held
     * 0 items.
     */
    var mHistoryList: ArrayList<PicRecord>? = null

    /**
     * Intent extras are read before init() because initView passes BASEURL and joinResult to
     * HistoryAdapter and sends the first history request with BASEURL and token.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.init(application)
        if(window.attributes != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            // On API 28 and later the window may draw into the short-edge display cutout; the top
            // bar then gets status-bar padding below.
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ocrcamera)
        StatusBarUtil.setPaddingTop(this,binding.rlTopBar)
        // getStringExtra gives null for a missing extra; a null ocrType is not equal to "0", so
        // uploads then go to the pest endpoint.
        ocrType = intent.getStringExtra("ocrType")
        token = intent.getStringExtra("token")
        OkGo.getInstance().init(application).addCommonHeaders(HttpHeaders("token", "token"))
        category = intent.getStringExtra("category")
        position = intent.getIntExtra("position", 0)
        BASEURL = intent.getStringExtra("BASEURL")
        joinResult = intent.getStringExtra("joinResult")
        // Runs view setup, camera discovery and click wiring; the camera itself is opened later in
        // onResume.
        init()
    }

    /**
     * initView must come first: it creates the dialogs and adapters that the click listeners in
     * initTouchListener show.
     */
    private fun init() {
        initView()
        remoteListener()
        initCamera()
        initTouchListener()
    }

    private fun remoteListener() {
    }


    // 上传虫害图片
    fun requestCHDistinguishAsync(photoPath: String) {
        // Multipart upload of the file to the pest endpoint; the token goes in both the token and
        // Authorization headers, and a null token becomes the text "null" through toString().
        val request = OkGo.post<String>("$BASEURL/api/1.0/DiseaseDiscernLog/sc/detect/pest/")
            .params("file", File(photoPath))
            .cacheMode(CacheMode.NO_CACHE)
            .headers("token", token.toString())
            .headers("Authorization", token.toString())
        // 只打印请求头名称，避免泄露令牌
        Log.d(TAG, "requestCHDistinguishAsync: " + request.headers.names)
        // The response is handled by ChDistinguishCallback, which receives this activity.
        request.execute(ChDistinguishCallback(this))
    }

    // 上传植物图片
    fun requestBCHDistinguishAsync(category: String, position: String, photoPath: String) {
        // The plant endpoint takes category and position both as path segments and as form fields;
        // callers pass them through toString(), so null values arrive as "null".
        var request = OkGo.post<String>("$BASEURL/api/1.0/DiseaseDiscernLog/sc/detect/plant/$category/$position")
            .params("file", File(photoPath))
            .params("category", category)
            .params("position", position)
            .headers("token", token.toString())
            .headers("Authorization", token.toString())
            .cacheMode(CacheMode.NO_CACHE)
        request.execute(BchDistinguishCallback(this))
    }

    fun requestSBRecordAsync() {
        // Requests one history page of 20 records with an empty JSON body; the page number is part
        // of the path, e.g. page 2 → /app/myself/2/20.
        OkGo.post<String>("$BASEURL/api/1.0/DiseaseDiscernLog/app/myself/$pageNum/20")
            .upJson(JSONObject("{}"))
            .cacheMode(CacheMode.NO_CACHE)
            .headers("token", token.toString())
            .headers("Authorization", token.toString())
            .execute(object : StringCallback() {
                override fun onSuccess(model: Response<String>) {
                    try {
                        val jsonObject = JSONObject(model.body())
                        // A reply with Success false is only logged; the adapter's load-more state
                        // is left unchanged, so it neither ends nor fails.
                        if (!jsonObject.getBoolean("Success")) {
                            Log.e("CameraActivityTAG error", jsonObject.getString("Msg"))
                            return
                        }
                        // getString returns the Data value as JSON text even when it is an array,
                        // which Gson then parses into PicRecord items.
                        val historyPicBeans =
                            Gson().fromJson<ArrayList<PicRecord>>(
                                jsonObject.getString("Data"),
                                object : TypeToken<ArrayList<PicRecord>>() {}.type
                            )
                        // A non-empty page is appended and pageNum moves on, e.g. 20 records on
                        // page 1 → next request asks for page 2; an empty or null list instead
                        // marks the end of loading.
                        if (historyPicBeans != null && historyPicBeans.size != 0) {
                            pageNum++
                            mHistoryList?.addAll(historyPicBeans)
                            mHistoryAdapter?.addData(historyPicBeans)
                            mHistoryAdapter?.notifyDataSetChanged()
                            return
                        }
                        mHistoryAdapter?.loadMoreEnd()
                    } catch (e: JSONException) {
                        // Non-JSON bodies or missing keys are only logged, without updating the
                        // adapter's load-more state.
                        Log.e("CameraActivityTAG JSONException", e.toString())
                    }
                }

                override fun onError(response: Response<String>) {
                    super.onError(response)
                    // Tells the adapter the load failed so it can offer another load-more attempt.
                    mHistoryAdapter?.loadMoreFail()

                    Log.e("CameraActivityTAG OnError", response.exception.toString())
                }
            })
    }


    //初始化View控件
    private fun initView() {
        // 图片列表选择器
        picDialog = MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT))
            .lifecycleOwner(this)
            .cornerRadius(literalDp = 15f)
            .setPeekHeight(CameraUtil.Dp2Px(this, 650f).toInt())
            .lifecycleOwner(this)
            .apply {
                customView(
                    view = layoutInflater.inflate(R.layout.layout_pic_list, null),
                    noVerticalPadding = true
                )
                val r = getCustomView()
                // The loading overlay inside this sheet is shown when a picture from the list is
                // picked.
                rlLoading = r.findViewById<RelativeLayout>(R.id.rlLoading);
                val ivBack = r.findViewById<ImageView>(R.id.ivBack)
                ivBack.setOnClickListener { picDialog?.dismiss() }
            }
        mPicListAdapter = PicListAdapter(null)
        // Both sheets inflate different layouts that each contain R.id.mRecyclerView, so each
        // lookup is scoped to its own dialog's custom view.
        val view: RecyclerView = picDialog!!.getCustomView().findViewById<RecyclerView>(R.id.mRecyclerView)
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Peek height grows by one 180dp row per four items plus one, e.g. 10 items →
                // 600dp + 3×180dp = 1140dp, recomputed only when scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) picDialog?.setPeekHeight((CameraUtil.Dp2Px(this@CameraOCRActivity,600f).toInt() + (picLists.size / 4 + 1) * CameraUtil.Dp2Px(this@CameraOCRActivity,180f)).toInt())
            }
        })
        view.adapter = mPicListAdapter

        // 历史记录列表
        historyDialog = MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT))
            .lifecycleOwner(this)
            .cornerRadius(literalDp = 15f)
            .setPeekHeight(CameraUtil.Dp2Px(this, 650f).toInt())
            .apply {
                customView(view = layoutInflater.inflate(R.layout.layout_history, null), noVerticalPadding = true)
                getCustomView().findViewById<ImageView>(R.id.ivBack).setOnClickListener { historyDialog?.dismiss() }
            }
        mHistoryAdapter = HistoryAdapter(null, BASEURL.toString(), joinResult.toString())
        val recyclerView: RecyclerView = historyDialog!!.getCustomView().findViewById<RecyclerView>(R.id.mRecyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Same formula as the picture sheet, using the history size; a null list counts as
                // 0, giving 600dp + 180dp = 780dp.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) historyDialog?.setPeekHeight((CameraUtil.Dp2Px(this@CameraOCRActivity,600f).toInt() + ((mHistoryList?.size ?: 0) / 4 + 1) * CameraUtil.Dp2Px(this@CameraOCRActivity,180f)).toInt())
            }
        })
        // Page 1 is fetched at once; later pages come from the adapter's load-more listener
        // registered next.
        requestSBRecordAsync()
        mHistoryAdapter?.setOnLoadMoreListener({ requestSBRecordAsync() }, recyclerView)
        recyclerView.adapter = mHistoryAdapter
        this.mHistoryRecyclerView = recyclerView

        // 获取图片列表
        loadImageForSDCard()
        mPicListAdapter?.mOnclickChildListner = object : PicListAdapter.OnclickChildListner {
            // The loading view is shown before the isClick check, so it appears even when the pick
            // is ignored.
            override fun onClickChildListner(path: String?) {
                rlLoading?.visibility = View.VISIBLE
                if (!isClick) return
                isClick = false
                // ocrType "0" sends the picked file to the plant endpoint with category and
                // position; any other value, null included, sends it to the pest endpoint.
                if (ocrType == "0")
                    requestBCHDistinguishAsync(category.toString(), position.toString(), path.toString())
                else
                    requestCHDistinguishAsync(path.toString())
            }
        }
    }

    // 获取照片列表
    private fun loadImageForSDCard() {
        // Results are delivered to LoadImageCallback, which receives this activity.
        ImageModel.loadImageForSDCard(this, LoadImageCallback(this), 0)
    }

    // 查找前置与后置摄像头，并根据设备方向更新 sensorOrientation
    private fun initCamera() {
        // CameraConfig.init is shared across activity instances, so the camera scan below runs
        // once and later instances reuse the stored IDs and characteristics.
        cameraManager = applicationContext.getSystemService(CAMERA_SERVICE) as CameraManager
        cameraList = cameraManager.cameraIdList
        if (!CameraConfig.init) {
            for (cameraId in cameraList) {
                val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)

                // Each front-facing camera overwrites the stored front ID, so the last one in
                // cameraIdList wins.
                if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
                    // 前置摄像头的ID
                    CameraConfig.FRONT_CAMERA_ID = cameraId
                    CameraConfig.FRONT_CAMERA_CHARACTERISTIC = cameraCharacteristics
                } else if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) {

                    val configurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)

                    // 打印支持的预览尺寸
                    val outputSizes = configurationMap?.getOutputSizes(SurfaceTexture::class.java)
                    if (null != outputSizes) {
                        for (option in outputSizes) {
                            Log.e(
                                "CameraUtil",
                                "aspectRatio " + option.width.toFloat() / option.height + " - width " + option.width.toFloat() + " - height " + option.height
                                    .toFloat()
                            )
                        }
                    }

                    // 后置摄像头
                    if (CameraConfig.BACK_CAMERA_ID.isBlank()) {
                        CameraConfig.BACK_CAMERA_ID = cameraId

                        CameraConfig.BACK_CAMERA_CHARACTERISTIC = cameraCharacteristics
                    }
                }
            }
            CameraConfig.init = true
        }
        // Starting value until the listener below reports its first orientation.
        sensorOrientation = CameraConfig.currentCameraCameraCharacteristics?.get(CameraCharacteristics.SENSOR_ORIENTATION)!!

        orientationEventListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // Buckets the device angle, e.g. 100 → 90, 200 → 180, 300 → 270, and 320, 20 or
                // ORIENTATION_UNKNOWN (-1) → 0.
                when {
                    45 <= orientation && 134 >= orientation -> sensorOrientation = 90

                    135 <= orientation && 224 >= orientation -> sensorOrientation = 180

                    225 <= orientation && 314 >= orientation -> sensorOrientation = 270

                    else -> sensorOrientation = 0
                }
            }
        }
        orientationEventListener.enable()
    }

    /**
     * Registered in onResume only when the texture is not yet available; the camera then opens as
     * soon as its surface exists.
     */
    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            openCamera()
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            // Returning true lets the TextureView release the SurfaceTexture itself once it is
            // destroyed.
            return true
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit
        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
    }


    @SuppressLint("MissingPermission")  //需要动态判断授权
    private fun openCamera() {
        // Without permission the request is shown and nothing opens; onRequestPermissionsResult
        // only handles denial, so after a grant the camera opens on a later call such as the one
        // in onResume.
        if (!PermissionUtil.checkPermission(this)) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO), 14081
            )
            return
        }
        try {
            // The semaphore is released in cameraStateCallback.onOpened/onDisconnected, or below
            // when openCamera throws CameraAccessException.
            if (!cameraOpenCloseLock.tryAcquire(3000, TimeUnit.MILLISECONDS)) throw RuntimeException("Time out waiting to lock camera opening.")
            // Opens whichever camera CameraConfig.last_camera_id names, with its callbacks
            // delivered on backgroundHandler.
            cameraManager.openCamera(CameraConfig.last_camera_id, cameraStateCallback, backgroundHandler)
        } catch (e: CameraAccessException) {
            cameraOpenCloseLock.release()
            Log.e(TAG, e.toString())
        } catch (e: InterruptedException) {
            // Interruption while waiting for the lock is rethrown as an unchecked exception.
            throw RuntimeException("Interrupted while trying to lock camera opening.", e)
        }
    }

    private val cameraStateCallback = object : CameraDevice.StateCallback() {
        // Releases the permit taken in openCamera, stores the device, resets the state to preview
        // and builds the preview session.
        override fun onOpened(camera: CameraDevice) {
            cameraOpenCloseLock.release()
            cameraDevice = camera
            state.set(STATE_PREVIEW)
            openCameraPreviewSession()
        }

        override fun onDisconnected(camera: CameraDevice) {
            cameraOpenCloseLock.release()
            camera.close()
            cameraDevice = null
        }

        override fun onError(camera: CameraDevice, error: Int) {
            // Reuses the disconnect cleanup, then reports the error and closes the activity.
            onDisconnected(camera)
            Toast.makeText(this@CameraOCRActivity, getString(R.string.open_camera_error_tip), Toast.LENGTH_SHORT).show()
            finish()
        }

        override fun onClosed(camera: CameraDevice) {
            super.onClosed(camera)
        }
    }

    //  Closes the current CameraDevice. 释放CameraDevice
    private fun closeCamera() {
        try {
            // Blocks until any pending open has reached its callback, so close never runs halfway
            // through an open; the permit is returned in finally.
            cameraOpenCloseLock.acquire()
            //  session close first
            previewSession?.close()
            cameraDevice?.close()
            cameraDevice = null
            previewImageReader?.close()
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera closing.", e)
        } finally {
            cameraOpenCloseLock.release()
        }
    }

    //初始化预览图拍摄预览图
    private fun initPreview() {

        // previewSize is picked once per activity and reused on later sessions and camera
        // switches; the texture's height is passed before its width.
        if (previewSize == null) {
            val largest = CameraUtil.getMaxOptimalSize(
                CameraConfig.currentCameraCameraCharacteristics!!,
                SurfaceTexture::class.java,
                binding.mTextureView.height,
                binding.mTextureView.width
            )
            previewSize = largest ?: Size(MAX_PREVIEW_WIDTH, MAX_PREVIEW_HEIGHT)
        }
        val map =
            CameraConfig.currentCameraCameraCharacteristics!!.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?: return
        if (map.isOutputSupportedFor(ImageFormat.JPEG)) {
            // The reader holds at most one image at a time and has the preview's size, so stills
            // come out at preview resolution.
            previewImageReader = ImageReader.newInstance(previewSize!!.width, previewSize!!.height, ImageFormat.JPEG, 1)
            previewImageReader!!.setOnImageAvailableListener(OnJpegImageAvailableListener(), backgroundHandler)
            previewImageReaderSurface = previewImageReader!!.surface
        }
    }

    //按键切换摄像头
    fun changeCamera() {
        // Rapid taps are dropped so a switch cannot start while the previous close and open are
        // still running.
        if (ClickUtil.isFastClick()) {
            return
        }
        closeCamera()
        // Toggles between the stored front and back IDs; an ID matching neither is left as it is,
        // so the same camera is reopened.
        if (CameraConfig.last_camera_id == CameraConfig.FRONT_CAMERA_ID) {
            CameraConfig.last_camera_id = CameraConfig.BACK_CAMERA_ID
        } else if (CameraConfig.last_camera_id == CameraConfig.BACK_CAMERA_ID) {
            CameraConfig.last_camera_id = CameraConfig.FRONT_CAMERA_ID
        }
        openCamera()
    }

    // Creates a new CameraCaptureSession for camera preview.
    private fun openCameraPreviewSession() {
        // A new ImageReader is created for each session, so the reader surface matches the current
        // previewSize.
        initPreview()
        previewBuilder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)

        val surfaceList = ArrayList<Surface>()
        // The JPEG reader is a session output but not a preview target, so only the still requests
        // from takePhoto write into it.
        if (previewImageReaderSurface != null) surfaceList.add(previewImageReaderSurface!!)
        //CaptureRequest.Builder本身就是一个容器，用于添加一系列请求用到的参数以及输出目标。set方法设置参数.支持键值对方式存储
        binding.mTextureView.surfaceTexture?.setDefaultBufferSize(previewSize!!.width, previewSize!!.height)
        previewSurface = Surface(binding.mTextureView.surfaceTexture)
        surfaceList.add(previewSurface!!)
        previewBuilder.addTarget(previewSurface!!)
        previewBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
        cameraDevice?.createCaptureSession(surfaceList, object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {
                // The device can be closed before configuration finishes; the session is then not
                // used.
                if (cameraDevice === null) return
                previewRequest = previewBuilder.build()
                previewSession = session
                previewSession!!.setRepeatingRequest(previewRequest, null, backgroundHandler)
            }

            // A failed configuration is ignored, leaving the screen without a preview.
            override fun onConfigureFailed(session: CameraCaptureSession) = Unit
        }, backgroundHandler)
    }

    fun unlockFocus() {
        // A fast repeat is dropped only once the preview is back, so a recognition that is
        // answered soon after captureResult still restores it.
        if (ClickUtil.isFastClick() && state.get() == STATE_PREVIEW) {
            return
        }
        try {
            if (cameraDevice == null) {
                // With no device open, the camera is reopened, and onOpened restores the preview
                // state and session.
                openCamera()
            } else {
                previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL)
                // Returning to preview re-enables the shutter in unPressRecord.
                state.set(STATE_PREVIEW)
                previewSession!!.setRepeatingRequest(previewRequest, null, backgroundHandler)
            }
        } catch (e: CameraAccessException) {
            Log.e(TAG, e.toString())
        }
    }

    fun captureResult() {
        if (ClickUtil.isFastClick()) {
            return
        }
        val currentState = state.get()
        // Nothing happens unless a picture was taken and an image has arrived; on return the state
        // stays STATE_PICTURE_TAKEN, so the shutter stays disabled until unlockFocus runs.
        if (currentState == null || currentState != STATE_PICTURE_TAKEN || captureImage==null) return
        Log.d(TAG, "captureResult: ----")
        var bos: FileOutputStream? = null
        var bitmap: Bitmap? = null
        var newBitmap: Bitmap? = null
        val newImage = captureImage!!
        // A JPEG Image has a single plane holding the whole compressed file, so its bytes are
        // written to disk as they are.
        val byteBuffer = newImage.planes[0].buffer
        val bytes = ByteArray(byteBuffer.remaining())
        byteBuffer.get(bytes)

        // Names use a 14-digit second-resolution stamp, so two captures in the same second map to
        // the same file.
        val fileName = CameraConfig.getSaveDir(this) + "/img_" + getDate() + ".jpg"
        val isBack = CameraConfig.last_camera_id == CameraConfig.BACK_CAMERA_ID
        try {
            bos = FileOutputStream(fileName)
            bos.write(bytes, 0, bytes.size)

            // Front-camera files are rewritten: decoded, mirrored horizontally, rotated by
            // (sensorOrientation + 90) % 360 and recompressed at JPEG quality 80, e.g. orientation
            // 270 → 0° and 0 → 90°.
            if (!isBack) {
                val matrix = Matrix()
                matrix.setScale(-1F, 1F)
                matrix.postRotate((sensorOrientation?.toFloat()!! + 90) % 360)
                // The first stream is closed before decoding so the decoder reads the complete
                // file; the second stream is closed in finally.
                bos.close()
                bitmap = BitmapFactory.decodeFile(fileName)
                newBitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
                bos = FileOutputStream(fileName)
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)
            }

            Log.d(TAG, "captureResult: $fileName")
            // captureResult runs on the background handler, so the view change is posted to the UI
            // thread.
            runOnUiThread { binding.rlCLoading.visibility = View.VISIBLE }
            if (ocrType == "0")
                requestBCHDistinguishAsync(category.toString(), position.toString(), fileName)
            else
                requestCHDistinguishAsync(fileName)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Closing the image returns its slot to the reader, whose limit is one image.
            newImage.close()
            try {
                bitmap?.recycle()
                newBitmap?.recycle()
                bos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    // OnJpegImageAvailableListener 接收到可用图片
    private inner class OnJpegImageAvailableListener : ImageReader.OnImageAvailableListener {
        /**
         * Keeps only the newest image; the previous one is closed first because the reader allows
         * one acquired image, and acquiring a second would fail.
         */
        override fun onImageAvailable(reader: ImageReader) {
            Log.d(TAG, "onImageAvailable: ")
            if (captureImage != null) {
                captureImage!!.close()
                captureImage = null
            }
            captureImage = reader.acquireLatestImage()
        }
    }

    private fun initTouchListener() {
        binding.tvStartCamera.setOnClickListener {
            unPressRecord()
        }
        binding.ivChange.setOnClickListener {
            changeCamera()
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvPicList.setOnClickListener {
            // A sheet is shown only if it exists and is not already showing, so repeated taps do
            // not stack it.
            if (picDialog != null && !picDialog!!.isShowing) picDialog?.show()
        }
        binding.tvHistory.setOnClickListener {
            if (historyDialog != null && !historyDialog!!.isShowing) historyDialog?.show()
        }

    }

    // 按下拍摄键
    private fun unPressRecord() {
        // Drops any pending launchRunnable before deciding whether to shoot.
        backgroundHandler?.removeCallbacks(launchRunnable)
        val currentState = state.get()
        // The shutter is ignored outside preview or when CameraConfig.IS_ALLOW_PHOTO is false.
        if (currentState == null || currentState != STATE_PREVIEW || !CameraConfig.IS_ALLOW_PHOTO) return
        // 拍照
        takePhoto()
    }

    // 拍照功能
    private fun takePhoto() {
        // Needs an open device and a ready texture; otherwise the tap does nothing.
        if (cameraDevice == null || !binding.mTextureView.isAvailable) return
        try {
            //  Locks the focus as the camera is about to take a picture.
            val jpegBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            if (jpegBuilder != null) {
                // Only the JPEG reader is targeted, so the preview stays frozen until unlockFocus
                // or a reopen restarts it.
                if (previewImageReaderSurface != null) jpegBuilder.addTarget(previewImageReaderSurface!!)
                // The JPEG orientation comes from CameraUtil, using the camera characteristics and
                // the current device-rotation bucket.
                jpegBuilder[CaptureRequest.JPEG_ORIENTATION] =
                    CameraUtil.getJpegOrientation(CameraConfig.currentCameraCameraCharacteristics!!, sensorOrientation!!)
                // 自动对焦
                jpegBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                // Starts an autofocus trigger in continuous-picture mode for this one still
                // request.
                jpegBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START)
            }
            val captureCallback: CameraCaptureSession.CaptureCallback = object : CameraCaptureSession.CaptureCallback() {
                override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
                    // captureResult and its file work run on the background thread one second
                    // later, which gives the ImageReader time to deliver the JPEG into captureImage.
                    state.set(STATE_PICTURE_TAKEN)
                    backgroundHandler?.postDelayed({ captureResult() }, 1000)
                }
            }
            // Preview repetition is stopped so the still request gets the session; it is
            // restarted through unlockFocus, or by reopening the camera on resume.
            previewSession!!.stopRepeating()
            // With a null handler the callback runs on the calling thread's looper, here the main
            // thread, so state changes there.
            previewSession!!.capture(jpegBuilder!!.build(), captureCallback, null)
        } catch (e: CameraAccessException) {
            Log.e(TAG, e.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // The background thread must exist before opening, because camera and reader callbacks are
        // posted to its handler.
        startBackgroundThread()
        Log.d(TAG, "onResume: ${state.get()}")
        // Opens at once when the surface is ready; otherwise surfaceTextureListener opens the
        // camera when it becomes available.
        if (binding.mTextureView.isAvailable) openCamera() else binding.mTextureView.surfaceTextureListener = surfaceTextureListener
    }

    override fun onPause() {
        when (state.get()) {
            // Both defined states close the camera, so it is reopened on every resume.
            STATE_PICTURE_TAKEN, STATE_PREVIEW -> closeCamera()
            else -> Unit
        }
        // Both sheets are dismissed when the activity leaves the foreground.
        super.onPause()
        historyDialog?.dismiss()
        picDialog?.dismiss()
    }

    /**
     * The background thread outlives pauses and is stopped only here; the preview Surface is
     * released and the lists cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        orientationEventListener.disable()
        previewSurface?.release()
        picLists.clear()
        picrecords.clear()
        stopBackgroundThread()
    }

    /**
     * Starts a background thread and its [Handler].
     */
    private fun startBackgroundThread() {
        // Only creates a thread when none exists, so repeated onResume calls reuse the running
        // thread.
        if (backgroundThread == null) {
            backgroundThread = HandlerThread("CameraBackground")
            backgroundThread?.start()
            backgroundHandler = Handler(backgroundThread?.looper!!)
        }
    }

    /**
     * Stops the background thread and its [Handler].
     */
    private fun stopBackgroundThread() {
        // quitSafely lets messages that are already due finish but drops delayed ones, such as a
        // pending captureResult post.
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            Log.e(TAG, e.toString())
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Handles only the request code used in openCamera; three results are read, and any
            // one denied shows a tip and closes the activity, while an empty result does nothing.
            14081 -> if (grantResults.isNotEmpty() && (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, getString(R.string.no_permission_tip), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    companion object {
        private const val TAG = "CameraActivityTAG"
        /**
         * Values stored in state; onPause closes the camera for either value.
         */
        const val STATE_PREVIEW = 0
        const val STATE_PICTURE_TAKEN = 1

        // 时间转换
        private fun getDate(): String {
            // Calendar months are zero-based, hence +1, e.g. index 2 → "03"; every other field is
            // zero-padded to two digits.
            val calendar = Calendar.getInstance()
            // Fixed-width, 24-hour: yyyyMMddHHmmss.
            return "${calendar.get(Calendar.YEAR)}" +
                    "%02d".format(calendar.get(Calendar.MONTH) + 1) +
                    "%02d".format(calendar.get(Calendar.DAY_OF_MONTH)) +
                    "%02d".format(calendar.get(Calendar.HOUR_OF_DAY)) +
                    "%02d".format(calendar.get(Calendar.MINUTE)) +
                    "%02d".format(calendar.get(Calendar.SECOND))

        }
    }
}
