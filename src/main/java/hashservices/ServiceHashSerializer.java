/*
 * Turns a stored byte blob back into its list of service descriptions, reading them in order with
 * Thrift's binary protocol over an in-memory transport.
 */
package hashservices;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TMemoryInputTransport;

import app.descriptions.Description;

/** Reads the service list stored under a hash: a Thrift list of descriptions, binary protocol. */
public final class ServiceHashSerializer {
    private ServiceHashSerializer() {
    }

    public static List<Description> deserialize(byte[] data) throws TException {
        yl.h_2 in = yl.h_2.of(new TBinaryProtocol(new TMemoryInputTransport(data)));
        yl.e_2 list = in.k();
        List<Description> services = new ArrayList<Description>(list.b);
        for (int i = 0; i < list.b; i++) {
            Description description = new Description();
            // Each description reads its own fields from the shared reader, so the elements are
            // consumed strictly one after another.
            description.read(in);
            services.add(description);
        }
        in.l();
        return services;
    }
}
