package service

import info.dvkr.screenstream.common.AppError
import info.dvkr.screenstream.mjpeg.NetInterface

/** What the streaming side reports to the screens: its state, its clients and its traffic. */
sealed class ServiceMessage {
    data class ServiceState(
        val isStreaming: Boolean,
        val isBusy: Boolean,
        val waitingForCastPermission: Boolean,
        val netInterfaces: List<NetInterface>,
        val appError: AppError?
    ) : ServiceMessage()

    data class Clients(val clients: List<Any>) : ServiceMessage()

    data class Traffic(val traffic: List<Any>) : ServiceMessage()
}
