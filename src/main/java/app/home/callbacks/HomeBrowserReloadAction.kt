/*
 * Wraps the fragment's startStreaming call as a no-argument callback for callers that expect a
 * plain function.
 */
package app.home.callbacks

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment

/**
 * Restarts streaming on every call.
 */
class HomeBrowserReloadAction(private val fragment: HomeBrowserFragment) : () -> Unit {
    override fun invoke() {
        fragment.startStreaming()
    }
}
