/*
 * Runs a foreground service that shows a floating camera-preview window over other apps. A "START"
 * intent posts the notification, stores the screen size in ScreenMetrics and, the first time only,
 * adds the window and wires its preview, close and switch controls. A "STOP" intent removes the
 * window, shuts the executor down and ends the service. overlayView is the guard against adding
 * the window twice: it is set on the first START and cleared on STOP. windowManager and executor
 * are kept in fields so that STOP or onDestroy can undo what START created.
 */
package telrivik.screenmirroring.miracast.core.camBrush

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.camera.core.ImageCapture
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.lifecycle.LifecycleService
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.core.camBrush.camera.AmbFaceCamView
import display.ScreenMetrics
import app.ui.listeners2.ActionClickListener2
import app.ui.listeners2.CameraBinder
import app.ui.listeners2.FaceCamTouchListener
import app.ui.listeners2.ScreenUtils
import app.ui.listeners2.ToolClickHandler
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FaceCamService : LifecycleService() {

    var windowManager: WindowManager? = null
    var overlayView: View? = null

    var executor: ExecutorService? = null
    /**
     * Assigned only when the overlay is first inflated in onStartCommand, so reading it before a
     * START that passed the overlay-permission check throws UninitializedPropertyAccessException.
     */
    lateinit var viewFinder: AmbFaceCamView
    var camera: ImageCapture? = null
    var frontCamera = true

    fun hasCameraPermission(): Boolean {
        // True only when every listed permission is granted (0). With one entry, that means the
        // camera permission alone.
        return arrayOf("android.permission.CAMERA").all { ContextCompat.checkSelfPermission(this, it) == 0 }
    }

    /**
     * Gets the process-wide camera provider asynchronously. The binding itself is done by
     * CameraBinder once the future completes, and it runs on the main thread with this service and
     * initialFlag.
     */
    fun startCamera(initialFlag: Boolean = true) {
        val providerFuture = ProcessCameraProvider.getInstance(this)
        providerFuture.addListener(CameraBinder(providerFuture, this, initialFlag), ContextCompat.getMainExecutor(this))
    }

    override fun onCreate() {
        super.onCreate()
        Log.i("AmbLogs", "onCreate: ")
    }

    override fun onDestroy() {
        // The parent check matters because WindowManager.removeView throws for a view that is not
        // currently added.
        if (Settings.canDrawOverlays(this)) {
            if (overlayView != null && overlayView?.parent != null) {
                windowManager?.removeView(overlayView)
            }
        }
        // Null-safe, because executor is only created when camera permission was granted.
        executor?.shutdown()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The LifecycleService super call must run so the service's lifecycle receives its start
        // event.
        super.onStartCommand(intent, flags, startId)
        Log.i("AmbLogs", "onStartCommand: ")
        if (intent != null) {
            if (intent.action == "START") {
                // On API 26+ a notification needs an existing channel, and the channel id here
                // must match the one given to the builder below.
                if (Build.VERSION.SDK_INT >= 26) {
                    val channel = NotificationChannel(
                        "face.cam.service.channel.id",
                        "face.cam.service.channel.name",
                        0
                    )
                    channel.lightColor = -16776961
                    channel.lockscreenVisibility = 0
                    (getSystemService("notification") as NotificationManager).createNotificationChannel(channel)
                    val notificationBuilder = NotificationCompat.Builder(
                        this,
                        "face.cam.service.channel.id"
                    )
                    notificationBuilder.setSmallIcon(R.drawable.ic_notify_small)
                    notificationBuilder.setOngoing(
                        true
                    )
                    notificationBuilder.setContentTitle("Screen cast Face cam")
                    notificationBuilder.setAutoCancel(
                        false
                    )
                    notificationBuilder.setOngoing(
                        true
                    )
                    notificationBuilder.setGroup("Screen Cast")
                    notificationBuilder.setGroupSummary(false)
                    notificationBuilder.setDefaults(-1)
                    // Notification id 6 is used on both branches, so a repeated START replaces the
                    // same foreground notification rather than adding another.
                    startForeground(6, notificationBuilder.build())
                } else {
                    startForeground(
                        6,
                        Notification()
                    )
                }
                if (Settings.canDrawOverlays(this)) {
                    // Width comes from ScreenUtils, while height comes from the display's real
                    // metrics, which count the system bars.
                    ScreenMetrics.screenWidth =
                        ScreenUtils.getScreenWidth(this)
                    val displayWindowManager =
                        getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val displayMetrics = DisplayMetrics()
                    displayWindowManager.defaultDisplay.getRealMetrics(displayMetrics)
                    ScreenMetrics.screenHeight = displayMetrics.heightPixels
                    // Later STARTs skip window creation while the overlay exists; they only
                    // re-post the notification and refresh the screen size.
                    if (overlayView == null) {
                        overlayView = LayoutInflater.from(this).inflate(
                            R.layout.floating_camera_layout,
                            null
                        )

                        // Wrap-content window anchored top-left at (0,0). Overlays above other
                        // apps need TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE before
                        // that, and FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
                        val params = WindowManager.LayoutParams(
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            if (Build.VERSION.SDK_INT >= 26) {
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            } else {
                                WindowManager.LayoutParams.TYPE_PHONE
                            },
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT
                        )
                        params.gravity = Gravity.TOP or Gravity.START
                        params.x = 0
                        params.y = 0

                        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        windowManager!!.addView(overlayView, params)

                        viewFinder = overlayView!!.findViewById(R.id.viewFinder)
                        val ivCloseFaceCam: ImageFilterView =
                            overlayView!!.findViewById(R.id.ivCloseFaceCam)
                        val ivSwitchCam: ImageFilterView =
                            overlayView!!.findViewById(R.id.ivSwitchCam)

                        // Without camera permission the window and its listeners are still set up,
                        // but no camera is bound and executor stays null.
                        if (hasCameraPermission()) {
                            startCamera(true)
                            executor = Executors.newSingleThreadExecutor()
                        }
                        // The touch listener gets the same params object that was passed to
                        // addView.
                        viewFinder.setOnTouchListener(FaceCamTouchListener(params, this))
                        ivCloseFaceCam.setOnClickListener(ActionClickListener2(this, 1))
                        ivSwitchCam.setOnClickListener(ToolClickHandler(this, 1))
                    }
                }
            } else if (intent.action == "STOP") {
                // Both branches below remove the overlay the same way when it is attached; the
                // overlay-permission result only changes the logging.
                Log.d("FACE2", "here")
                if (Settings.canDrawOverlays(this)) {
                    Log.d("FACE2", "here again up")
                    if (overlayView != null && overlayView?.parent != null) {
                        Log.d("FACE2", "here again")
                        windowManager?.removeView(overlayView)
                    }
                } else {
                    Log.d(
                        "FACE2",
                        "here again down  : " + overlayView + " and " + overlayView?.parent
                    )
                    if (overlayView != null && overlayView?.parent != null) {
                        windowManager?.removeView(overlayView)
                    }
                }
                // Clearing the field lets a later START inflate and add a fresh window.
                overlayView = null
                executor?.shutdown()
                executor = null
                stopForeground(true) // Stop the foreground service and remove notification
                // stopSelfResult stops the service only if startId is the latest start request, so
                // a START that arrived after this STOP keeps it running.
                stopSelfResult(startId)
            }
        }
        // If the system restarts the service, onStartCommand gets a null intent, which the null
        // check above turns into a no-op.
        return START_STICKY
    }
}
