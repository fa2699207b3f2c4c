/*
 * Reads the request line of an HTTP request for HeaderProtocol.readString. It checks only the
 * method's first letter, copies bytes up to and including the second space, then copies the 8-byte
 * version. After that, header parsing starts again from state 0.
 */
package app.transport;

import app.net.errors.ProtocolErrorException;

import java.io.ByteArrayOutputStream;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public final class HttpHeaderProtocol extends HeaderProtocol {

    public HttpHeaderProtocol(TTransport transport) {
        super(transport);
    }

    @Override
    public final int readStatusLine(ByteArrayOutputStream stream) throws TTransportException, InvalidMethodException {
        trans_.readAll(buffer, 0, 1);
        if (buffer[0] != 'P' && buffer[0] != 'G') {
            throw new InvalidMethodException(buffer[0], "HTTP request must start with POST or GET");
        }
        stream.write(buffer, 0, 1);
        // Counts bytes after the first letter. The 265th such byte without a second space raises
        // 414, the HTTP status for a URI that is too long. For "GET /a HTTP/1.1" the loop reads
        // "ET /a " (count 6), then "HTTP/1.1".
        int maxLineLength = 264;
        int urlPartsFound = 0;
        int count = 0;
        while (urlPartsFound != 2) {
            trans_.readAll(buffer, 0, 1);
            if (buffer[0] == ' ') {
                urlPartsFound++;
            }
            stream.write(buffer, 0, 1);
            count++;
            if (count > maxLineLength) {
                throw new ProtocolErrorException(414, "URI too long when reading HTTP header");
            }
        }
        trans_.readAll(buffer, 0, 8);
        stream.write(buffer, 0, 8);
        // State 0 leaves the CR LF after the version to readHeaderBlock. A request with no headers
        // therefore ends at the CR LF CR LF right after the version.
        return 0;
    }

}
