package app.transport;

import org.apache.thrift.transport.TServerTransport;

/**
 * A server channel named after the factory that built it. secure and bridged tell how the channel
 * was made.
 */
public class NamedServerTransport extends DelegatingChannel {
    public final String name;
    public final boolean secure;
    public final boolean bridged;

    public NamedServerTransport(TServerTransport toWrap, String name, boolean secure, boolean bridged) {
        super(toWrap);
        this.name = name;
        this.secure = secure;
        this.bridged = bridged;
    }
}
