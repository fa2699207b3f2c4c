package app.transport;

import rpctransport.Transport;
import rpctransport.TransportException;

/**
 * Forwards all I/O to inner. close, flush and isOpen accept a null inner; the other methods
 * require it.
 */
public class DelegatingTransport extends Transport {

    public Transport inner;

    public DelegatingTransport(Transport inner) {
        this.inner = inner;
    }

    @Override
    public void close() {
        // Local copy, so the null check and the call use the same reference.
        Transport inner = this.inner;
        if (inner == null) return;

        try {
            // Flush errors are ignored so that close still runs.
            inner.flush();
        } catch (Exception e) {
        }
        this.inner.close();
    }

    @Override
    public void flush() throws TransportException {
        Transport inner = this.inner;
        if (inner == null) return;

        inner.flush();
    }

    @Override
    public boolean isOpen() {
        Transport inner = this.inner;
        if (inner == null) return false;
        return inner.isOpen();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TransportException {
        try {
            // Callers must check for -1 rather than catch end of stream. Other transport errors
            // propagate unchanged.
            return inner.read(buf, off, len);
        } catch (TransportException e) {
            // end of stream is reported as -1
            if (e.type == 4) {
                return -1;
            } else {
                throw e;
            }
        }
    }

    @Override
    public int readAll(byte[] buf, int len) throws TransportException {
        try {
            return inner.readAll(buf, len);
        } catch (TransportException e) {
            // end of stream is reported as -1
            if (e.type == 4) {
                return -1;
            } else {
                throw e;
            }
        }
    }

    /**
     * The buffer methods forward directly and need a non-null inner.
     */
    @Override
    public final void consumeBuffer(int i) {
        inner.consumeBuffer(i);
    }

    @Override
    public final byte[] getBuffer() {
        return inner.getBuffer();
    }

    @Override
    public final int getBufferPosition() {
        return inner.getBufferPosition();
    }

    @Override
    public final int getBytesRemainingInBuffer() {
        return inner.getBytesRemainingInBuffer();
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TransportException {
        inner.write(buf, off, len);
    }
}
