package app.server.forwardedheaders

class ForwardedHeadersConfig {

    var connectionHandler: (mg.b_2, List<ForwardedHeaderValue>) -> Unit =
        NoOpConnectionHandler

    private object NoOpConnectionHandler :
        (mg.b_2, List<ForwardedHeaderValue>) -> Unit {
        override fun invoke(p1: mg.b_2, p2: List<ForwardedHeaderValue>) {

        }

    }

    init {
        connectionHandler = ConnectionHeadersHandler(this);
    }
}
