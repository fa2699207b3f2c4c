package telrivik.screenmirroring.miracast.player

import android.app.Activity
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.cast.ui.CastPairingController
import app.ui.UiUtils
import com.connectsdk.device.ConnectableDevice
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO
import java.time.Duration
import model.ViewType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.AppRunner.Companion.find
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment
import viewmodel.FoldersViewModel

/** The image slideshow, opened from home as the media list opens it. */
@RunWith(RobolectricTestRunner::class)
class ImagePreviewTest {
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private lateinit var activity: Activity
    private lateinit var host: NavHostFragment
    /** Three JPEGs of the phone's pictures, in its shared storage. */
    private val images by lazy {
        Files.createTempDirectory(Environment.getExternalStorageDirectory().toPath(), "Pictures").toFile().let { dir ->
            listOf("a.jpg", "b.jpg", "c.jpg").map { File(dir, it).apply { ImageIO.write(BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", this) } }
        }
    }

    /** A finger's tap on the control, once the TV's answer has closed the buffering spinner over the screen. */
    private fun tap(id: String) {
        AppRunner.hold(6000, { UiUtils.bufferingDialog?.isShowing != true })
        AppRunner.click(find(activity, id))
    }

    /** The list's TV; one that is not connected answers at once. */
    private fun open(tv: ConnectableDevice = ConnectableDevice("Den TV", "DLNA", "127.0.0.1", null)): ImagePreviewFragment {
        UiUtils.bufferingDialog = null // a dialog of an earlier test's app
        CastPairingController.connectionFinished = false
        activity = AppRunner.launchHome(premiumDialog = false)
        AppRunner.online() // the slideshow leaves without the network
        (activity as FragmentActivity).getViewModel<FoldersViewModel>().queueFiles.value = images
        (activity as FragmentActivity).getViewModel<FoldersViewModel>().connectedDevice = tv
        host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        host.navController.navigate(R.id.imagePreviewFragment, Bundle().apply {
            putSerializable("currentFile", images[0])
            putSerializable("viewType", ViewType.Images)
        })
        idle(600)
        return host.childFragmentManager.fragments.filterIsInstance<ImagePreviewFragment>().first()
    }

    /** The TV stand-in is asked to show each image the slideshow comes to; it answers with a toast. */
    @Test
    fun theCurrentImageIsCastAndAPageChangeRecastsIt() {
        val tv = ConnectableDevice("Den TV", "DLNA", "127.0.0.1", null).apply { connect() }
        idle()
        val slideshow = open(tv)
        val answer = Regex("success") // the TV's answer, through the slideshow's launch listener
        repeat(300) { if (!ShadowToast.getTextOfLatestToast().orEmpty().matches(answer)) { Thread.sleep(20); idle() } }
        assertTrue(ShadowToast.getTextOfLatestToast().matches(answer))
        assertTrue(slideshow.imageUrl.endsWith(":1025/images/" + images[0].path))
        val shown = ShadowToast.shownToastCount()
        tap("skip_next")
        repeat(300) { if (ShadowToast.shownToastCount() == shown) { Thread.sleep(20); idle() } }
        assertTrue(ShadowToast.shownToastCount() > shown && ShadowToast.getTextOfLatestToast().matches(answer))
        assertTrue(slideshow.imageUrl.endsWith(":1025/images/" + images[1].path))
    }

    @Test
    fun nextPreviousPlayPauseAndStopReachTheSlideshow() {
        val slideshow = open()
        val pager = find(activity, "view_pager") as ViewPager2
        tap("skip_next"); idle(300)
        assertEquals(1, pager.currentItem)
        tap("skip_previous"); idle(300)
        assertEquals(0, pager.currentItem)
        // The next image's card shows beside the current one; a tap on it moves the slideshow there.
        AppRunner.click((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView); idle(300)
        assertEquals(1, pager.currentItem)
        tap("pla_pause_media"); idle(300)
        assertTrue(slideshow.isTimerRunning)
        tap("stop_cast"); idle(600)
        assertEquals("homeFragment", AppRunner.destination(activity))
    }

    @Test
    fun theIntervalSpinnerSetsHowLongTheSlideshowStaysOnAnImage() {
        val slideshow = open()
        val spinner = find(activity, "spinner") as Spinner
        spinner.setSelection(6); idle()
        assertEquals(60000L, slideshow.displayDurationMs)
        spinner.setSelection(1); idle() // 10 s
        tap("pla_pause_media")
        val pager = find(activity, "view_pager") as ViewPager2
        idle(9000)
        assertEquals(0, pager.currentItem)
        idle(2000)
        assertEquals(1, pager.currentItem)
    }

    /** A Roku TV is sent a JPEG copy of the image, made in the app's files, through the server's /images/ route, which deletes it once served. */
    @Test
    fun forRokuTheImageIsCastAsAJpegCopyAndAPageChangeCastsTheNext() {
        val tv = ConnectableDevice("Den Roku", "Roku", "127.0.0.1", null).apply { connect() }
        idle()
        val slideshow = open(tv)
        val copies = RuntimeEnvironment.getApplication().filesDir.path + "/ROKU_SAMPLE_UPLOAD"
        fun answered(count: Int) = repeat(300) { if (ShadowToast.shownToastCount() <= count) { Thread.sleep(20); idle() } }
        answered(0)
        val first = slideshow.imageUrl
        assertTrue(first, first.contains(":1025/images/$copies") && first.endsWith(".jpg"))
        assertEquals("success", ShadowToast.getTextOfLatestToast()) // the TV read the copy from the server,
        // The screen uploads more than one copy as it opens; the TV may not have read this one yet.
        val copy = File(first.substringAfter(":1025/images/"))
        repeat(300) { if (copy.exists()) { Thread.sleep(20); idle() } }
        assertFalse(copy.exists()) // which then deleted it
        val shown = ShadowToast.shownToastCount()
        tap("skip_next")
        answered(shown)
        assertTrue(slideshow.imageUrl.contains(":1025/images/$copies"))
        assertEquals("b.jpg", (find(activity, "files_top_title") as TextView).text.toString())
    }
}
