package app.transport;

import rpcserver.ServerTransport;
import rpctransport.Transport;
import rpctransport.TransportException;

/**
 * Server channel whose accepted transports finish the bridge handshake before they are returned.
 */
public final class BridgeTransportFactory extends DelegatingChannel {
    public BridgeTransportFactory(ServerTransport toWrap) {
        super(toWrap);
    }

    @Override
    public final Transport acceptImpl() throws TransportException {
        ServerTransport innerChannel = inner;
        BridgeTransport t = new BridgeTransport(innerChannel.accept());
        // open() reads the client's optional Device header, so this call waits for that header or
        // fails with it.
        t.open();
        return t;
    }
}
