/*
 * Thrift server transport that forwards listen, accept, close and interrupt to a wrapped server
 * transport. close, interrupt and listen are final. Subclasses such as BridgeTransportFactory
 * change only acceptImpl, which otherwise returns the inner transport's accepted connection
 * unwrapped.
 */
package app.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class DelegatingChannel extends TServerTransport {
    public TServerTransport inner;

    public DelegatingChannel(TServerTransport toWrap)
    {
        inner = toWrap;
    }

    @Override
    protected TTransport acceptImpl() throws TTransportException {
        return inner.accept();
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
    public final void listen() throws TTransportException {
        inner.listen();
    }
}
