package telrivik.screenmirroring.miracast.player

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.cast.ui.CastPairingController
import app.ui.PreferenceStore
import app.ui.UiUtils
import com.connectsdk.device.ConnectableDevice
import app.home.callbacks.FilesPreviewLaunchListener
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import java.io.File
import java.time.Duration
import model.ViewType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment
import viewmodel.FoldersViewModel

/** The remote player, opened from home as the media list opens it, with a TV of the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FilesPreviewTest {
    private lateinit var activity: Activity
    private val files = listOf("a.mp4", "b.mp4", "c.mp4").map { File("/sdcard/Movies/$it") }

    @Before
    fun toHome() {
        UiUtils.bufferingDialog = null // a dialog of the previous test's app
        CastPairingController.connectionFinished = false
        activity = AppRunner.launchHome()
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun viewModel() = (activity as FragmentActivity).getViewModel<FoldersViewModel>()

    private fun host() = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()

    /** Opens the player for a file with the arguments the media list gives it. */
    private fun open(file: File): FilesPreviewFragment {
        val host = host()
        host.navController.navigate(R.id.filesPreviewFragment, Bundle().apply {
            putSerializable("file", file)
            putSerializable("viewType", ViewType.Videos)
        })
        idle(600)
        assertEquals("filesPreviewFragment", AppRunner.destination(activity))
        return host.childFragmentManager.fragments.filterIsInstance<FilesPreviewFragment>().first()
    }

    private fun finish(player: FilesPreviewFragment, mode: Int, from: File): File {
        player.playMode = mode
        player.currentFile = from
        player.playStateListener.onSuccess(MediaControl.PlayStateStatus.Finished)
        return player.currentFile!!
    }

    @Test
    fun aFinishedFileAdvancesByThePlayMode() {
        val player = open(files[0])
        viewModel().queueFiles.value = files
        assertEquals(files[1], finish(player, 1, files[0]))
        assertEquals(files[0], finish(player, 1, files[2]))
        assertEquals(files[2], finish(player, 2, files[2]))
        assertTrue(finish(player, 3, files[0]) in files)
    }

    @Test
    fun aTvErrorAnswerIsShownAndLeavesNoSession() {
        viewModel().connectedDevice = ConnectableDevice("Den Roku", "Roku", "127.0.0.1", null)
        val player = open(files[0])
        idle(600)
        assertEquals("error Code: 0 - Msg:The TV is not connected", ShadowToast.getTextOfLatestToast())
        assertNull(player.launchSession)
    }

    /**
     * The app's media server on 127.0.0.1 (the player names the Wi-Fi address). The server reads the
     * path without its leading '/', as from "/" on a phone, so the clip lies under the working folder.
     */
    @Test
    fun aFileFromTheServerPlaysOnTheTvAndPauseAndPlayReachIt() {
        val here = File(System.getProperty("user.dir"))
        val build = File(javaClass.getResource("/robolectric.properties")!!.toURI()).parentFile.parentFile
        val clip = File(build, "j7clip.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        val player = open(clip)
        MainActivity.instance!!.stopServerAndRelaunch()
        val tv = ConnectableDevice("Den Roku", "Roku", "127.0.0.1", null).apply { connect() }
        idle()
        viewModel().connectedDevice = tv
        tv.getCapability(MediaPlayer::class.java)!!.playMedia(MediaInfo.Builder(
            "http://127.0.0.1:1025/videos/" + clip.relativeTo(here).path, "video/*").build(), true, FilesPreviewLaunchListener(player))
        repeat(200) { if (player.launchSession == null) { Thread.sleep(20); idle() } }
        assertEquals("Success", ShadowToast.getTextOfLatestToast())
        find(activity, "pause_media").performClick(); idle(300)
        assertTrue(find(activity, "play_media").isShown)
        find(activity, "play_media").performClick(); idle(300)
        assertTrue(find(activity, "pause_media").isShown)
    }

    @Test
    fun thePlayModeButtonSavesItsChoiceAsPlayModeTypeForTheNextPlayer() {
        open(files[0])
        find(activity, "mode_btn").performClick(); idle(300)
        assertEquals("Shuffle", PreferenceStore(RuntimeEnvironment.getApplication()).getString("PlayModeType"))
        host().navController.popBackStack(); idle(600)
        assertEquals(3, open(files[1]).playMode)
    }

    @Test
    fun queueSheetListsTheQueueAndRemovesAnItem() {
        files.forEach { viewModel().addVideoToQueue(it) }
        open(files[0])
        find(activity, "queue_btn").performClick(); idle(600)
        assertEquals(3, (find(activity, "queue_rv") as RecyclerView).adapter!!.itemCount)
        find(activity, "queue_remove#2").performClick(); idle(600)
        assertEquals(files.take(2), viewModel().queueFiles.value)
    }
}
