/*
 * Holds the handler the plugin calls with each request's parsed entries. The init block replaces
 * the no-op default with ConnectionHeadersHandler, which can still be reassigned when the plugin
 * is installed.
 */
package app.server.forwardedheaders

import io.ktor.server.plugins.MutableOriginConnectionPoint

class ForwardedHeadersConfig {

    var connectionHandler: (MutableOriginConnectionPoint, List<ForwardedHeaderValue>) -> Unit =
        NoOpConnectionHandler

    private object NoOpConnectionHandler :
        (MutableOriginConnectionPoint, List<ForwardedHeaderValue>) -> Unit {
        override fun invoke(p1: MutableOriginConnectionPoint, p2: List<ForwardedHeaderValue>) {

        }

    }

    init {
        connectionHandler = ConnectionHeadersHandler(this);
    }
}
