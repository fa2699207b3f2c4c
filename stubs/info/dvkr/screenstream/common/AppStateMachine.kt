// Stand-in for the streaming library's state machine contract (info.dvkr.screenstream.common.AppStateMachine).
package info.dvkr.screenstream.common

import android.content.Intent

interface AppStateMachine {

    sealed class Event {
        object StartStream : Event()
        object CastPermissionsDenied : Event()
        class StartProjection(val intent: Intent) : Event()
        object StopStream : Event()
        object RequestPublicState : Event()
        object RecoverError : Event()

        override fun toString(): String = javaClass.simpleName
    }

    sealed class Effect {
        object ConnectionChanged : Effect()
        abstract class PublicState : Effect()
        sealed class Statistic : Effect() {
            class Clients(val clients: List<Any>) : Statistic()
            class Traffic(val traffic: List<Any>) : Statistic()
        }
    }

    /** Handles the event after [timeout] ms, in the order events arrive. */
    fun sendEvent(event: Event, timeout: Long = 0)

    fun destroy()
}
