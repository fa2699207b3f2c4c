// Stand-in for the streaming library's HTTP part: the page and the MJPEG stream, served by NanoHTTPD.
package info.dvkr.screenstream.mjpeg

import info.dvkr.screenstream.mjpeg.settings.MjpegSettings
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.SOCKET_READ_TIMEOUT
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Serves "/" (the page, behind the PIN when it is on) and "/stream.mjpeg" on each given address. */
internal class MjpegServer(private val settings: MjpegSettings, private val onClients: () -> Unit) {
    private val lock = Object()
    private var frame: ByteArray? = null
    private var frameNumber = 0L
    private var generation = 0
    private var servers = emptyList<NanoHTTPD>()
    private val nextId = AtomicLong()
    private val failures = ConcurrentHashMap<String, Int>()
    private val allowed = ConcurrentHashMap.newKeySet<String>()
    private val blocked = ConcurrentHashMap.newKeySet<String>()
    private val streams = ConcurrentHashMap.newKeySet<ClientStream>()
    val clients = ConcurrentHashMap<Long, MjpegClient>()
    val sentBytes = AtomicLong()
    @Volatile var isStreaming = false

    /** Listens on each address; throws the bind error after closing what it opened. */
    fun start(addresses: List<NetInterface>, port: Int) {
        for (net in addresses) {
            val server = object : NanoHTTPD(net.address.hostAddress, port) {
                override fun serve(session: IHTTPSession): Response = respond(session)
            }
            try { server.start(SOCKET_READ_TIMEOUT, true) } catch (e: IOException) { stop(); throw e }
            servers = servers + server
        }
    }

    fun stop() {
        servers.forEach { it.stop() }
        servers = emptyList()
        endStreams()
    }

    fun publish(jpeg: ByteArray) = synchronized(lock) {
        streams.forEach { it.onNewFrame() }
        frame = jpeg
        frameNumber++
        lock.notifyAll()
    }

    /** Ends every open stream: its clients show as disconnected. */
    fun endStreams() = synchronized(lock) { generation++; frame = null; lock.notifyAll() }

    /** A new PIN: clients must give it again. */
    fun resetPin() = allowed.clear()

    private fun respond(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        val ip = session.remoteIpAddress
        if (ip in blocked) return refuse(ip)
        val pinOk = !settings.enablePinFlow.value || ip in allowed
        return when (session.uri) {
            "/" -> {
                val pin = session.parameters["pin"]?.firstOrNull()
                when {
                    pinOk -> html(page())
                    pin == null -> html(pinPage(false))
                    pin == settings.pinFlow.value -> { allowed += ip; failures.remove(ip); html(page()) }
                    (failures.merge(ip, 1, Int::plus) ?: 0) >= MAX_FAILURES && settings.blockAddressFlow.value ->
                        { blocked += ip; refuse(ip) }
                    else -> html(pinPage(true))
                }
            }
            "/stream.mjpeg" -> if (!pinOk) text(NanoHTTPD.Response.Status.UNAUTHORIZED, "PIN required")
            else NanoHTTPD.newChunkedResponse(
                NanoHTTPD.Response.Status.OK, "multipart/x-mixed-replace; boundary=$BOUNDARY", ClientStream(ip)
            ).apply { addHeader("Cache-Control", "no-cache, no-store") }
            else -> text(NanoHTTPD.Response.Status.NOT_FOUND, "Not found")
        }
    }

    private fun refuse(ip: String): NanoHTTPD.Response {
        if (clients.values.none { it.clientAddress == ip && it.isBlocked }) {
            val id = nextId.incrementAndGet()
            clients[id] = MjpegClient(id, ip, isBlocked = true)
            onClients()
        }
        return text(NanoHTTPD.Response.Status.FORBIDDEN, "Blocked")
    }

    private fun text(status: NanoHTTPD.Response.Status, msg: String) =
        NanoHTTPD.newFixedLengthResponse(status, NanoHTTPD.MIME_PLAINTEXT, msg)

    private fun html(body: String) = NanoHTTPD.newFixedLengthResponse(
        NanoHTTPD.Response.Status.OK, NanoHTTPD.MIME_HTML,
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">" +
            "<title>Stream</title></head><body style=\"margin:0;text-align:center;color:#ccc;font-family:sans-serif;" +
            "background:#${"%06X".format(settings.htmlBackColorFlow.value and 0xFFFFFF)}\">$body</body></html>"
    )

    private fun page(): String =
        (if (!isStreaming && settings.htmlShowPressStartFlow.value) "<p>Press START on the device</p>" else "") +
            "<img id=\"s\" src=\"/stream.mjpeg\" style=\"max-width:100%;max-height:100vh\">" +
            (if (settings.htmlEnableButtonsFlow.value)
                "<p><button onclick=\"document.getElementById('s').requestFullscreen()\">Full screen</button>" +
                    " <button onclick=\"location.reload()\">Reload</button></p>" else "")

    private fun pinPage(wrong: Boolean) = (if (wrong) "<p>Wrong PIN</p>" else "") +
        "<form action=\"/\" method=\"get\"><p>PIN</p><input name=\"pin\" type=\"password\" autofocus>" +
        " <button type=\"submit\">OK</button></form>"

    /** One client's stream: the newest frame each time. A client that misses [SLOW_MISSES] frames running is slow. */
    private inner class ClientStream(ip: String) : InputStream() {
        private val id = nextId.incrementAndGet()
        private val startGeneration = synchronized(lock) { generation }
        private var sent = -1L
        private var misses = 0
        private var part = ByteArray(0)
        private var pos = 0

        init { clients[id] = MjpegClient(id, ip); streams += this; onClients() }

        /** Called under the lock before a new frame replaces the current one. */
        fun onNewFrame() {
            misses = if (sent < frameNumber) misses + 1 else 0
            if (misses >= SLOW_MISSES && settings.notifySlowConnectionsFlow.value) mark { it.copy(isSlowConnection = true) }
        }

        override fun read(): Int {
            val one = ByteArray(1)
            return if (read(one, 0, 1) < 0) -1 else one[0].toInt() and 0xFF
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int {
            if (pos == part.size) {
                val jpeg = synchronized(lock) {
                    while (generation == startGeneration && (frame == null || frameNumber == sent)) lock.wait()
                    if (generation != startGeneration) return -1
                    sent = frameNumber
                    frame!!
                }
                part = "--$BOUNDARY\r\nContent-Type: image/jpeg\r\nContent-Length: ${jpeg.size}\r\n\r\n".toByteArray() +
                    jpeg + "\r\n".toByteArray()
                pos = 0
            }
            val n = minOf(len, part.size - pos)
            System.arraycopy(part, pos, b, off, n)
            pos += n
            sentBytes.addAndGet(n.toLong())
            return n
        }

        override fun close() {
            streams -= this
            mark { it.copy(isDisconnected = true) }
        }

        private fun mark(change: (MjpegClient) -> MjpegClient) {
            val client = clients[id] ?: return
            if (change(client) != client) { clients[id] = change(client); onClients() }
        }
    }

    private companion object {
        const val BOUNDARY = "mjpegframe"
        const val MAX_FAILURES = 5
        const val SLOW_MISSES = 10
    }
}
