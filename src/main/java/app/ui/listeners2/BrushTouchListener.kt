/*
 * Drags the floating brush button and decides on release whether the touch was a tap or a drop. A
 * press records the window and finger positions, and each move offsets the window by the finger's
 * travel. After 200 ms a move also shows a close target and changes the icon while the button
 * overlaps it. On release the button snaps to the left or right edge. A quick tap swaps it for the
 * brush view, while a drag dropped on the close target stops BrushService and resets the stored
 * brush settings. All window state lives on the shared BrushService.
 */
package app.ui.listeners2

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.utils.widget.ImageFilterView
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.core.camBrush.BrushService
import app.ui.PreferenceStore2 as PreferenceStore
import androidx.core.content.ContextCompat

class BrushTouchListener(
    private val service: BrushService,
    private val brushParams: WindowManager.LayoutParams,
    private val auxParams: WindowManager.LayoutParams,
    private val notificationParams: WindowManager.LayoutParams,
    private val toggleIcon: ImageFilterView?,
    private val hintView: ImageFilterView,
) : View.OnTouchListener {

    /**
     * Window position at ACTION_DOWN; each move is measured from here rather than from the
     * previous move, so rounding does not build up.
     */
    private var startWindowX = 0
    private var startWindowY = 0
    /**
     * Raw screen coordinates are used because view-relative ones would shift as the window moves
     * under the finger.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // This timestamp is the only tap-versus-drag signal: the 200 ms check on move and
                // the tap check on release both read it.
                service.lastTimestamp = System.currentTimeMillis()
                startWindowX = brushParams.x
                startWindowY = brushParams.y
                touchDownX = event.rawX
                touchDownY = event.rawY
                true
            }

            MotionEvent.ACTION_MOVE -> {
                // Example: window at (0, 300), finger down at (100, 400) and now at (130, 380)
                // gives offsets 30 and -20, so the window moves to (30, 280).
                val newX = Math.round(event.rawX - touchDownX)
                val newY = Math.round(event.rawY - touchDownY)

                brushParams.x = startWindowX + newX
                brushParams.y = startWindowY + newY

                // Only a drag that lasts longer than a tap shows the close target
                if (System.currentTimeMillis() - service.lastTimestamp > 200L) {
                    try {
                        // The parent check stops the close target being added twice, since
                        // WindowManager rejects a view that is already attached; any other failure
                        // is logged and the drag goes on.
                        if (service.overlayCloseView != null && service.overlayCloseView?.parent == null) {
                            service.windowManager?.addView(service.overlayCloseView, notificationParams)
                        }
                    } catch (e: Exception) {
                        Log.i("AmbLogs", "Notification Service: Exception 412: BTE:   ${e.message}")
                    }
                    if (service.floatingBrushView != null && service.overlayCloseView != null) {
                        // Overlap shows ic_floating_brush and hides the hint, while no overlap
                        // restores ic_close_floating and the hint; vibrateOnTouch is cleared after
                        // the vibrate call and set again on each move outside.
                        if (service.viewsIntersect(
                                service.floatingBrushView!!,
                                service.overlayCloseView!!
                            )
                        ) {
                            toggleIcon?.setImageDrawable(ContextCompat.getDrawable(service.applicationContext, R.drawable.ic_floating_brush))
                            hintView.visibility = View.INVISIBLE
                            service.vibrateIfEnabled()
                            service.vibrateOnTouch = false
                        } else {
                            service.vibrateOnTouch = true
                            toggleIcon?.setImageDrawable(
                                ContextCompat.getDrawable(
                                    service.applicationContext,
                                    R.drawable.ic_close_floating
                                )
                            )
                            hintView.visibility = View.VISIBLE
                        }
                    }
                }
                service.windowManager?.updateViewLayout(service.floatingBrushView, brushParams)
                true
            }

            MotionEvent.ACTION_UP -> {
                // Snap the floating button to the nearest horizontal screen edge
                service.brushState = ScreenUtils.getScreenWidth(service.applicationContext)
                val middle = service.brushState / 2
                brushParams.x = if (brushParams.x > middle) service.brushState else 0
                // Under 200 ms counts as a tap; 200 ms or more takes the drag path, even if the
                // finger barely moved.
                if (System.currentTimeMillis() - service.lastTimestamp < 200L) {
                    // A tap swaps the floating button for the brush view
                    try {
                        // Each of the three window changes has its own try block, so a failure in
                        // one still lets the others run.
                        if (service.floatingBrushView != null && service.floatingBrushView?.parent != null) {
                            service.windowManager?.removeView(service.floatingBrushView)
                        }
                    } catch (e: Exception) {
                        Log.i("AmbLogs", "Brush Service: Exception 407: BTE:   ${e.message}")
                    }
                    try {
                        if (service.brushView != null && service.brushView?.parent == null) {
                            service.windowManager?.addView(service.brushView, auxParams)
                        }
                    } catch (e: Exception) {
                        Log.i("AmbLogs", "Brush Service: Exception 416: BTE:   ${e.message}")
                    }
                    try {
                        if (service.overlayCloseView != null && service.overlayCloseView?.parent != null) {
                            service.windowManager?.removeView(service.overlayCloseView)
                        }
                    } catch (e: Exception) {
                        Log.i("AmbLogs", "Notification Service: Exception 425: BTE:   ${e.message}")
                    }
                } else {
                    if (service.floatingBrushView != null && service.overlayCloseView != null) {
                        if (service.viewsIntersect(
                                service.floatingBrushView!!,
                                service.overlayCloseView!!
                            )
                        ) {
                            // Dropped on the close target: stop the service and reset the brush settings
                            if (service.overlayCloseView != null && service.overlayCloseView?.parent != null) {
                                service.windowManager?.removeView(service.overlayCloseView)
                            }
                            if (service.floatingBrushView != null && service.floatingBrushView?.parent != null) {
                                service.windowManager?.removeView(service.floatingBrushView)
                            }
                            // stopForeground(true) also removes the service's notification before
                            // the service is asked to stop.
                            service.stopForeground(true)
                            service.stopService(Intent(service, BrushService::class.java))
                            // Restores fixed defaults: sizes 50, opacity 255 and black for shape
                            // and paint, eraser size 50, and RECTANGLE as the shape, each written
                            // with its own edit and apply.
                            val preferenceStore = PreferenceStore.getInstance(service)
                            preferenceStore.prefs?.edit()?.putFloat("shapeSize", 50f)?.apply()
                            preferenceStore.prefs?.edit()?.putInt("shapeOpacity", 255)?.apply()
                            preferenceStore.prefs?.edit()?.putInt("shapeColor", Color.BLACK)?.apply()
                            preferenceStore.prefs?.edit()?.putFloat("paintSize", 50f)?.apply()
                            preferenceStore.prefs?.edit()?.putInt("paintOpacity", 255)?.apply()
                            preferenceStore.prefs?.edit()?.putInt("paintColor", Color.BLACK)?.apply()
                            preferenceStore.prefs?.edit()?.putFloat("eraserSize", 50f)?.apply()
                            preferenceStore.prefs?.edit()?.putString("shapeSelected", "RECTANGLE")?.apply()
                        } else {
                            // A drag released away from the target only removes the close target
                            // and leaves the button at its snapped position.
                            if (service.overlayCloseView != null && service.overlayCloseView?.parent != null) {
                                service.windowManager?.removeView(service.overlayCloseView)
                            }
                        }
                    }
                }
                // A tap or a drop on the close target has just taken the icon off the screen: nothing to update then.
                if (service.floatingBrushView?.parent != null) {
                    service.windowManager?.updateViewLayout(service.floatingBrushView, brushParams)
                }
                true
            }

            else -> false
        }
    }
}
