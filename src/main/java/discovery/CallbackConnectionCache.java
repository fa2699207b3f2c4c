package discovery;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransportException;

import app.descriptions.DeviceCallback;
import app.descriptions.Route;
import b7.ExchangeSession;
import platform.Logger2;

/**
 * The callbacks the endpoint-discovery service calls back: for each, a client factory of its
 * callback service and an executor that makes the calls to it one at a time.
 */
public final class CallbackConnectionCache {

    public static final class CallbackData {
        public final Executor executor;
        public final xl.j_2 clientFactory;

        CallbackData(Executor executor, xl.j_2 clientFactory) {
            this.executor = executor;
            this.clientFactory = clientFactory;
        }
    }

    private final Map<String, CallbackData> callbacks = new HashMap<String, CallbackData>();

    /** A callback is known by its device and service, so a refreshed copy of it finds its data. */
    private static String key(DeviceCallback callback) {
        if (callback == null || callback.device == null || callback.callbackService == null) {
            throw new IllegalArgumentException("A callback needs a device and a service");
        }
        return callback.device.uuid + "/" + callback.callbackService.sid;
    }

    /** serviceClass is the callback service's class, whose clients clientFactory makes. */
    public synchronized void addCallback(DeviceCallback callback, xl.j_2 clientFactory, Class<?> serviceClass) {
        String key = key(callback);
        if (!callbacks.containsKey(key)) {
            callbacks.put(key, new CallbackData(Executors.newSingleThreadExecutor(), clientFactory));
        }
    }

    public synchronized void removeCallback(DeviceCallback callback) {
        CallbackData data = callbacks.remove(key(callback));
        if (data == null) {
            throw new IllegalArgumentException("Unknown callback");
        }
        ((ExecutorService) data.executor).shutdown();
    }

    public synchronized CallbackData getCallbackData(DeviceCallback callback) {
        return callbacks.get(key(callback));
    }

    /** Connects to the callback's device over its inet route and makes the call there. */
    public final class CallbackTask implements Runnable {
        private final DeviceCallback callback;
        private final ExchangeSession.ClientCall call;
        private final CallbackData data;

        public CallbackTask(DeviceCallback callback, ExchangeSession.ClientCall call, CallbackData data) {
            this.callback = callback;
            this.call = call;
            this.data = data;
        }

        @Override
        public void run() {
            Route route = callback.device.routes == null ? null : callback.device.routes.get("inet");
            if (route == null || route.ipv4 == null) {
                call.onConnectionFailed(TTransportException.NOT_OPEN);
                return;
            }
            TSocket socket = new TSocket(route.ipv4, route.unsecurePort, ExchangeSession.TIMEOUT_MS);
            try {
                socket.open();
                call.call(data.clientFactory.a(yl.h_2.of(new TBinaryProtocol(socket))));
            } catch (TTransportException e) {
                call.onConnectionFailed(e.getType());
            } catch (TException e) {
                Logger2.error("CallbackConnectionCache", "Callback call failed", e);
            } finally {
                socket.close();
            }
        }
    }
}
