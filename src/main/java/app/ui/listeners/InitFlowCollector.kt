/*
 * Bridges the activity's stream state flow to the app service: each emitted true sends a
 * start-stream action to it, and each false sends a stop-stream action.
 */
package app.ui.listeners

import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import service.IntentAction
import kotlinx.coroutines.flow.FlowCollector

class InitFlowCollector(
    private val activity: MainActivity
) {
    private val flow = activity.streamStateFlow

    /**
     * Suspends while collecting, so it needs its own coroutine.
     */
    suspend fun run() {
        flow.collect(object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                if (value) IntentAction.StartStream.sendToAppService(activity) else IntentAction.StopStream.sendToAppService(activity)
            }
        })
    }
}
