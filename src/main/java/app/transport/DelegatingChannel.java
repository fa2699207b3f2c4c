package app.transport;

import rpcserver.ServerTransport;

/**
 * Forwards close, interrupt and listen to the wrapped channel. TransportManager returns instances
 * of this class without further wrapping.
 */
public class DelegatingChannel extends ServerTransport {
    public ServerTransport inner;

    public DelegatingChannel(ServerTransport toWrap)
    {
        inner = toWrap;
    }

    @Override
    public final void close() {
        inner.close();
    }

    @Override
    public final void interrupt() {
        inner.interrupt();
    }

    @Override
    public final void listen() {
        inner.listen();
    }
}
