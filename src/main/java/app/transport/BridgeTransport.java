/*
 * Adds a one-time handshake to a wrapped Thrift transport before ordinary traffic starts. A
 * client-side instance writes a flag byte and, when it holds a Device, that Device's encoding. A
 * server-side instance reads the flag and, if it is set, decodes a Device into protocol. The
 * constructor chosen fixes the side through serverMode. open() runs the handshake until it first
 * succeeds, and later reads and writes pass straight to the inner transport through
 * DelegatingTransport.
 */
package app.transport;

import app.descriptions.Device;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;
import platform.Logger2;

public final class BridgeTransport extends DelegatingTransport
{
    /**
     * The Device the client sends or the server receives; on the server it stays null when the
     * peer's flag is false.
     */
    public Device protocol = null;
    /**
     * The constructors set it: true for the one-argument constructor and false when a Device is
     * given. It decides whether open() reads or writes the handshake.
     */
    public boolean serverMode = true;
    /**
     * Set once the handshake has succeeded on that side, so a repeated open() returns early. A
     * failed handshake leaves the flag false, and the next open() starts over.
     */
    public boolean clientOpened;
    public boolean serverOpened;

    public BridgeTransport(TTransport toWrap)
    {
        super(toWrap);
    }

    public BridgeTransport(TTransport toWrap, Device protocol)
    {
        super(toWrap);
        this.protocol = protocol;
        this.serverMode = false;
    }

    @Override
    public final void open() {
        try {
            // Only the client side opens the inner transport, and only if it is not already open.
            // A server-side transport comes from accept and is used as given.
            if (!inner.isOpen() && !serverMode) {
                inner.open();
            }

            if (serverMode) {
                if (serverOpened) return;

                try {
                    TBinaryProtocol p = new TBinaryProtocol(inner);
                    // The client writes its flag as a single byte, 1 or 0.
                    // TBinaryProtocol.readBool reads that byte as true only when it is 1.
                    if (p.readBool()) {
                        protocol = new Device();
                        protocol.read(yl.h_2.of(p));
                    }
                    serverOpened = true;
                } catch (TException e) {
                    Logger2.error("TBridgeTransport", "Open Server Error:", e);
                    // The decode failure is wrapped so callers see a TTransportException, which
                    // the outer catch then rethrows unchanged.
                    throw new TTransportException("Bad read of Device", e);
                }
            } else {
                if (clientOpened) return;

                try {
                    TBinaryProtocol p = new TBinaryProtocol(inner);
                    p.writeByte((protocol != null) ? (byte) 1 : (byte) 0);
                    if (protocol != null) {
                        protocol.write(yl.h_2.of(p));
                    }
                    clientOpened = true;
                } catch (TException e) {
                    Logger2.error("TBridgeTransport", "Open Client Error:", e);
                    throw new TTransportException("Bad write of Device", e);
                }
            }
        } catch (Throwable thrown) {
            // Lets TTransportException escape, although open() declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
