/*
 * Maps one state machine effect onto the activity's shared state holders. An MJPEG public state
 * becomes a ServiceState in MainActivity.mutableAppState. Client and traffic statistics become
 * Clients or Traffic messages in MainActivity.mutableSettingsState. Connection changes and all
 * other effects are ignored. Because clients and traffic share one holder, whichever arrives last
 * replaces the other.
 */
package app.ui.listeners

import android.util.Log
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import service.ServiceMessage
import info.dvkr.screenstream.common.AppStateMachine
import info.dvkr.screenstream.mjpeg.MjpegPublicState

class InitFlowEffectHandler(val effect: AppStateMachine.Effect) {
    suspend fun handle() {
        when (effect) {
            is AppStateMachine.Effect.ConnectionChanged -> Unit
            is AppStateMachine.Effect.PublicState -> {
                // Public states of any other type are dropped without an update.
                if (effect is MjpegPublicState) {
                    Log.d("stream_tag", "initFlow: public")
                    // Fields are copied in order: streaming, busy, waiting for cast permission,
                    // network interfaces, error.
                    val msg = ServiceMessage.ServiceState(
                        effect.isStreaming,
                        effect.isBusy,
                        effect.waitingForCastPermission,
                        effect.netInterfaces,
                        effect.appError
                    )
                    MainActivity.mutableAppState.value = msg
                }
            }
            is AppStateMachine.Effect.Statistic -> {
                if (effect is AppStateMachine.Effect.Statistic.Clients) {
                    Log.d("stream_tags", "initFlow: ${ServiceMessage.Clients(effect.clients)}")
                    MainActivity.mutableSettingsState.value = ServiceMessage.Clients(effect.clients)
                }
                if (effect is AppStateMachine.Effect.Statistic.Traffic) {
                    Log.d("stream_tags", "initFlow: ${ServiceMessage.Traffic(effect.traffic)}")

                    MainActivity.mutableSettingsState.value =
                        ServiceMessage.Traffic(effect.traffic)
                }
            }
            else -> Unit
        }
    }
}
