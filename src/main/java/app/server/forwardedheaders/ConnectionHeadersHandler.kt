/*
 * Sets the call's origin from one parsed Forwarded entry: proto gives the scheme and default
 * ports, for gives the remote host, and host gives the host and port.
 */
package app.server.forwardedheaders

import io.ktor.http.URLProtocol
import io.ktor.server.plugins.MutableOriginConnectionPoint

// Applies the first Forwarded entry to the connection point of the call.
class ConnectionHeadersHandler(private val config: ForwardedHeadersConfig) :
    (MutableOriginConnectionPoint, List<ForwardedHeaderValue>) -> Unit {
    override fun invoke(connectionPoint: MutableOriginConnectionPoint, p2: List<ForwardedHeaderValue>) {
        val fwd = p2.firstOrNull() ?: return

        // This step runs before the host step, so a host without a port falls back to the new
        // scheme's default; for example, proto https followed by host h gives port 443.
        fwd.proto?.let {
            connectionPoint.scheme = it
            URLProtocol.byName[it]?.let { protocol ->
                connectionPoint.port = protocol.defaultPort
                connectionPoint.serverPort = protocol.defaultPort
            }
        }
        fwd.forParam?.let {
            // Only the first comma-separated part is kept, trimmed, and a blank value leaves the
            // remote host unchanged.
            val remoteHost = it.split(",").first().trim()
            if (remoteHost.isNotBlank()) connectionPoint.remoteHost = remoteHost
        }
        fwd.host?.let { h ->
            val host = h.substringBefore(':')
            // For h:8080 this yields host h and port 8080, and without a colon the port is empty.
            val port = h.substringAfter(':', "")

            connectionPoint.host = host
            connectionPoint.serverHost = host

            // Without an explicit port, fall back to the default port of the current scheme
            port.toIntOrNull()?.let {
                connectionPoint.port = it
                connectionPoint.serverPort = it
            } ?: URLProtocol.byName[connectionPoint.scheme]?.let { protocol ->
                connectionPoint.port = protocol.defaultPort
                connectionPoint.serverPort = protocol.defaultPort
            }
        }
    }
}
