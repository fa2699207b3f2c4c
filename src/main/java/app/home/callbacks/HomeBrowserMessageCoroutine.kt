package app.home.callbacks

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment
import kotlinx.coroutines.CoroutineScope
import service.ServiceMessage

// Hands a streaming state message over to the fragment inside a coroutine.
class HomeBrowserMessageCoroutine(
    private val fragment: HomeBrowserFragment,
    private val message: ServiceMessage
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.onServiceState(message as ServiceMessage.ServiceState)
    }
}
