package app.home.callbacks

import androidx.lifecycle.Observer
import app.state.BrowserState
import app.ui.draggable.CoroutineLauncher
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment

class BrowserStateObserver<T>(val browserFragment: HomeBrowserFragment) : Observer<T> {
    override fun onChanged(value: T) {
        // Null and non-Message states do nothing; a value that is not a BrowserState throws here.
        val browserState = value as BrowserState?
        when (browserState) {
            is BrowserState.Message -> {
                CoroutineLauncher.scopeOf(browserFragment).launch {
                    HomeBrowserMessageCoroutine(
                        browserFragment, browserState.message
                    ).invoke(this)
                }
            }
        }
    }
}
