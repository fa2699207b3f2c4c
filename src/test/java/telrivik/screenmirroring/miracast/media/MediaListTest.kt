package telrivik.screenmirroring.miracast.media

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.PreferenceStore
import java.io.File
import java.nio.file.Files
import java.time.Duration
import model.ViewType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import telrivik.screenmirroring.miracast.AppRunner
import telrivik.screenmirroring.miracast.AppRunner.Companion.find
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment

@RunWith(RobolectricTestRunner::class)
class MediaListTest {

    /** MediaStore's provider, answering a query of one type with the files the test wrote. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(projection).apply {
                (rows[uri] ?: emptyList()).forEachIndexed { i, f -> addRow(arrayOf(i + 1L, f.path, f.lastModified())) }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object { val rows = mutableMapOf<Uri, List<File>>() }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private lateinit var activity: FragmentActivity
    private lateinit var songs: List<File>

    /** Home from the app's start, then the audio list, over songs of 200, 300 and 400 bytes in "My.Songs". */
    private fun openAudios(vararg prefs: Pair<String, String>): HomeVideosFragment {
        val dir = Files.createTempDirectory("lib").resolve("My.Songs").toFile().apply { mkdirs() }
        songs = listOf("b_song.mp3", "c_tune.mp3", "a_song.mp3").mapIndexed { i, name ->
            File(dir, name).apply { writeBytes(ByteArray(200 + 100 * i)) }
        }
        rows[MediaStore.Audio.Media.EXTERNAL_CONTENT_URI] = songs
        Robolectric.buildContentProvider(Media::class.java).create(ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        val store = PreferenceStore(RuntimeEnvironment.getApplication())
        store.putBoolean("is_first_in", true)
        prefs.forEach { (k, v) -> store.putString(k, v) }
        activity = AppRunner.launch() as FragmentActivity
        idle(2000)
        assertEquals("homeFragment", AppRunner.destination(activity))
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        host.navController.navigate(R.id.homeVideosFragment, bundleOf("viewType" to ViewType.Audios))
        idle(600)
        return host.childFragmentManager.primaryNavigationFragment as HomeVideosFragment
    }

    @Test
    fun sortTypeSizeWithAFormatOtherThanAToZSortsLargestFirst() {
        val fragment = openAudios("sortType" to "Size", "sortFormat" to "z_a")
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
        assertEquals(songs.map { it.name }.sorted(), fragment.files.map { it.name })
    }

    @Test
    fun fileMenuAddsTheSongToThePlayersQueueWithAToast() {
        val fragment = openAudios()
        find(activity, "files_row_more").performClick(); idle()
        val menu = AppRunner.windows().last().let { root ->
            generateSequence(listOf(root)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
                .flatten().filterIsInstance<ListView>().first()
        }
        menu.performItemClick(menu.getChildAt(1), 1, menu.adapter.getItemId(1)); idle()
        assertEquals(listOf("a_song.mp3"), fragment.viewModel.queueFiles.value.map { it.name })
        assertEquals("Audio added to queue", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun audioListLoadsSortsByNameAndSearchFiltersDownToTheEmptyState() {
        val fragment = openAudios()
        assertEquals(listOf("a_song.mp3", "b_song.mp3", "c_tune.mp3"), fragment.files.map { it.name })
        val list = find(activity, "files_rv") as RecyclerView
        assertEquals(3, list.adapter!!.itemCount)

        find(activity, "files_top_search").performClick()
        val search = find(activity, "files_top_sv") as EditText
        fun searchFor(text: String) {
            search.setText(text)
            repeat(50) { Thread.sleep(20); idle() }
        }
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
        val windows = AppRunner.windows().size
        (find(activity, "files_rv") as RecyclerView).getChildAt(0).performClick(); idle(600)
        assertEquals(windows, AppRunner.windows().size)
        assertEquals("homeVideosFragment", AppRunner.destination(activity))
        (activity as MainActivity).onNetworkStateChanged(true); idle()
        (find(activity, "files_rv") as RecyclerView).getChildAt(0).performClick(); idle(600)
        val picker = AppRunner.windows().last().let { root ->
            generateSequence(listOf(root)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
                .flatten().filterIsInstance<ListView>().first()
        }
        picker.performItemClick(null, (0 until picker.count).first { picker.getItemAtPosition(it).toString().startsWith("Hall Cast") }, 0); idle(600)
        assertEquals("Hall Cast", fragment.viewModel.connectedDevice?.friendlyName)
        assertEquals("filesPreviewFragment", AppRunner.destination(activity))
    }
}
