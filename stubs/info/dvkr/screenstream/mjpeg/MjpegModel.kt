// Stand-in for the streaming library's MJPEG data: public state, clients, traffic, addresses and errors.
package info.dvkr.screenstream.mjpeg

import info.dvkr.screenstream.common.AppError
import info.dvkr.screenstream.common.AppStateMachine
import java.net.InetAddress

data class MjpegPublicState(
    val isStreaming: Boolean,
    val isBusy: Boolean,
    val waitingForCastPermission: Boolean,
    val netInterfaces: List<NetInterface>,
    val appError: AppError?
) : AppStateMachine.Effect.PublicState()

/** An address the server listens on, with its interface's name. */
data class NetInterface(val name: String, val address: InetAddress)

data class MjpegClient(
    val id: Long,
    val clientAddress: String,
    val isSlowConnection: Boolean = false,
    val isDisconnected: Boolean = false,
    val isBlocked: Boolean = false
)

/** Bytes sent to all clients in the second before [time] (ms). */
data class MjpegTrafficPoint(val time: Long, val bytes: Long)

class AddressInUseException(cause: Throwable? = null) : AppError("Address in use", cause)
class AddressNotFoundException : AppError("No address to listen on")
class BitmapFormatException(cause: Throwable? = null) : AppError("Frame can't be encoded", cause)
class CastSecurityException(cause: Throwable? = null) : AppError("Screen capture refused", cause)
