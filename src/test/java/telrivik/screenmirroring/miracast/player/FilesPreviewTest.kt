/*
 * Robolectric tests of the remote media player fragment and its queue sheet. Before each test,
 * shared state left by earlier tests is cleared, home is launched without the premium dialog, and
 * FoldersViewModel gets an unconnected ConnectableDevice. open navigates to filesPreviewFragment
 * with a file and ViewType.Videos and returns the fragment from the nav host's child manager. Some
 * tests set playMode and call the play-state listener directly, while others click controls by id
 * name. playFromServer restarts the app's media server and connects a device so that a real launch
 * session exists; the seek, volume and disconnect test builds on it.
 */
package telrivik.screenmirroring.miracast.player

import android.app.Activity
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.cast.ui.CastPairingController
import app.ui.PreferenceStore
import app.ui.UiUtils
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceCommandError
import java.io.File
import java.time.Duration
import model.ViewType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.AppRunner.Companion.click
import telrivik.screenmirroring.miracast.AppRunner.Companion.find
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment
import viewmodel.FoldersViewModel

/** The remote player, opened from home as the media list opens it, with a TV of the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FilesPreviewTest {
    private lateinit var activity: Activity
    /**
     * Three paths used as queue entries and as the player's current file.
     */
    private val files = listOf("a.mp4", "b.mp4", "c.mp4").map { File("/sdcard/Movies/$it") }

    @Before
    fun toHome() {
        UiUtils.bufferingDialog = null // a dialog of the previous test's app
        // A shared flag on CastPairingController, reset so a value from an earlier test cannot
        // carry into this one.
        CastPairingController.connectionFinished = false
        activity = AppRunner.launchHome(premiumDialog = false)
        viewModel().connectedDevice = ConnectableDevice("Den Roku", "Roku", "127.0.0.1", null) // the list's TV; not connected, it answers at once, so the buffering dialog goes
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The activity-scoped FoldersViewModel from Koin, which the test and the player share.
     */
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
        // first() throws when no FilesPreviewFragment is among the host's child fragments.
        return host.childFragmentManager.fragments.filterIsInstance<FilesPreviewFragment>().first()
    }

    private fun finish(player: FilesPreviewFragment, mode: Int, from: File): File {
        // Sets the mode and current file, reports Finished as the TV would, and returns the file
        // the player moved to.
        player.playMode = mode
        player.currentFile = from
        player.playStateListener.onSuccess(MediaControl.PlayStateStatus.Finished)
        return player.currentFile!!
    }

    @Test
    fun aFinishedFileAdvancesByThePlayMode() {
        val player = open(files[0])
        // The queue is set after open, so finish advances through a, b, c.
        viewModel().queueFiles.value = files
        // Mode 1 goes to the next file and wraps from c to a. Mode 2 stays on c. Mode 3 lands on
        // some file of the queue.
        assertEquals(files[1], finish(player, 1, files[0]))
        assertEquals(files[0], finish(player, 1, files[2]))
        assertEquals(files[2], finish(player, 2, files[2]))
        assertTrue(finish(player, 3, files[0]) in files)
    }

    @Test
    fun aTvErrorAnswerIsShownAndLeavesNoSession() {
        val player = open(files[0])
        idle(600)
        // The unconnected device answers the launch with an error, which is toasted with its code
        // and message, and no launch session is kept.
        assertEquals("error Code: 0 - Msg:The TV is not connected", ShadowToast.getTextOfLatestToast())
        assertNull(player.launchSession)
    }

    /** The app's media server, at the URL the player names for the clip, one of the phone's files. */
    private fun playFromServer(prefix: String = "clip"): FilesPreviewFragment {
        // A temp file in external storage filled with 4096 bytes gives the server a real file to
        // send. The prefix lets a test put a space or a plus into its name.
        val clip = File.createTempFile(prefix, ".mp4", Environment.getExternalStorageDirectory()).apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        val player = open(clip)
        val url = player.fileUrl
        // The shadow's metadata is keyed by the URL the player hands out, which is why the seek
        // bar later has a maximum of 60000 ms.
        ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000") // the TV reads a minute
        // The server is restarted after the file exists and before anything is played.
        MainActivity.instance!!.stopServerAndRelaunch()
        // This device is connected, unlike the one set in toHome, so playFile reaches a launch.
        val tv = ConnectableDevice("Den Roku", "Roku", "127.0.0.1", null).apply { connect() }
        idle()
        viewModel().connectedDevice = tv
        player.playFile(clip)
        // Polls up to 200 times, each with a 20 ms real sleep and a looper drain, so at most about
        // 4 s, until the asynchronous launch sets a session.
        repeat(200) { if (player.launchSession == null) { Thread.sleep(20); idle() } }
        assertEquals("Success", ShadowToast.getTextOfLatestToast())
        assertFalse(UiUtils.bufferingDialog!!.isShowing) // the TV plays: the spinner over the player is gone
        return player
    }

    @Test
    fun aFileFromTheServerPlaysOnTheTvAndPauseAndPlayReachIt() {
        playFromServer()
        // Pause swaps in the play button, and play swaps pause back in.
        click(find(activity, "pause_media")); idle(300)
        assertTrue(find(activity, "play_media").isShown)
        click(find(activity, "play_media")); idle(300)
        assertTrue(find(activity, "pause_media").isShown)
    }

    @Test
    fun aFileWhosePathHasASpaceOrPlusPlaysFromTheServer() {
        // Only the file name differs, so playFromServer's own assertions check that such a name
        // still plays.
        playFromServer("my clip+1 ")
    }

    @Test
    fun thePlayModeButtonSavesItsChoiceAsPlayModeTypeForTheNextPlayer() {
        open(files[0])
        click(find(activity, "mode_btn")); idle(300)
        // The first press of the mode button stores Shuffle under PlayModeType. A new player
        // opened after popping back reads it as playMode 3.
        assertEquals("Shuffle", PreferenceStore(RuntimeEnvironment.getApplication()).getString("PlayModeType"))
        host().navController.popBackStack(); idle(600)
        assertEquals(3, open(files[1]).playMode)
    }

    @Test
    fun queueSheetListsTheQueueAndRemovesAnItem() {
        files.forEach { viewModel().addVideoToQueue(it) }
        open(files[0])
        click(find(activity, "queue_btn")); idle(600)
        assertEquals(3, (find(activity, "queue_rv") as RecyclerView).adapter!!.itemCount)
        // The id suffixed #2 addresses the row at index 2, and removing it leaves the first two
        // files.
        click(find(activity, "queue_remove#2")); idle(600)
        assertEquals(files.take(2), viewModel().queueFiles.value)
    }

    @Test
    fun theSeekBarSeekButtonsAndVolumeReachTheTvAndTheCastIconDisconnectsIt() {
        val player = playFromServer()
        val tv = viewModel().connectedDevice!!
        // position() and volume() query the device through the Connect SDK listeners and return
        // what the callback wrote into a one-slot array; if the callback never ran, they return 0.
        fun position() = LongArray(1).also { p -> player.mediaControl!!.getPosition(object : MediaControl.PositionListener {
            override fun onSuccess(value: Long) { p[0] = value }
            override fun onError(error: ServiceCommandError) {}
        }) }[0]
        // Waits up to 200 rounds of 10 ms for the player's own currentPosition to come within a
        // second of near, so the next seek starts from the new place.
        fun polled(near: Long) = repeat(200) { if (Math.abs(player.currentPosition - near) > 1000) { Thread.sleep(10); idle() } }
        fun volume() = FloatArray(1).also { v -> tv.getCapability(VolumeControl::class.java)!!.getVolume(object : VolumeControl.VolumeListener {
            override fun onSuccess(value: Float) { v[0] = value }
            override fun onError(error: ServiceCommandError) {}
        }) }[0]

        val bar = find(activity, "seek_bar") as SeekBar
        assertEquals(60000, bar.max)
        click(bar) // a tap on the middle of the bar
        // Half of the 60000 ms bar is 30000 ms, checked within a 1000 ms tolerance.
        assertEquals(30000.0, position().toDouble(), 1000.0)
        polled(30000)
        // seek_forward adds 10000 ms, from 30000 to 40000, and seek_back takes it off again.
        click(find(activity, "seek_forward")); idle()
        assertEquals(40000.0, position().toDouble(), 1000.0)
        polled(40000)
        click(find(activity, "seek_back")); idle()
        assertEquals(30000.0, position().toDouble(), 1000.0)

        // Volume up then down reads 0.6 and then 0.5, a step of 0.1 each way.
        click(find(activity, "vol_up")); idle()
        assertEquals(0.6f, volume())
        click(find(activity, "vol_down")); idle()
        assertEquals(0.5f, volume())

        val session = player.launchSession!!
        // The cast icon opens an AlertDialog titled with the device's name. Confirming it ends the
        // launch session, disconnects the device and returns home.
        click(find(activity, "files_top_cast")); idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Den Roku", (find(activity, "alertTitle") as TextView).text.toString())
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE)); idle(600)
        assertFalse(session.isActive)
        assertFalse(tv.isConnected)
        assertEquals("homeFragment", AppRunner.destination(activity))
    }

    @Test
    fun nextAndPreviousFollowTheQueueAndTheBackKeyAndTopBackGoBack() {
        files.forEach { viewModel().addVideoToQueue(it) }
        val player = open(files[0])
        // Next moves to b, whose URL ends in port 1025, /videos and the file's path. Two previous
        // presses from b go to a and then wrap to c.
        click(find(activity, "skip_next")); idle(300)
        assertEquals(files[1], player.currentFile)
        assertTrue(player.fileUrl.endsWith(":1025/videos" + files[1].path))
        click(find(activity, "skip_previous")); idle(300)
        click(find(activity, "skip_previous")); idle(300)
        assertEquals(files[2], player.currentFile)
        // Both the back key and files_top_back leave the player for home.
        AppRunner.pressBack(activity); idle(600)
        assertEquals("homeFragment", AppRunner.destination(activity))
        open(files[0])
        click(find(activity, "files_top_back")); idle(600)
        assertEquals("homeFragment", AppRunner.destination(activity))
    }

    @Test
    fun queueSheetShowsItsEmptyStateADragOnTheHandleReordersItAndATapPlaysThatItem() {
        val player = open(files[0])
        click(find(activity, "queue_btn")); idle(600)
        // With an empty queue, the sheet shows its empty layout.
        assertTrue(find(activity, "empty_layout").isShown)
        AppRunner.pressBack(activity); idle(600)

        files.forEach { viewModel().addVideoToQueue(it) }
        click(find(activity, "queue_btn")); idle(600)
        val list = find(activity, "queue_rv") as RecyclerView
        val row = list.getChildAt(0)
        val handle = row.findViewById<View>(R.id.queue_drag)!!
        // Holds the first row's handle and moves it down 1.6 row heights in eight steps, past the
        // second row, so a and b swap places.
        AppRunner.touch(handle, (0..8).map { handle.width / 2f to handle.height / 2f + 1.6f * row.height * it / 8 })
        idle(600)
        assertEquals(listOf(files[1], files[0], files[2]), viewModel().queueFiles.value)
        assertEquals(1f, row.alpha) // put down

        // Tapping the row at index 2 plays that file and closes the sheet.
        click(list.findViewHolderForAdapterPosition(2)!!.itemView); idle(600)
        assertEquals(files[2], player.currentFile)
        assertFalse(list.isShown)
    }
}
