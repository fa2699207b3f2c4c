/*
 * Lets the user drag the face-camera overlay: a press stores the window and finger positions, and
 * each move places the window at its start plus the finger's travel, pushed to the window manager
 * at once.
 */
package app.ui.listeners2

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import telrivik.screenmirroring.miracast.core.camBrush.FaceCamService

class FaceCamTouchListener(
    private val params: WindowManager.LayoutParams,
    private val service: FaceCamService,
) : View.OnTouchListener {

    private var startWindowX = 0
    private var startWindowY = 0
    private var touchDownX = 0f
    private var touchDownY = 0f

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startWindowX = params.x
                startWindowY = params.y
                touchDownX = event.rawX
                touchDownY = event.rawY
                true
            }

            MotionEvent.ACTION_MOVE -> {
                val newX = Math.round(event.rawX - touchDownX)
                val newY = Math.round(event.rawY - touchDownY)

                // Offsets come from the press, not the last move: a press at (200, 100) on a
                // window at (10, 10), then a move to (250, 90), gives (60, 0).
                params.x = startWindowX + newX
                params.y = startWindowY + newY
                service.windowManager?.updateViewLayout(service.overlayView, params)
                true
            }

            MotionEvent.ACTION_UP -> {
                // Release only re-applies the last position; it does no edge snapping and no tap
                // handling.
                service.windowManager?.updateViewLayout(service.overlayView, params)
                true
            }

            else -> false
        }
    }
}
