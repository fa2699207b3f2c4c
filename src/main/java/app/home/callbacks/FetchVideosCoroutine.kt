/*
 * Loads the video listing into HomeVideosFragment. While the fragment is at least CREATED, it
 * labels the screen for videos, asks the view model to fetch, and then collects videosFlow. Each
 * emission rebuilds the folders adapter, shows or hides the folder strip, replaces the file list
 * and sorts it again for display. repeatOnLifecycle suspends until the lifecycle is destroyed, so
 * the caller's coroutine stays busy for that whole time.
 */
package app.home.callbacks

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment

suspend fun FetchVideosCoroutine(fragment: HomeVideosFragment) {
    // With CREATED, the block runs until the fragment is destroyed, and the collection below is
    // cancelled along with it.
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {


        fragment.binding.filesTitle.text = fragment.getString(R.string.all_videos)
        fragment.binding.emptyIcon.setImageResource(R.drawable.ic_empty_videos)
        fragment.binding.emptyTv.text = fragment.getString(R.string.no_videos_found)
        fragment.viewModel.fetchVideos()

        fragment.viewModel.videosFlow.collect { data ->
            fragment.folderData = data
            fragment.setupFoldersAdapter(data.folders)
            // An empty folder list hides the folder strip instead of showing an empty row.
            if (data.folders.isEmpty()) {
                fragment.binding.foldersView.visibility = View.GONE

            } else {
                fragment.binding.foldersView.visibility = View.VISIBLE
            }
            Log.d("LST", fragment.files.size.toString())

            fragment.files.clear()

            // toMutableList makes a new list, so changes to files later on never touch data.files.
            fragment.files = data.files.toMutableList()
            Log.d("LST", fragment.files.size.toString())
            fragment.sortAndShowFiles()
            // For example, with three folders the title reads the folders string followed by "
            // (3)".
            fragment.binding.foldersTitle.text =
                fragment.getString(R.string.folders) + " (" + data.folders.size + ")"

        }
    }
}
