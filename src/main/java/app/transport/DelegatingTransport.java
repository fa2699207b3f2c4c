/*
 * Base transport that forwards every call to a replaceable inner Thrift transport, for subclasses
 * such as BridgeTransport to extend. close, flush and isOpen treat a null inner as closed and do
 * nothing; the other methods call inner directly. The two read methods turn Thrift's end-of-file
 * transport error into a -1 return.
 */
package app.transport;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class DelegatingTransport extends TTransport {

    public TTransport inner;

    public DelegatingTransport(TTransport inner) {
        this.inner = inner;
    }

    @Override
    public void close() {
        TTransport inner = this.inner;
        if (inner == null) return;

        // Pending writes are flushed before closing. A flush failure is swallowed so that it
        // cannot stop inner.close() from running.
        try {
            inner.flush();
        } catch (Exception e) {
        }
        this.inner.close();
    }

    @Override
    public void open() throws TTransportException {
        inner.open();
    }

    @Override
    public void flush() throws TTransportException {
        TTransport inner = this.inner;
        if (inner == null) return;

        inner.flush();
    }

    @Override
    public boolean isOpen() {
        TTransport inner = this.inner;
        if (inner == null) return false;
        return inner.isOpen();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        try {
            return inner.read(buf, off, len);
        } catch (TTransportException e) {
            // end of stream is reported as -1
            if (e.getType() == 4) {
                // Type 4 is TTransportException.END_OF_FILE; any other transport error is rethrown
                // as it is. Callers must check for -1 before using the result as a byte count, for
                // example as an offset.
                return -1;
            } else {
                throw e;
            }
        }
    }

    @Override
    public int readAll(byte[] buf, int off, int len) throws TTransportException {
        try {
            return inner.readAll(buf, off, len);
        } catch (TTransportException e) {
            // end of stream is reported as -1
            if (e.getType() == 4) {
                // Same end-of-file mapping as read.
                return -1;
            } else {
                throw e;
            }
        }
    }

    /**
     * These buffer methods are final, so subclasses cannot change them; they always report the
     * inner transport's buffer.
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
    public void write(byte[] buf, int off, int len) throws TTransportException {
        inner.write(buf, off, len);
    }
}
