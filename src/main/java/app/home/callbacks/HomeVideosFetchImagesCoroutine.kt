/*
 * Loads the image listing into HomeVideosFragment. While the fragment is at least CREATED, it
 * relabels the screen for images, dismisses the buffering dialog unless loading is under way, and
 * fetches images. It then collects imagesFlow, and each emission rebuilds the folders adapter,
 * toggles the folder strip and refreshes the sorted file list. The call suspends until the
 * lifecycle is destroyed.
 */
package app.home.callbacks

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.UiUtils
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment

suspend fun HomeVideosFetchImagesCoroutine(fragment: HomeVideosFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {

        fragment.binding.filesTitle.text = fragment.getString(R.string.all_images)
        fragment.binding.emptyIcon.setImageResource(R.drawable.ic_empty_images)
        fragment.binding.emptyTv.text = fragment.getString(R.string.no_images_found)
        // The buffering dialog is closed only when the view model reports that it is not loading;
        // while loading, it stays open.
        if (!fragment.viewModel.isLoading) {
            UiUtils.bufferingDialog?.dismiss()
        }
        fragment.viewModel.fetchImages()

        fragment.viewModel.imagesFlow.collect { data ->
            fragment.folderData = data
            fragment.setupFoldersAdapter(data.folders)
            // An empty folder list hides the folder strip entirely.
            if (data.folders.isEmpty()) {
                fragment.binding.foldersView.visibility = View.GONE

            } else {
                fragment.binding.foldersView.visibility = View.VISIBLE
            }
            fragment.files.clear()
            // files is cleared and refilled in place, so the fragment keeps holding the same list
            // object.
            fragment.files.addAll(data.files)
            fragment.sortAndShowFiles()
            // For example, with two folders the title reads the folders string followed by " (2)".
            fragment.binding.foldersTitle.text =
                fragment.getString(R.string.folders) + " (" + data.folders.size + ")"

        }
    }
}
