/*
 * Thrift protocol that carries raw HTTP-style header text instead of encoded values. readString
 * reads one whole header in three steps. First, a subclass's readStatusLine copies the first line
 * and returns a starting state. Then readHeaderBlock copies bytes until CR LF CR LF. Finally, the
 * text is decoded as UTF-8. writeString writes a string's UTF-8 bytes with no framing. Struct,
 * field, list, map, set and message calls do nothing or return null or an empty TStruct, and every
 * other value type throws, so only strings pass through.
 */
package app.transport;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public abstract class HeaderProtocol extends TProtocol {
    /**
     * Scratch space shared by every read here and in HttpHeaderProtocol. Single-byte reads use
     * buffer[0], and the eight slots hold the fixed 8-byte read of the HTTP version.
     */
    public final byte[] buffer = new byte[8];

    public HeaderProtocol(TTransport transport) {
        super(transport);
    }


    /**
     * Implementations must copy the first line into stream and return the readHeaderBlock state
     * matching the bytes they last read, from 0 to 3. Any other value makes readHeaderBlock throw.
     * HttpHeaderProtocol returns 0.
     */
    public abstract int readStatusLine(ByteArrayOutputStream stream) throws TTransportException, TProtocolException;

    // reads byte by byte until the blank line (CR LF CR LF) that ends the headers
    public final void readHeaderBlock(ByteArrayOutputStream stream, int state) throws TException {
        int i = 0;
        while (i < 8192) {
            // Each byte is appended to stream, including the final CR LF CR LF, so readString's
            // result ends with the blank line.
            trans_.readAll(buffer, 0, 1);
            stream.write(buffer, 0, 1);
            // state records how much of CR LF CR LF was just seen: 0 for none, 1 for CR, 2 for CR
            // LF, 3 for CR LF CR. In states 1 to 3 any other byte, even another CR, drops back to
            // 0. Example from state 0 with "A\r\n\r\n": A keeps 0, the next three bytes move the
            // state to 1, 2 and 3, and the last LF returns.
            switch (state) {
                case 0:
                    if (buffer[0] == '\r') {
                        state = 1;
                    }
                    break;
                case 1:
                    if (buffer[0] == '\n') {
                        state = 2;
                    } else {
                        state = 0;
                    }
                    break;
                case 2:
                    if (buffer[0] == '\r') {
                        state = 3;
                    } else {
                        state = 0;
                    }
                    break;
                case 3:
                    if (buffer[0] == '\n') {
                        return;
                    } else {
                        state = 0;
                    }
                    break;
                 default:
                    throw new TException("Unknown state reading header");
            }
            i++;
        }
        // Reached when 8192 bytes of the header block pass without the terminator; the status line
        // is not counted. Type 1 is Thrift's INVALID_DATA.
        throw new TProtocolException(1, "Header data too long.");
    }

    @Override
    public final void readMapEnd() {

    }

    @Override
    public final void readSetEnd() {

    }

    @Override
    public final void readFieldEnd() {

    }

    @Override
    public final void writeFieldEnd() {

    }

    @Override
    public final TStruct readStructBegin() {
        return new TStruct();
    }

    @Override
    public final void readStructEnd() {

    }

    @Override
    public final byte readByte() throws TProtocolException {
        // Type 5 is Thrift's NOT_IMPLEMENTED. Every numeric, boolean and binary read or write in
        // this class fails the same way.
        throw new TProtocolException(5, "Cannot read byte from headers");
    }

    @Override
    public final boolean readBool() throws TProtocolException {
        throw new TProtocolException(5, "Cannot read boolean from headers");
    }

    @Override
    public final short readI16() throws TProtocolException {
        throw new TProtocolException(5, "Cannot read i16 from headers");
    }

    @Override
    public final int readI32() throws TProtocolException {
        throw new TProtocolException(5, "Cannot read i32 from headers");
    }

    @Override
    public final long readI64() {
        // Throwing inside the try and passing the exception through sneakyThrow lets this method
        // raise a checked TProtocolException without a throws clause. readDouble calls it, so
        // readDouble fails with the same exception and longBitsToDouble never runs.
        try {
            throw new TProtocolException(5, "Cannot read i64 from headers");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final double readDouble() {
        return Double.longBitsToDouble(readI64());
    }

    @Override
    public final String readString() throws TException {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream(200);
            // The state from the subclass carries over, so a terminator that began in the first
            // line is completed by the header block.
            int state = readStatusLine(stream);
            readHeaderBlock(stream, state);
            return stream.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new TException("JVM does not support UTF-8");
        }
    }

    @Override
    public final ByteBuffer readBinary() throws TProtocolException {
        throw new TProtocolException(5, "Cannot read binary data from headers");
    }

    @Override
    public final void writeStructBegin(TStruct struct) {

    }

    @Override
    public final void writeSetBegin(TSet set) {

    }

    @Override
    public final void writeByte(byte value) throws TProtocolException {
        throw new TProtocolException(5, "Cannot write byte to headers");
    }

    @Override
    public final void writeDouble(double value) throws TProtocolException {
        throw new TProtocolException(5, "Cannot write double to headers");
    }

    @Override
    public final void writeBinary(ByteBuffer value) throws TProtocolException {
        throw new TProtocolException(5, "Cannot write binary data to headers");
    }

    @Override
    public final TField readFieldBegin() {
        // Consumes nothing and returns null. The map, list, message and set begin methods below
        // behave the same way.
        return null;
    }

    @Override
    public final TMap readMapBegin() {
        return null;
    }

    @Override
    public final void readMessageEnd() {

    }

    @Override
    public final TList readListBegin() {
        return null;
    }

    @Override
    public final void readListEnd() {

    }

    @Override
    public final TMessage readMessageBegin() {
        return null;
    }

    @Override
    public final TSet readSetBegin() {
        return null;
    }

    @Override
    public final void writeFieldStop() {

    }

    @Override
    public final void writeBool(boolean value) throws TProtocolException {
        throw new TProtocolException(5, "Cannot write boolean to headers");
    }

    @Override
    public final void writeI16(short value) throws TProtocolException {
        throw new TProtocolException(5, "Cannot write i16 to headers");
    }

    @Override
    public final void writeI32(int value) throws TProtocolException {
        throw new TProtocolException(5, "Cannot write i32 to headers");
    }

    @Override
    public final void writeI64(long value) throws TProtocolException {
        throw new TProtocolException(5, "Cannot write i64 to headers");
    }

    @Override
    public final void writeSetEnd() {

    }

    @Override
    public final void writeListBegin(TList list) {

    }

    @Override
    public final void writeListEnd() {

    }

    @Override
    public final void writeStructEnd() {

    }

    @Override
    public final void writeMessageEnd() {

    }

    @Override
    public final void writeMapBegin(TMap map) {

    }

    @Override
    public final void writeMapEnd() {

    }

    @Override
    public final void writeMessageBegin(TMessage message) {

    }

    @Override
    public final void writeString(String value) throws TException {
        try {
            int sz = value.length();
            // The cap counts UTF-16 chars, not bytes. 8192 ASCII chars pass and 8193 throw, while
            // a shorter string of multi-byte characters can still write more than 8192 bytes.
            if (sz > 8192)
                throw new TException("String write contains more than max chars. Size:" + value.length() + ". Max:" + 8192);
            {
                // The bytes go out with no length prefix, so a reader must find the end in the
                // text itself, as readString does with CR LF CR LF.
                byte[] arr = value.getBytes("UTF-8");
                trans_.write(arr, 0, arr.length);
            }
        } catch (UnsupportedEncodingException e) {
            throw new TException("JVM does not support UTF-8");
        }
    }

    @Override
    public final void writeFieldBegin(TField field) {

    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
