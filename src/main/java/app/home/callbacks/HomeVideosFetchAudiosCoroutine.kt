/*
 * Switches HomeVideosFragment to showing audio, and while its lifecycle is at least CREATED, loads
 * folders through the view model and redraws the folder section and file list each time the
 * folders flow emits. repeatOnLifecycle cancels the block when the lifecycle drops below CREATED
 * and restarts it on return, which repeats the text setup and the load.
 */
package app.home.callbacks

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.ui.UiUtils
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment
import kotlinx.coroutines.launch

class HomeVideosFetchAudiosCoroutine(private val fragment: HomeVideosFragment) {
    suspend fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            fragment.binding.filesTitle.text = fragment.getString(R.string.all_audios)
            fragment.binding.emptyIcon.setImageResource(R.drawable.ic_empty_audios)
            fragment.binding.emptyTv.text = fragment.getString(R.string.no_audios_found)
            
            // Dismiss the loader unless the view model is still loading
            if (!fragment.viewModel.isLoading) {
                UiUtils.bufferingDialog?.dismiss()
            }

            fragment.viewModel.apply {
                // Loading is launched in viewModelScope, so it is not cancelled with this
                // collecting block; collection of foldersFlow then starts at once.
                viewModelScope.launch { loadFolders() }
                foldersFlow().collect { data ->
                    fragment.folderData = data
                    fragment.setupFoldersAdapter(data.folders)

                    // Show/hide folders section
                    fragment.binding.foldersView.visibility =
                        if (data.folders.isEmpty()) View.GONE else View.VISIBLE

                    // The file list is replaced, not appended to, on each emission before it is
                    // sorted and shown.
                    fragment.files.clear()
                    fragment.files.addAll(data.files)
                    fragment.sortAndShowFiles()
                    
                    fragment.binding.foldersTitle.text = "${fragment.getString(R.string.folders)} (${data.folders.size})"
                }
            }
        }
    }
}
