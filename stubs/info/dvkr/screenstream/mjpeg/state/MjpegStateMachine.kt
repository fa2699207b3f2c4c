// Stand-in for the streaming library's MJPEG state machine: runs the HTTP server, the frames, the PIN rules and the statistics.
package info.dvkr.screenstream.mjpeg.state

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.PowerManager
import androidx.core.content.ContextCompat
import info.dvkr.screenstream.common.AppError
import info.dvkr.screenstream.common.AppStateMachine
import info.dvkr.screenstream.common.AppStateMachine.Event
import info.dvkr.screenstream.common.settings.AppSettings
import info.dvkr.screenstream.mjpeg.AddressInUseException
import info.dvkr.screenstream.mjpeg.AddressNotFoundException
import info.dvkr.screenstream.mjpeg.BitmapFormatException
import info.dvkr.screenstream.mjpeg.FrameSource
import info.dvkr.screenstream.mjpeg.MjpegPublicState
import info.dvkr.screenstream.mjpeg.MjpegServer
import info.dvkr.screenstream.mjpeg.MjpegTrafficPoint
import info.dvkr.screenstream.mjpeg.NetInterface
import info.dvkr.screenstream.mjpeg.settings.MjpegSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface

/**
 * Takes events from [sendEvent] and from [events], one at a time, and reports its state, clients and traffic
 * to [effects].
 */
class MjpegStateMachine(
    context: Context,
    private val appSettings: AppSettings,
    private val settings: MjpegSettings,
    private val effects: MutableSharedFlow<AppStateMachine.Effect>,
    events: MutableSharedFlow<Event>
) : AppStateMachine {
    /**
     * Runs queued closures one at a time from the unbounded actions channel, on a coroutine
     * launched first in init, so handle, restartServer and statistics never overlap. sendEvent,
     * the network callback and a one-second tick queue work there, and so does a change of port,
     * Wi-Fi-only, IPv6 or localhost settings. Such a change restarts the server on the list
     * addresses() returns, recording AddressNotFoundException when it is empty and
     * AddressInUseException on an IOException. StartProjection starts a frame loop that publishes
     * a JPEG, then waits 1000/maxFPS ms, with the rate clamped to 1..60, less the time spent: 30
     * fps with 12 ms of work gives 33 - 12 = 21 ms. The tick keeps at most 60 traffic points and
     * reports the clients. With auto start/stop on, it also starts or stops the stream by whether
     * any unblocked, connected client remains.
     */
    private val context = context.applicationContext
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val actions = Channel<suspend () -> Unit>(Channel.UNLIMITED)
    @Volatile private var clientsChanged = false
    private val server = MjpegServer(settings) { clientsChanged = true }
    private val frameSource = FrameSource(this.context, settings)
    private var frames: Job? = null
    private var waitingForCastPermission = false
    private var isBusy = false
    private var netInterfaces = emptyList<NetInterface>()
    private var appError: AppError? = null
    private val traffic = ArrayDeque<MjpegTrafficPoint>()
    private var wakeLock: PowerManager.WakeLock? = null
    private val screenOff = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (appSettings.stopOnSleepFlow.value) sendEvent(Event.StopStream)
        }
    }

    /** A network that comes or goes changes the addresses: the server moves to the new ones. */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = onNetworkChange()
        override fun onLost(network: Network) = onNetworkChange()
        private fun onNetworkChange() { actions.trySend { if (addresses() != netInterfaces) restartServer() } }
    }
    private val connectivity = this.context.getSystemService(ConnectivityManager::class.java)

    init {
        scope.launch { for (action in actions) action() }
        actions.trySend { if (settings.newPinOnAppStartFlow.value) settings.setPin(MjpegSettings.randomPin()) }
        events.onEach { sendEvent(it) }.launchIn(scope)
        combine(
            settings.serverPortFlow, settings.useWiFiOnlyFlow, settings.enableIPv6Flow,
            settings.enableLocalHostFlow, settings.localHostOnlyFlow
        ) { _, _, _, _, _ -> }.onEach { actions.send { restartServer() } }.launchIn(scope)
        combine(settings.pinFlow, settings.enablePinFlow) { _, _ -> server.resetPin() }.launchIn(scope)
        scope.launch { while (isActive) { delay(1000); actions.send { statistics() } } }
        ContextCompat.registerReceiver(
            this.context, screenOff, IntentFilter(Intent.ACTION_SCREEN_OFF), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        connectivity?.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
    }

    override fun sendEvent(event: Event, timeout: Long) {
        if (timeout > 0) scope.launch { delay(timeout); actions.send { handle(event) } }
        else actions.trySend { handle(event) }
    }

    override fun destroy() {
        runCatching { context.unregisterReceiver(screenOff) }
        runCatching { connectivity?.unregisterNetworkCallback(networkCallback) }
        scope.cancel()
        wakeLock?.release()
        server.isStreaming = false
        server.stop()
    }

    private suspend fun handle(event: Event) {
        when (event) {
            Event.StartStream -> if (!server.isStreaming && appError == null) waitingForCastPermission = true
            Event.CastPermissionsDenied -> waitingForCastPermission = false
            is Event.StartProjection -> { waitingForCastPermission = false; if (!server.isStreaming) startFrames() }
            Event.StopStream -> stopFrames()
            Event.RequestPublicState -> if (addresses() != netInterfaces) restartServer()
            Event.RecoverError -> { appError = null; restartServer() }
        }
        publish()
    }

    private suspend fun publish() =
        effects.emit(MjpegPublicState(server.isStreaming, isBusy, waitingForCastPermission, netInterfaces, appError))

    @SuppressLint("WakelockTimeout")
    private fun startFrames() {
        server.clients.clear()
        traffic.clear()
        server.isStreaming = true
        if (appSettings.keepAwakeFlow.value) @Suppress("DEPRECATION")
        wakeLock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
            .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE, "mjpeg:stream")
            .apply { acquire() }
        frames = scope.launch {
            while (isActive) {
                val start = System.nanoTime()
                try {
                    server.publish(frameSource.nextJpeg())
                } catch (e: Exception) {
                    actions.send { appError = e as? AppError ?: BitmapFormatException(e); stopFrames(); publish() }
                    break
                }
                delay(1000L / settings.maxFPSFlow.value.coerceIn(1, 60) - (System.nanoTime() - start) / 1_000_000)
            }
        }
    }

    private suspend fun stopFrames() {
        frames?.cancelAndJoin()
        frames = null
        if (server.isStreaming && settings.autoChangePinFlow.value) settings.setPin(MjpegSettings.randomPin())
        server.isStreaming = false
        server.endStreams()
        wakeLock?.release()
        wakeLock = null
    }

    private suspend fun restartServer() {
        isBusy = true
        publish()
        server.stop()
        netInterfaces = addresses()
        appError = if (netInterfaces.isEmpty()) AddressNotFoundException() else try {
            server.start(netInterfaces, settings.serverPortFlow.value)
            null
        } catch (e: IOException) {
            AddressInUseException(e)
        }
        isBusy = false
        publish()
    }

    /**
     * The addresses the settings allow: Wi-Fi only, IPv6, localhost and localhost only. The device's network is the
     * active one: its addresses are the machine's, and with Wi-Fi only they count while that network is on Wi-Fi.
     */
    private fun addresses(): List<NetInterface> = with(settings) {
        val ipv6 = enableIPv6Flow.value
        val local = if (!enableLocalHostFlow.value) emptyList() else listOfNotNull(
            NetInterface("lo", InetAddress.getByAddress(byteArrayOf(127, 0, 0, 1))),
            if (ipv6) NetInterface("lo", InetAddress.getByAddress(ByteArray(15) + 1)) else null
        )
        if (enableLocalHostFlow.value && localHostOnlyFlow.value) return local
        val network = connectivity?.run { getNetworkCapabilities(activeNetwork) } ?: return local
        if (useWiFiOnlyFlow.value && !network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return local
        val all = runCatching { NetworkInterface.getNetworkInterfaces()?.toList() }.getOrNull().orEmpty()
        all.filter { it.isUp && !it.isLoopback }
            .flatMap { net ->
                net.inetAddresses.toList()
                    .filter { it is Inet4Address || ipv6 && it is Inet6Address && !it.isLinkLocalAddress }
                    .map { NetInterface(net.name, it) }
            } + local
    }

    private suspend fun statistics() {
        if (server.isStreaming) {
            traffic.addLast(MjpegTrafficPoint(System.currentTimeMillis(), server.sentBytes.getAndSet(0)))
            if (traffic.size > 60) traffic.removeFirst()
            effects.emit(AppStateMachine.Effect.Statistic.Traffic(traffic.toList()))
        }
        if (clientsChanged || server.isStreaming) {
            clientsChanged = false
            effects.emit(AppStateMachine.Effect.Statistic.Clients(server.clients.values.sortedBy { it.id }))
        }
        if (appSettings.autoStartStopFlow.value) {
            val active = server.clients.values.any { !it.isDisconnected && !it.isBlocked }
            if (active && !server.isStreaming && !waitingForCastPermission) handle(Event.StartStream)
            if (!active && server.isStreaming && server.clients.isNotEmpty()) handle(Event.StopStream)
        }
    }
}
