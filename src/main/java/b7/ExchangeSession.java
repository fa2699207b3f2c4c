package b7;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import app.descriptions.Route;

/**
 * A Thrift session with a service on a peer: connect opens a socket to the request's route and
 * gives a client of the service (type C, which implements the service interface I).
 */
public class ExchangeSession<I, C extends TServiceClient> {

    /** One call made on a remote listener's client; a failure to reach it gives a code. */
    public interface ClientAction {
        void perform(Object proxy) throws TException;

        void onConnectionFailed(int code);
    }

    /** One call made on a remote listener's client of type T; true when it was taken. */
    public interface ClientCall<T> {
        boolean call(T proxy) throws TException;

        void onConnectionFailed(int code);
    }

    /** How long a connect or read may take, in milliseconds. */
    public static final int TIMEOUT_MS = 10000;

    private final TServiceClientFactory<C> factory;
    private TTransport transport;

    public ExchangeSession(TServiceClientFactory<C> factory) {
        this.factory = factory;
    }

    /** Opens the session; the route's plain port is used, else its secure one. */
    public Object connect(ServiceFilterRequest request) throws TException {
        Route route = request.route;
        if (route == null || route.ipv4 == null) {
            throw new TTransportException(TTransportException.NOT_OPEN, "No route to connect to");
        }
        int port = route.unsecurePort > 0 ? route.unsecurePort : route.securePort;
        close();
        transport = new TSocket(route.ipv4, port, TIMEOUT_MS);
        transport.open();
        return factory.getClient(new TBinaryProtocol(transport));
    }

    public void close() {
        if (transport != null) {
            transport.close();
            transport = null;
        }
    }
}
