package platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.descriptions.Description;
import app.transport.ChannelFactory;
import app.transport.ChannelInfo;

/**
 * The platform's registry: transport channel factories by name, and services by their class.
 */
public final class ServiceContainer {
    private static final ServiceContainer INSTANCE = new ServiceContainer();

    /** The platform's settings, which explorers initialize before they start. */
    public final Settings configuration = new Settings();
    /** The same settings, under the name the transport listener registry reads. */
    public final Settings config = configuration;
    public final Map<String, ChannelInfo> factories = new ConcurrentHashMap<String, ChannelInfo>();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<Class<?>, Object>();

    public static ServiceContainer getInstance() {
        return INSTANCE;
    }

    /** The in-process "memory" factory, or null when none is registered. */
    public ChannelFactory getMemoryFactory() {
        return findChannelFactory(null, "memory");
    }

    /** The connected factory registered under name, or null. */
    public ChannelFactory findChannelFactory(Description description, String name) {
        ChannelInfo info = name == null ? null : factories.get(name);
        return info instanceof ChannelFactory && info.isConnected() ? (ChannelFactory) info : null;
    }

    public boolean hasService(Class<?> type) {
        return services.containsKey(type);
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
