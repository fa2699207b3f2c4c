/*
 * Drives HomeVideosFragment, the list of the phone's audio, video or image files. It covers
 * loading, sorting, search, the grid switch, the row menu, and taps that pick a TV and open a
 * preview. open gives each test a fresh temporary media folder and points MediaStoreProvider at it
 * through a system property. It stores any preference pairs before launch, then navigates from
 * home with the view type in the bundle. songs keeps the files in creation order so tests can tell
 * which one a delete removed. Tests that tap rows set MainActivity's network state first, since
 * the outcome depends on it.
 */
package telrivik.screenmirroring.miracast.media

import android.content.ContentUris
import android.graphics.Rect
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.PreferenceStore
import com.connectsdk.device.ConnectableDevice
import java.io.File
import java.nio.file.Files
import java.time.Duration
import model.ViewType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.AppRunner.Companion.find
import mediastore.MediaStoreProvider
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment

@RunWith(RobolectricTestRunner::class)
class MediaListTest {

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private lateinit var activity: FragmentActivity
    /**
     * Kept in the order of names as given, not in display order: in openAudios, songs[2] is
     * a_song.mp3.
     */
    private lateinit var songs: List<File>

    /** Home from the app's start, then the audio list, over songs of 200, 300 and 400 bytes in "My.Songs". */
    private fun openAudios(vararg prefs: Pair<String, String>) =
        open(ViewType.Audios, "My.Songs", listOf("b_song.mp3", "c_tune.mp3", "a_song.mp3"), *prefs)

    /** The files of the media folder (-Dmedia.dir) are the phone's, as the start command's media provider lists them. */
    private fun open(type: ViewType, folder: String, names: List<String>, vararg prefs: Pair<String, String>, size: Int = 200): HomeVideosFragment {
        // A new folder per call keeps files from earlier tests in this JVM out of the list.
        val media = Files.createTempDirectory("lib").toFile()
        System.setProperty(MediaStoreProvider.DIR_PROPERTY, media.path)
        // Sizes grow by 100 per position. For openAudios, b_song is 200, c_tune 300 and a_song 400
        // bytes; with size 3000, b.mp4 is 3000 and a.mp4 3100 bytes.
        songs = names.mapIndexed { i, name -> File(media, "$folder/$name").apply { parentFile.mkdirs(); writeBytes(ByteArray(size + 100 * i)) } }
        val store = PreferenceStore(RuntimeEnvironment.getApplication())
        // Written before launch so the fragment already sees them on its first load.
        prefs.forEach { (k, v) -> store.putString(k, v) }
        activity = AppRunner.launchHome(premiumDialog = false) as FragmentActivity
        assertEquals("homeFragment", AppRunner.destination(activity))
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        host.navController.navigate(R.id.homeVideosFragment, bundleOf("viewType" to type))
        idle(600)
        // After navigate, the fragment under test is the nav host's primary navigation fragment.
        return host.childFragmentManager.primaryNavigationFragment as HomeVideosFragment
    }

    /** The first row's menu, item [n]: 0 cast to, 1 add to queue, 2 delete. */
    private fun menu(n: Int, more: View = find(activity, "files_row_more")) {
        // The default is the first files_row_more found; callers pass another row's button to act
        // on that row.
        more.performClick(); idle()
        val menu = AppRunner.shown().filterIsInstance<ListView>().first()
        // The menu is taken as the first shown ListView. performItemClick is given the row view,
        // position and adapter id, as a real tap would supply.
        menu.performItemClick(menu.getChildAt(n), n, menu.adapter.getItemId(n)); idle()
    }

    @Test
    fun sortTypeSizeWithAFormatOtherThanAToZSortsLargestFirst() {
        val fragment = openAudios("sortType" to "Size", "sortFormat" to "z_a")
        // With sizes 400, 300 and 200 bytes, largest first gives a_song, c_tune, b_song.
        assertEquals(listOf("a_song.mp3", "c_tune.mp3", "b_song.mp3"), fragment.files.map { it.name })
    }

    @Test
    fun allFoldersOpensADottedFolderWithItsFiles() {
        openAudios()
        find(activity, "folders_view").performClick(); idle(600)
        assertEquals("allFoldersFragment", AppRunner.destination(activity))
        (find(activity, "folders_rv") as RecyclerView).getChildAt(0).performClick(); idle(600)
        assertEquals("homeVideosFragment", AppRunner.destination(activity))
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        val fragment = host.childFragmentManager.primaryNavigationFragment as HomeVideosFragment
        assertEquals("My.Songs", fragment.binding.filesTitle.text.toString())
        // The folder's files come back sorted by name, while songs holds them in creation order.
        assertEquals(songs.map { it.name }.sorted(), fragment.files.map { it.name })
    }

    @Test
    fun fileMenuAddsTheSongToThePlayersQueueWithAToast() {
        val fragment = openAudios()
        menu(1) // Add to queue
        // After the default name sort the first row is a_song.mp3, so that is the file menu(1)
        // queues.
        assertEquals(listOf("a_song.mp3"), fragment.viewModel.queueFiles.value.map { it.name })
        assertEquals("Audio added to queue", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun audioListLoadsSortsByNameAndSearchFiltersDownToTheEmptyState() {
        val fragment = openAudios()
        // The list is sorted by name whatever the creation order.
        assertEquals(listOf("a_song.mp3", "b_song.mp3", "c_tune.mp3"), fragment.files.map { it.name })
        val list = find(activity, "files_rv") as RecyclerView
        assertEquals(3, list.adapter!!.itemCount)

        find(activity, "files_top_search").performClick()
        val search = find(activity, "files_top_sv") as EditText
        fun searchFor(text: String) {
            search.setText(text)
            // Each change gets about a second: 50 rounds of a 20 ms real sleep, each followed by a
            // run of due looper work.
            repeat(50) { Thread.sleep(20); idle() }
        }
        // Upper case still matches, so a_song and b_song stay and c_tune drops out.
        searchFor("SONG")
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.GONE, fragment.binding.emptyLayout.visibility)
        searchFor("nothing")
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, fragment.binding.emptyLayout.visibility)
    }

    @Test
    fun tappingASongPicksATvThenOpensThePlayerOnlyWhileTheServerRuns() {
        System.setProperty(com.connectsdk.discovery.DiscoveryManager.DEVICES_PROPERTY, "Hall Cast|Cast|127.0.0.1")
        val fragment = openAudios()
        (activity as MainActivity).onNetworkStateChanged(false); idle()
        // With the network off, the tap must open no new window and keep the list as the
        // destination.
        val windows = AppRunner.windows().size
        (find(activity, "files_rv") as RecyclerView).getChildAt(0).performClick(); idle(600)
        assertEquals(windows, AppRunner.windows().size)
        assertEquals("homeVideosFragment", AppRunner.destination(activity))
        (activity as MainActivity).onNetworkStateChanged(true); idle()
        (find(activity, "files_rv") as RecyclerView).getChildAt(0).performClick(); idle(600)
        // With the network back, the tap opens the TV picker. Choosing Hall Cast sets the
        // connected device and opens the player.
        AppRunner.pickTv("Hall Cast")
        assertEquals("Hall Cast", fragment.viewModel.connectedDevice?.friendlyName)
        assertEquals("filesPreviewFragment", AppRunner.destination(activity))
    }

    @Test
    fun fileMenuDeleteAsksTheSystemWithTheSongsMediaStoreUriAndTheListDropsItOnceDeleted() {
        val fragment = openAudios()
        menu(2) // Delete
        // The top row, a_song.mp3, has MediaStore id 1 here, and the system delete request carries
        // that Uri in its clip data.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1), shadowOf(activity).nextStartedActivity.clipData!!.getItemAt(0).uri)
        AppRunner.answer(activity, true); idle() // the user allows it
        // songs[2] is a_song.mp3, the file that goes once the user allows the delete.
        assertFalse(songs[2].exists())
        assertEquals(listOf("b_song.mp3", "c_tune.mp3"), fragment.files.map { it.name })
        assertEquals(2, (find(activity, "files_rv") as RecyclerView).adapter!!.itemCount)
        // The folder row's count follows the list after the delete.
        assertEquals("2 File(s)", (find(activity, "folder_row_count") as TextView).text.toString())
    }

    /** Each video's row shows its name, folder and size on the screen (scrolled to, as one row fills the list without native graphics). */
    @Test
    fun videoRowsShowNameFolderAndSizeAndTheSecondRowsDeleteLeavesOneInItsFolder() {
        open(ViewType.Videos, "Movies", listOf("b.mp4", "a.mp4"), size = 3000)
        val list = find(activity, "files_rv") as RecyclerView
        // a.mp4 has 3100 bytes (3100 / 1024 ≈ 3.03) and reads "3.0 KB"; b.mp4 has 3000 bytes (≈
        // 2.93) and reads "2.9 KB".
        for ((i, texts) in listOf(listOf("a.mp4", "Movies", "3.0 KB"), listOf("b.mp4", "Movies", "2.9 KB")).withIndex()) {
            list.scrollToPosition(i); idle()
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            for ((id, text) in listOf(R.id.files_row_title, R.id.files_row_f_name, R.id.files_row_size).zip(texts)) {
                val view = row.findViewById<TextView>(id)!!
                assertEquals(text, view.text.toString())
                assertTrue(text, view.isShown && view.getGlobalVisibleRect(Rect()))
            }
        }
        // The second row is b.mp4, which is songs[0], so deleting it leaves a.mp4 alone in Movies.
        menu(2, list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.files_row_more)!!) // Delete
        AppRunner.answer(activity, true); idle()
        assertFalse(songs[0].exists())
        assertEquals("1 File(s)", (find(activity, "folder_row_count") as TextView).text.toString())
    }

    @Test
    fun fileMenuCastToPicksATvThenOpensThePlayer() {
        System.setProperty(com.connectsdk.discovery.DiscoveryManager.DEVICES_PROPERTY, "Den Roku|Roku|127.0.0.1")
        val fragment = openAudios()
        (activity as MainActivity).onNetworkStateChanged(true); idle()
        menu(0) // Cast to
        AppRunner.pickTv("Den Roku")
        assertEquals("Den Roku", fragment.viewModel.connectedDevice?.friendlyName)
        assertEquals("filesPreviewFragment", AppRunner.destination(activity))
    }

    @Test
    fun theGridSwitchSavesIsGridAndLaysTheListOutInTwoColumnsOrOne() {
        openAudios()
        val list = find(activity, "files_rv") as RecyclerView
        find(activity, "files_grid").performClick(); idle()
        assertEquals(true, PreferenceStore(RuntimeEnvironment.getApplication()).getBoolean("isGrid"))
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        find(activity, "files_grid").performClick(); idle()
        assertEquals(false, PreferenceStore(RuntimeEnvironment.getApplication()).getBoolean("isGrid"))
        assertFalse(list.layoutManager is GridLayoutManager)
    }

    @Test
    fun tappingAnImageOpensTheSlideshowOnThatImageWithTheListAsItsQueue() {
        val fragment = open(ViewType.Images, "Camera", listOf("c.jpg", "a.jpg", "b.jpg"))
        (activity as MainActivity).onNetworkStateChanged(true)
        listeners.ListenerRegistry.getInstance().onNetworkStateChanged(true); idle() // the slideshow leaves without the network
        // A device that is already connected lets the tap go to the preview without pickTv.
        fragment.viewModel.connectedDevice = ConnectableDevice("Den TV", "DLNA", "127.0.0.1", null).apply { connect() }; idle()
        (find(activity, "files_rv") as RecyclerView).getChildAt(1).performClick(); idle(600)
        assertEquals("imagePreviewFragment", AppRunner.destination(activity))
        // The queue is the whole list in sorted order, and the tapped second row, b.jpg, is the
        // current file.
        assertEquals(listOf("a.jpg", "b.jpg", "c.jpg"), fragment.viewModel.queueFiles.value.map { it.name })
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        assertEquals("b.jpg", (host.childFragmentManager.primaryNavigationFragment as ImagePreviewFragment).currentFile?.name)
    }
}
