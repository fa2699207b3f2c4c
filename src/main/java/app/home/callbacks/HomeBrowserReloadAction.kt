package app.home.callbacks

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment

/**
 * Restarts streaming on every call; the result is always Unit.
 */
class HomeBrowserReloadAction(private val fragment: HomeBrowserFragment) : () -> Any? {
    override fun invoke(): Any? {
        fragment.startStreaming()
        return Unit
    }
}
