package app.home.callbacks

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment
import com.connectsdk.core.MediaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine of ImagePreviewFragment.showImage().
 * Shows the title of the media on the main thread.
 */
class ImagePreviewShowImageCoroutine(
    private val fragment: ImagePreviewFragment,
    private val info: MediaInfo
) {
    suspend fun invoke() {
        // Binding views are only set on the main thread; any dispatcher may call this, and it
        // suspends until the title is set.
        withContext(Dispatchers.Main) {
            fragment.binding.include7.filesTopTitle.text = info.title
        }
    }
}
