package app.transport;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import rpcerrors.DeserializeException;
import rpcprotocol.FieldInfo;
import rpcprotocol.ListInfo;
import rpcprotocol.MapInfo;
import rpcprotocol.MessageInfo;
import rpcprotocol.Protocol;
import rpcprotocol.ProtocolException;
import rpcprotocol.SetInfo;
import rpcstruct.StructInfo;
import rpctransport.Transport;
import rpctransport.TransportException;

/**
 * Header-only protocol. readString returns the raw header block, typed and binary reads and writes
 * fail with type 5, and structural calls do nothing or return null or empty.
 */
public abstract class HeaderProtocol extends Protocol {
    /**
     * Scratch space for byte reads. 8 bytes also fits the fixed 8-byte read in HttpHeaderProtocol.
     */
    public final byte[] buffer = new byte[8];

    public HeaderProtocol(Transport transport) {
        super(transport);
    }


    /**
     * Reads the first line into stream and returns the state readHeaderBlock starts from, 0 to 3.
     */
    public abstract int readStatusLine(ByteArrayOutputStream stream) throws TransportException, ProtocolException;

    // reads byte by byte until the blank line (CR LF CR LF) that ends the headers
    public final void readHeaderBlock(ByteArrayOutputStream stream, int state) throws DeserializeException {
        int i = 0;
        // Caps the block at 8192 bytes, counting every byte including the terminator. Example:
        // from state 0, "a\r\n\r\n" ends after 5 bytes. Starting in state 2 means a CR LF was just
        // read.
        while (i < 8192) {
            transport.readAll(buffer, 1);
            stream.write(buffer, 0, 1);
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
                    // Reached only when readStatusLine returns a state outside 0–3.
                    throw new DeserializeException("Unknown state reading header");
            }
            i++;
        }
        throw new ProtocolException(1, "Header data too long.");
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
    public final StructInfo readStructBegin() {
        return new StructInfo();
    }

    @Override
    public final void readStructEnd() {

    }

    @Override
    public final byte readByte() throws ProtocolException {
        throw new ProtocolException(5, "Cannot read byte from headers");
    }

    @Override
    public final boolean readBool() throws ProtocolException {
        throw new ProtocolException(5, "Cannot read boolean from headers");
    }

    @Override
    public final short readI16() throws ProtocolException {
        throw new ProtocolException(5, "Cannot read i16 from headers");
    }

    @Override
    public final int readI32() throws ProtocolException {
        throw new ProtocolException(5, "Cannot read i32 from headers");
    }

    @Override
    public final long readI64() {
        try {
            throw new ProtocolException(5, "Cannot read i64 from headers");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final double readDouble() {
        // Always fails, because readI64 always throws.
        return Double.longBitsToDouble(readI64());
    }

    @Override
    public final String readString() throws DeserializeException {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream(200);
            // The result holds the request line and headers as UTF-8, ending with CR LF CR LF.
            int state = readStatusLine(stream);
            readHeaderBlock(stream, state);
            return stream.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new DeserializeException("JVM does not support UTF-8");
        }
    }

    @Override
    public final byte[] readBinary() throws ProtocolException {
        throw new ProtocolException(5, "Cannot read binary data from headers");
    }

    /**
     * The begin methods return null, so callers must not dereference their results.
     */
    @Override
    public final FieldInfo readFieldBegin() {
        return null;
    }

    @Override
    public final MapInfo readMapBegin() {
        return null;
    }

    @Override
    public final void readMessageEnd() {

    }

    @Override
    public final ListInfo readListBegin() {
        return null;
    }

    @Override
    public final void readListEnd() {

    }

    @Override
    public final MessageInfo readMessageBegin() {
        return null;
    }

    @Override
    public final SetInfo readSetBegin() {
        return null;
    }

    @Override
    public final void writeFieldStop() {

    }

    @Override
    public final void writeBool(boolean value) throws ProtocolException {
        throw new ProtocolException(5, "Cannot write boolean to headers");
    }

    @Override
    public final void writeI16(short value) throws ProtocolException {
        throw new ProtocolException(5, "Cannot write i16 to headers");
    }

    @Override
    public final void writeI32(int value) throws ProtocolException {
        throw new ProtocolException(5, "Cannot write i32 to headers");
    }

    @Override
    public final void writeI64(long value) throws ProtocolException {
        throw new ProtocolException(5, "Cannot write i64 to headers");
    }

    @Override
    public final void writeSetEnd() {

    }

    @Override
    public final void writeListBegin(ListInfo list) {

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
    public final void writeMapBegin(MapInfo map) {

    }

    @Override
    public final void writeMapEnd() {

    }

    @Override
    public final void writeMessageBegin(MessageInfo message) {

    }

    @Override
    public final void writeString(String value) throws DeserializeException {
        try {
            int sz = value.length();
            // The limit counts UTF-16 chars, not bytes. 8192 chars of 3-byte characters write
            // 24576 bytes.
            if (sz > 8192)
                throw new DeserializeException("String write contains more than max chars. Size:" + value.length() + ". Max:" + 8192);
            {
                byte[] arr = value.getBytes("UTF-8");
                transport.write(arr, 0, arr.length);
            }
        } catch (UnsupportedEncodingException e) {
            throw new DeserializeException("JVM does not support UTF-8");
        }
    }

    @Override
    public final void writeFieldBegin(FieldInfo field) {

    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
