package app.server.forwardedheaders

// Applies the first Forwarded entry to the connection point of the call.
class ConnectionHeadersHandler(private val config: ForwardedHeadersConfig) :
    (mg.b_2, List<ForwardedHeaderValue>) -> Unit {
    override fun invoke(connectionPoint: mg.b_2, p2: List<ForwardedHeaderValue>) {
        val fwd = p2.firstOrNull() ?: return

        fwd.proto?.let {
            connectionPoint.d.e(connectionPoint, mg.b_2.o[3], it)
            uf.g0_2.d[it]?.let { protocol ->
                connectionPoint.a(protocol.b)
                connectionPoint.d(protocol.b)
            }
        }
        fwd.forParam?.let {
            val remoteHost = it.split(",").first().trim()
            if (remoteHost.isNotBlank()) connectionPoint.l.e(connectionPoint, mg.b_2.o[11], remoteHost)
        }
        fwd.host?.let { h ->
            val host = h.substringBefore(':')
            val port = h.substringAfter(':', "")

            connectionPoint.e.e(connectionPoint, mg.b_2.o[4], host)
            connectionPoint.g.e(connectionPoint, mg.b_2.o[6], host)

            // Without an explicit port, fall back to the default port of the current scheme
            port.toIntOrNull()?.let {
                connectionPoint.a(it)
                connectionPoint.d(it)
            } ?: uf.g0_2.d[connectionPoint.x()]?.let { protocol ->
                connectionPoint.a(protocol.b)
                connectionPoint.d(protocol.b)
            }
        }
    }
}
