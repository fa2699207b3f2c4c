/*
 * Robolectric tests of the drawing-canvas and face-camera overlays that the floating head's bar
 * starts. Before each test, the presentation display is cleared, the Miracast screen is opened
 * from home, and the head is started with MiracastOverlayTest.startHead and tapped so its bar
 * expands. Each test then clicks bar buttons by id name. It checks overlay views, services
 * recorded by the shadow application, the CameraX binding or the saved preferences.
 * AppRunner.settle and the local idle, which advances the main looper in milliseconds, let
 * services and windows catch up before each check.
 */
package telrivik.screenmirroring.miracast.overlay

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.WindowManager
import android.widget.SeekBar
import app.ui.PreferenceStore2
import android.os.Looper
import androidx.camera.lifecycle.ProcessCameraProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.AppRunner.Companion.click
import telrivik.screenmirroring.miracast.AppRunner.Companion.find
import telrivik.screenmirroring.miracast.AppRunner.Companion.swipe
import telrivik.screenmirroring.miracast.AppRunner.Companion.touch
import telrivik.screenmirroring.miracast.core.camBrush.BrushService
import telrivik.screenmirroring.miracast.core.camBrush.FaceCamService
import telrivik.screenmirroring.miracast.core.camBrush.brush.AmbCanvasView
import telrivik.screenmirroring.miracast.core.camBrush.camera.AmbFaceCamView
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

/** The brush and face-cam overlays, started from the floating head's bar. */
@RunWith(RobolectricTestRunner::class)
class BrushFaceCamTest {
    private lateinit var activity: Activity

    @Before
    fun toTheBar() {
        // Resets the shared presentationDisplayId to -1, the value the Miracast test expects when
        // no presentation display is present.
        MainActivity.presentationDisplayId.value = -1
        activity = AppRunner.launchHome()
        find(activity, "frag_home_mira").performClick()
        // idle(600) lets the navigation to the Miracast screen finish before its switch is looked
        // up.
        idle(600)
        // Tapping the head expands the bar that holds btnBrush and btnCamera.
        click(MiracastOverlayTest.startHead(activity))
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Pops the next service start recorded by the shadow application, or null when none is left.
     */
    private fun started(): Intent? = shadowOf(activity.application).nextStartedService
    /** The face cam started from the overlay with the camera permission granted, as the system runs it. */
    private fun startFaceCam(): FaceCamService {
        // The grant comes before the click, so the button starts FaceCamService instead of taking
        // the denied path that cameraWithoutPermission checks.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        find(activity, "btnCamera").performClick()
        AppRunner.settle()
        // !! fails the test when AppRunner.services holds no entry under FaceCamService's class
        // name.
        return AppRunner.services[FaceCamService::class.java.name]!!.get() as FaceCamService
    }

    private fun openCanvas(): AmbCanvasView {
        // btnBrush starts the brush overlay as an icon, and clicking ivBrush opens the full canvas
        // from it.
        find(activity, "btnBrush").performClick()
        AppRunner.settle()
        click(find(activity, "ivBrush"))
        return find(activity, "canvasAmb") as AmbCanvasView
    }
    /** A touch at [fraction] of a bar's width, as a finger sets it. */
    private fun slide(id: String, fraction: Float) {
        click(find(activity, id), fraction)
    }

    @Test
    fun brushIconOpensTheCanvasWhereAShapeIsDrawnUndoneRedoneThenCloses() {
        val canvas = openCanvas()
        find(activity, "ivShapes").performClick()
        find(activity, "ivRectangle").performClick()
        // One swipe across the canvas draws one rectangle and moves currentIndex from 0 to 1. Undo
        // and redo then move it to 0 and back to 1.
        swipe(canvas)
        assertEquals("RECTANGLE", canvas.shape)
        assertEquals(1, canvas.currentIndex)
        find(activity, "ivUndo").performClick()
        assertEquals(0, canvas.currentIndex)
        find(activity, "ivRedo").performClick()
        assertEquals(1, canvas.currentIndex)
        find(activity, "ivCloseBrush").performClick()
        idle()
        // Closing hides the canvas and shows the brush icon again.
        assertTrue(!canvas.isShown && find(activity, "ivBrush").isShown)
    }

    @Test
    fun cameraWithPermissionShowsTheBoundPreview() {
        val service = startFaceCam()
        assertTrue(find(activity, "viewFinder") is AmbFaceCamView)
        // isBound checks that the service's camera is attached to the process camera provider, not
        // only that the preview view exists.
        assertTrue(ProcessCameraProvider.getInstance(activity).get().isBound(service.camera))
    }

    @Test
    fun cameraWithoutPermissionDoesNotStartTheFaceCam() {
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA)
        find(activity, "btnCamera").performClick()
        idle()
        // With the permission denied, no service start is recorded at all.
        assertEquals(null, started())
    }

    @Test
    fun barsAreSavedAndReadBackOntoTheCanvasWhenTheirPanelOpensAgain() {
        val canvas = openCanvas()
        // The bars save through PreferenceStore2's prefs, which are read directly here.
        val prefs = PreferenceStore2.from(activity).prefs!!
        fun open(panel: String) = find(activity, panel).performClick().also { idle() }
        fun bar(id: String) = (find(activity, id) as SeekBar).progress
        open("ivBrushOptions")
        slide("sbPaintSize", 0.2f); slide("sbPaintOpacity", 0.5f); slide("sbPaintColor", 0.5f)
        // Size is saved as a float and compared with the bar's integer progress. Colours are
        // compared without their alpha byte by masking with 0xFFFFFF. Halfway along the colour bar
        // is expected to give rgb(0, 255, 127).
        val paint = listOf(bar("sbPaintSize").toFloat(), bar("sbPaintOpacity"), Color.rgb(0, 255, 127) and 0xFFFFFF)
        assertEquals(paint, listOf(prefs.getFloat("paintSize", -1f), prefs.getInt("paintOpacity", -1), prefs.getInt("paintColor", -1) and 0xFFFFFF))
        open("ivShapes")
        slide("sbShapeSize", 0.8f); slide("sbShapeOpacity", 0.3f); slide("sbShapeColor", 0.3f)
        // For the shape panel only size and opacity are compared with the bars. The saved colour
        // is kept for the stroke check below.
        val shape = listOf(prefs.getFloat("shapeSize", -1f), prefs.getInt("shapeOpacity", -1), prefs.getInt("shapeColor", -1) and 0xFFFFFF)
        assertEquals(listOf(bar("sbShapeSize").toFloat(), bar("sbShapeOpacity")), shape.take(2))
        open("ivEraserOptions")
        slide("sbEraserSize", 0.6f)
        val eraser = prefs.getFloat("eraserSize", -1f)
        assertEquals(bar("sbEraserSize").toFloat(), eraser)
        // Each panel puts its saved values back on the canvas, over those of the panel before.
        fun strokeAfter(panel: String) = open(panel).let { swipe(canvas); canvas.paints.last() }
            .let { listOf(it.strokeWidth, it.alpha, it.color and 0xFFFFFF) }
        // The panels are opened in the order brush, shapes, eraser. A stroke that kept the
        // previous panel's values would therefore fail the following check.
        assertEquals(paint, strokeAfter("ivBrushOptions"))
        assertEquals(shape, strokeAfter("ivShapes"))
        // For the eraser only the width, the first of the three values, is compared.
        assertEquals(eraser, strokeAfter("ivEraserOptions")[0])
    }

    @Test
    fun closeReturnsToTheIconWhoseDropOnTheCloseTargetStopsTheBrush() {
        // The first close leaves the icon, a tap reopens the canvas, and the second close returns
        // to the icon that is then dragged.
        openCanvas()
        find(activity, "ivCloseBrush").performClick()
        idle()
        click(find(activity, "ivBrush"))
        find(activity, "ivCloseBrush").performClick()
        idle()
        val icon = find(activity, "ivBrush")
        MiracastOverlayTest.dropOnCloseTarget(icon)
        // The drop stops BrushService and detaches the icon's window.
        assertEquals(BrushService::class.java.name, shadowOf(activity.application).nextStoppedService.component!!.className)
        assertTrue(!icon.isAttachedToWindow)
    }

    @Test
    fun faceCamSwitchFlipsTheCameraADragMovesItAndCloseStopsIt() {
        val service = startFaceCam()
        val provider = ProcessCameraProvider.getInstance(activity).get()
        // Each press toggles frontCamera and binds the new camera, which is checked after both
        // presses.
        find(activity, "ivSwitchCam").performClick()
        idle()
        assertTrue(!service.frontCamera && provider.isBound(service.camera))
        find(activity, "ivSwitchCam").performClick()
        idle()
        assertTrue(service.frontCamera && provider.isBound(service.camera))
        val window = find(activity, "viewFinder")
        // A finger on the picture, below the switch and close buttons.
        touch(window, listOf(80f to 150f, 130f to 230f))
        idle()
        val params = window.rootView.layoutParams as WindowManager.LayoutParams
        // The window's x and y match the finger's travel: 130 − 80 = 50 and 230 − 150 = 80.
        assertEquals(listOf(50, 80), listOf(params.x, params.y))
        find(activity, "ivCloseFaceCam").performClick()
        // Close shows up as the next service the shadow application recorded stopping.
        assertEquals(FaceCamService::class.java.name, shadowOf(activity.application).nextStoppedService.component!!.className)
    }
}
