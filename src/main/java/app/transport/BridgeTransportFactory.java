/*
 * Server channel that turns each accepted connection into a server-side BridgeTransport and runs
 * that transport's handshake before handing it out. If the handshake fails, the connection is
 * closed and the error, including the TTransportException that open lets escape, reaches the
 * caller of accept.
 */
package app.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public final class BridgeTransportFactory extends DelegatingChannel {
    public BridgeTransportFactory(TServerTransport toWrap) {
        super(toWrap);
    }

    @Override
    public final TTransport acceptImpl() throws TTransportException {
        TServerTransport innerChannel = inner;
        BridgeTransport t = new BridgeTransport(innerChannel.accept());
        try {
            t.open();
        } catch (Exception e) {
            t.close();
            throw e;
        }
        return t;
    }
}
