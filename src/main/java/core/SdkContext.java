package core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import discovery.DiscoveryExplorer;
import discovery.RegistrarConnection;
import platform.ServiceContainer;

/** The SDK's running state: its explorers by id, the registrar's store and the platform's container. */
public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    public final Map<String, DiscoveryExplorer> explorers = new ConcurrentHashMap<String, DiscoveryExplorer>();
    private final RegistrarStore store = new RegistrarStore();
    /** The local registrar, once one is made. */
    public volatile RegistrarConnection registrar;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public static ServiceContainer getServiceContainer() {
        return ServiceContainer.getInstance();
    }

    public RegistrarStore getStore() {
        return store;
    }
}
