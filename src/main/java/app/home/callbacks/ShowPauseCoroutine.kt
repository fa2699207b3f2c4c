/*
 * Shows pauseMedia and hides playMedia in the preview fragment's binding, so the pause control
 * takes the place of the play control.
 */
package app.home.callbacks

import app.ui.UiUtils
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment

suspend fun ShowPauseCoroutine(filesPreviewFragment: FilesPreviewFragment) {

    filesPreviewFragment.binding.apply {
        UiUtils.showView(pauseMedia)
        UiUtils.hideView(playMedia)
    }
}
