package app.home.callbacks

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment
import java.io.File

/**
 * Callback for FilesPreviewFragment.
 * Stores the selected file and plays it.
 */
class FilesPreviewFileSelected(private val fragment: FilesPreviewFragment) : (File) -> Unit {
    override fun invoke(file: File) {
        // Stored before playFile so selectedFile already holds the file while playback starts.
        fragment.currentFile = file
        fragment.playFile(file)
    }
}
