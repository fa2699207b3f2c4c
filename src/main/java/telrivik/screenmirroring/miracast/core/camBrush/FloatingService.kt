/*
 * Shows a draggable floating head over other apps. A short tap expands it into a row of tool
 * buttons; dropping it on a close target shuts this service and the face-cam and brush services
 * down. The first start inflates the head and the close target, adds only the head, and attaches
 * one touch listener. That listener's DOWN, MOVE and UP branches share the head's layout params
 * and the lastTouchTime field. The close target is added during a drag and removed on release, and
 * isOverlapping decides between closing and snapping to a side wall. A "stop" intent, like a drop
 * on the target, sends STOP to the other two services and broadcasts a local "SERVICE" intent.
 */
package telrivik.screenmirroring.miracast.core.camBrush

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeMiraFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.core.content.ContextCompat
import app.ui.listeners2.ButtonClickListener
import app.ui.listeners2.ServiceClickListener
import app.ui.listeners2.VisibilityClickListener
import app.ui.listeners2.ScreenUtils
import kotlin.math.roundToInt

class FloatingService : Service() {
    var windowManager: WindowManager? = null
    var floatingButton: View? = null
    var closeOverlay: View? = null
    /**
     * Captured once when the head is created. On release, the head snaps to the left wall when it
     * is in the left half of this width and to the right wall otherwise.
     */
    var screenWidth = 0
    /**
     * Starts false. Each MOVE sample off the target sets it true, and a vibration sets it false,
     * so the device vibrates once each time the head moves onto the target from outside, not on
     * every move event while over it.
     */
    var vibrateEnabled = false

    /**
     * Time of the last ACTION_DOWN in milliseconds. It separates a tap (release within 200 ms)
     * from a drag, and delays showing the close target during MOVE until 200 ms have passed.
     */
    var lastTouchTime: Long = 0

    companion object {

        /**
         * Builds screen-space rectangles from each view's on-screen position and measured size,
         * then tests them for intersection. Both arguments must be non-null or the !! throws. For
         * example, views at (500,1800) sized 100x100 and at (550,1850) sized 120x120 give
         * (500,1800,600,1900) and (550,1850,670,1970), which intersect. Rect.intersect also
         * shrinks the first rectangle to the overlap, but that rectangle is local and discarded.
         */
        fun isOverlapping(
            closeButton: View?,
            overlayButton: View?
        ): Boolean {
            val closeButtonLocation =
                IntArray(2)
            val overlayButtonLocation =
                IntArray(2)
            closeButton?.getLocationOnScreen(closeButtonLocation)
            overlayButton?.getLocationOnScreen(overlayButtonLocation)
            val closeButtonRect = Rect(
                closeButtonLocation[0],
                closeButtonLocation[1],
                closeButtonLocation[0] + closeButton!!.measuredWidth,
                closeButtonLocation[1] + closeButton.measuredHeight
            )
            val overlayButtonRect = Rect(
                overlayButtonLocation[0],
                overlayButtonLocation[1],
                overlayButtonLocation[0] + overlayButton!!.measuredWidth,
                overlayButtonLocation[1] + overlayButton.measuredHeight
            )
            return closeButtonRect.intersect(overlayButtonRect)
        }

        /**
         * Does nothing unless vibrateEnabled is set. When it is, it vibrates 30 ms: with a
         * one-shot effect on API 26+ and with the plain duration call on older releases.
         */
        fun vibrateDevice(service: FloatingService) {
            val vibrator = service.application.getSystemService("vibrator") as Vibrator
            if (service.vibrateEnabled) {
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            30,
                            -1
                        )
                    )
                } else {
                    vibrator.vibrate(30)
                }
            }
        }
    }

    /**
     * Only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Set at the top of every onStartCommand, so broadcastStop depends on at least one start
     * command having run first.
     */
    lateinit var broadcaster: LocalBroadcastManager

    /**
     * Delivered only to in-process receivers registered through LocalBroadcastManager for the
     * "SERVICE" action, with SERVICE_STOP set to "stop".
     */
    fun broadcastStop() {
        val broadcastIntent = Intent("SERVICE")
        broadcastIntent.putExtra("SERVICE_STOP", "stop")
        broadcaster.sendBroadcast(broadcastIntent)
    }

    override fun onDestroy() {
        super.onDestroy()

        Log.d("MMM", "closeService: fro ")

        // Home screens are reached through their static instances; a null instance is skipped.
        HomeBrowserFragment.instance?.resetStartToggle()
        HomeMiraFragment.instance?.uncheckFloatingSwitch()
        // A plain stopService (the browser screen's switch) must take the head off the screen too.
        if (floatingButton?.isAttachedToWindow == true) windowManager?.removeView(floatingButton)
        // Unlike the head, the close target is only attached during a drag, so its attachment is
        // checked separately.
        if (closeOverlay?.parent != null) windowManager?.removeView(closeOverlay)

        try {
            this.stopSelf()
        } catch (ignored: Exception) {
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Assigned before any branch, because both the "stop" branch and a drop on the target call
        // broadcastStop.
        broadcaster = LocalBroadcastManager.getInstance(this)
        if (intent?.action == "stop") {
            Log.d("FLOAT", "up here")
            // After a drop on the target, the head has already been removed and is no longer
            // attached, so this removal is skipped.
            if (floatingButton != null && floatingButton?.isAttachedToWindow == true) {

                windowManager?.removeView(floatingButton)
                Log.d("FLOAT", "here down")
            }
            // startService delivers each STOP intent to that service's onStartCommand.
            val faceCamStopIntent = Intent(
                applicationContext,
                FaceCamService::class.java
            )
            faceCamStopIntent.action = "STOP"
            applicationContext.startService(faceCamStopIntent)

            val intent = Intent(applicationContext, BrushService::class.java)
            intent.action = "STOP"
            applicationContext.startService(intent)

            // Stop service
            stopSelf()
            // Still runs, because stopSelf only requests the stop and does not end this method.
            broadcastStop()
        } else {
            if (Settings.canDrawOverlays(this)) {
                // The head is created once per service instance; further non-stop starts change
                // nothing.
                if (floatingButton == null) {
                    screenWidth =
                        ScreenUtils.getScreenWidth(this)
                    floatingButton = LayoutInflater.from(this).inflate(
                        R.layout.floating_button,
                        null
                    )
                    closeOverlay = LayoutInflater.from(this).inflate(
                        R.layout.overlay_close_layout,
                        null
                    )
                    // The head is anchored vertically centered at the left edge, so y is an offset
                    // from the screen's vertical middle.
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
                    params.gravity = Gravity.CENTER_VERTICAL or Gravity.START
                    params.x = 0
                    params.y = 0
                    // With BOTTOM gravity, y = 300 lifts the close target 300 px above the bottom
                    // edge.
                    val overlayParams = WindowManager.LayoutParams(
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
                    overlayParams.gravity = Gravity.BOTTOM
                    overlayParams.x = 0
                    overlayParams.y = 300
                    windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
                    // Only the head is added now; the close target is added lazily during a drag.
                    windowManager!!.addView(floatingButton, params)

                    val buttons: LinearLayout? =
                        floatingButton?.findViewById(R.id.buttons)
                    val btnClose: ImageView? = floatingButton?.findViewById(R.id.btnClose)
                    val btnCamera: ImageView? = floatingButton?.findViewById(R.id.btnCamera)
                    val btnBrush: ImageView? = floatingButton?.findViewById(R.id.btnBrush)
                    val closeOverlayIcon: ImageView? =
                        closeOverlay?.findViewById(R.id.ivClose)
                    // Set click listener for the floating head
                    val fabHead: ImageView? = floatingButton?.findViewById(R.id.fabHead)

                    // Returns true for DOWN, MOVE and UP so it receives the whole gesture.
                    fabHead?.setOnTouchListener(object : View.OnTouchListener {
                        private var initialX = 0
                        private var initialY = 0

                        private var touchX = 0f
                        private var touchY = 0f
                        override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                            when (event?.getAction()) {
                                MotionEvent.ACTION_DOWN -> {

                                    // Also restarts the 200 ms tap window and the delay before the
                                    // close target appears.
                                    lastTouchTime = System.currentTimeMillis()
                                    // Record initial position
                                    initialX = params.x
                                    initialY = params.y

                                    // Raw coordinates are screen-based, so they are unaffected by
                                    // the window moving under the finger.
                                    touchX = event.rawX
                                    touchY = event.rawY
                                    return true
                                }

                                MotionEvent.ACTION_UP -> {
                                    // Example with screenWidth 1080: the split is 540, so a
                                    // release at x = 600 snaps to the right and mirrors the head
                                    // with scaleX -1, while a release at x = 300 snaps to x = 0
                                    // unmirrored. The right snap reads a fresh width from
                                    // ScreenUtils, while the split uses the cached one.
                                    val xDiff = screenWidth / 2
                                    val nearestXWall = (if (params.x >= xDiff) screenWidth else 0).toFloat()

                                    if (nearestXWall == 0f) {
                                        fabHead.scaleX = 1.0f
                                        params.x = 0
                                    } else {
                                        fabHead.scaleX = -1.0f
                                        params.x = ScreenUtils.getScreenWidth(this@FloatingService)
                                    }

                                    // If touch duration is short, consider it a click
                                    if ((System.currentTimeMillis() - lastTouchTime) < 200) {
                                        // Show the buttons and hide the head
                                        if (buttons?.visibility != View.VISIBLE) {
                                            // A tap only expands the head; when the buttons are
                                            // already visible, nothing changes here.
                                            buttons?.visibility = View.VISIBLE
                                            fabHead.visibility = View.GONE
                                        }
                                    } else {
                                        // If the dragged button is near the close overlay, close the service
                                        if (isOverlapping(
                                                floatingButton,
                                                closeOverlay
                                            )
                                        ) {

                                            // A drop on the target removes both windows here, then
                                            // asks this service to stop through a "stop" intent
                                            // and also stops the face-cam and brush services.
                                            if (closeOverlay?.parent != null) {
                                                windowManager?.removeView(closeOverlay)
                                            }

                                            if (floatingButton?.parent != null) {
                                                windowManager?.removeView(floatingButton)
                                            }
                                            val floatingStopIntent = Intent(
                                                closeOverlay?.context,
                                                FloatingService::class.java
                                            )
                                            floatingStopIntent.action = "stop"
                                            startService(floatingStopIntent)

                                            val faceCamStopIntent = Intent(
                                                closeOverlay?.context,
                                                FaceCamService::class.java
                                            )
                                            faceCamStopIntent.action = "STOP"
                                            startService(faceCamStopIntent)

                                            val intent = Intent(
                                                closeOverlay?.context,
                                                BrushService::class.java
                                            )
                                            intent.action = "STOP"
                                            startService(intent)
                                            broadcastStop()
                                        } else {
                                            // Released away from the target, so the target is
                                            // hidden until the next drag.
                                            if (closeOverlay?.parent != null) {
                                                windowManager?.removeView(closeOverlay)
                                            }
                                        }

                                    }

                                    // Applies the snapped x to the head's window.
                                    windowManager?.updateViewLayout(floatingButton, params)
                                    return true
                                }

                                MotionEvent.ACTION_MOVE -> {

                                    // The window follows the finger as its start position plus the
                                    // raw displacement. For example, DOWN at rawX 100 with
                                    // params.x 0, then MOVE to rawX 160.4, gives x 60.
                                    val xDiff = event.rawX - touchX
                                    val yDiff = event.rawY - touchY
                                    params.x = initialX + xDiff.roundToInt()
                                    params.y = initialY + yDiff.roundToInt()

                                    // If the button is near the close overlay, show the close overlay
                                    if ((System.currentTimeMillis() - lastTouchTime) > 200) {
                                        // Once past 200 ms, a drag collapses an expanded row back
                                        // to the head.
                                        if (buttons?.isShown == true) {
                                            buttons.visibility = View.GONE
                                            fabHead.visibility = View.VISIBLE
                                        }
                                        try {

                                            // Adds the target only when it is not already
                                            // attached; the catch keeps a failed addView from
                                            // breaking the drag.
                                            if (closeOverlay != null && closeOverlay?.parent == null) {
                                                windowManager?.addView(closeOverlay, overlayParams)
                                            }
                                        } catch (e: Exception) {
                                            Log.i("TLogs", "Notification Service: Exception 412: BTE:   ${e.message}")
                                        }

                                        if (floatingButton != null && closeOverlay != null) {
                                            if (isOverlapping(
                                                    floatingButton,
                                                    closeOverlay
                                                )
                                            ) {
                                                // Over the target, the head is made INVISIBLE rather
                                                // than GONE, so it keeps its measured size and later
                                                // overlap checks still have a real rectangle.
                                                closeOverlayIcon?.setImageDrawable(
                                                    ContextCompat.getDrawable(
                                                        buttons!!.context,
                                                        R.drawable.ic_floating_tool
                                                    )
                                                )
                                                fabHead.visibility = View.INVISIBLE
                                                vibrateDevice(this@FloatingService)
                                                vibrateEnabled = false
                                            } else {
                                                // Leaving the target re-arms the vibration and
                                                // restores the target icon and the head.
                                                vibrateEnabled = true
                                                closeOverlayIcon?.setImageDrawable(
                                                    ContextCompat.getDrawable(
                                                        buttons!!.context,
                                                        R.drawable.ic_close_floating
                                                    )
                                                )
                                                fabHead.visibility = View.VISIBLE
                                            }
                                        }
                                    }

                                    windowManager?.updateViewLayout(floatingButton, params)
                                    return true
                                }
                            }
                            // Any other action, such as a cancel, is not consumed.
                            return false
                        }
                    })
                    // Each button listener gets the buttons row and the head view, the same pair
                    // the touch handler switches between.
                    btnClose?.setOnClickListener(
                        VisibilityClickListener(buttons, fabHead)
                    )
                    btnCamera?.setOnClickListener(
                        ButtonClickListener(
                            this,
                            buttons,
                            fabHead,
                            0
                        )
                    )

                    btnBrush?.setOnClickListener(
                        ServiceClickListener(
                            btnBrush,
                            this,
                            buttons,
                            fabHead
                        )
                    )


                }
            }
        }
        // If the system kills the service, it is not recreated until the next explicit start.
        return START_NOT_STICKY
    }
}
