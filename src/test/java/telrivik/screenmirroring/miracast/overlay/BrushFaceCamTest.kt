package telrivik.screenmirroring.miracast.overlay

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.camera.lifecycle.ProcessCameraProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.AppRunner.Companion.find
import telrivik.screenmirroring.miracast.core.camBrush.BrushService
import telrivik.screenmirroring.miracast.core.camBrush.FaceCamService
import telrivik.screenmirroring.miracast.core.camBrush.FloatingService
import telrivik.screenmirroring.miracast.core.camBrush.brush.AmbCanvasView
import telrivik.screenmirroring.miracast.core.camBrush.camera.AmbFaceCamView
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

/** The brush and face-cam overlays, started from the floating head's bar. */
@RunWith(RobolectricTestRunner::class)
class BrushFaceCamTest {
    private lateinit var activity: Activity

    @Before
    fun toTheBar() {
        MainActivity.presentationDisplayId.value = -1
        ShadowSettings.setCanDrawOverlays(true)
        activity = AppRunner.launchHome()
        find(activity, "frag_home_mira").performClick()
        idle(600)
        find(activity, "frag_tv_float").performClick()
        idle()
        Robolectric.buildService(FloatingService::class.java, started()).create().startCommand(0, 1)
        idle()
        tap(find(activity, "fabHead"))
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun started(): Intent? = shadowOf(activity.application).nextStartedService
    private fun touch(v: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }
    private fun tap(v: View) {
        touch(v, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(v, MotionEvent.ACTION_UP, 10f, 10f)
        idle()
    }

    @Test
    fun brushIconOpensTheCanvasWhereAShapeIsDrawnUndoneRedoneThenCloses() {
        find(activity, "btnBrush").performClick()
        idle()
        Robolectric.buildService(BrushService::class.java, started()).create().startCommand(0, 1)
        idle()
        tap(find(activity, "ivBrush"))
        val canvas = find(activity, "canvasAmb") as AmbCanvasView
        find(activity, "ivShapes").performClick()
        find(activity, "ivRectangle").performClick()
        touch(canvas, MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(canvas, MotionEvent.ACTION_MOVE, 150f, 120f)
        touch(canvas, MotionEvent.ACTION_UP, 150f, 120f)
        assertEquals("RECTANGLE", canvas.shape)
        assertEquals(1, canvas.currentIndex)
        find(activity, "ivUndo").performClick()
        assertEquals(0, canvas.currentIndex)
        find(activity, "ivRedo").performClick()
        assertEquals(1, canvas.currentIndex)
        find(activity, "ivCloseBrush").performClick()
        idle()
        assertTrue(!canvas.isShown && find(activity, "ivBrush").isShown)
    }

    @Test
    fun cameraWithPermissionShowsTheBoundPreview() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        find(activity, "btnCamera").performClick()
        idle()
        val start = started()!!
        assertEquals(FaceCamService::class.java.name, start.component!!.className)
        val service = Robolectric.buildService(FaceCamService::class.java, start).create().startCommand(0, 1).get()
        idle()
        assertTrue(find(activity, "viewFinder") is AmbFaceCamView)
        assertTrue(ProcessCameraProvider.getInstance(activity).get().isBound(service.camera))
    }

    @Test
    fun cameraWithoutPermissionDoesNotStartTheFaceCam() {
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA)
        find(activity, "btnCamera").performClick()
        idle()
        assertEquals(null, started())
    }
}
