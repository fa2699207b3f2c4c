/*
 * Passes service state messages to the home browser fragment by launching
 * HomeBrowserMessageCoroutine in the scope that CoroutineLauncher gives for that fragment.
 */
package app.home.callbacks

import androidx.lifecycle.Observer
import app.ui.draggable.CoroutineLauncher
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment
import service.ServiceMessage

class BrowserStateObserver(val browserFragment: HomeBrowserFragment) : Observer<ServiceMessage> {
    override fun onChanged(value: ServiceMessage) {
        // Only a service state is handed on; other messages do nothing here.
        when (value) {
            is ServiceMessage.ServiceState -> {
                CoroutineLauncher.scopeOf(browserFragment).launch {
                    // The launched block hands its own CoroutineScope to invoke, so the handler
                    // runs inside that launch, and each ServiceState gets a separate launch.
                    HomeBrowserMessageCoroutine(
                        browserFragment, value
                    ).invoke(this)
                }
            }
            else -> {}
        }
    }
}
