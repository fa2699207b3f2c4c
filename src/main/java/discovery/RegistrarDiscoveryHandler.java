package discovery;

import app.descriptions.Description;
import app.descriptions.Device;
import app.descriptions.DeviceServices;
import core.SdkContext;
import platform.Logger2;

/**
 * The registrar's discovery handler: explorers and peers report devices and services here, and
 * they go into the registrar's DiscoveryStore.
 */
public class RegistrarDiscoveryHandler implements DiscoveryHandler {

    /** Told of each device whose services an explorer resolved. */
    public interface ServicesListener {
        void onServicesUpdated(DiscoveryExplorer explorer, DeviceServices services);
    }

    public final RegistrarConnection connection;
    public final DiscoveryStore store;

    /** By default a resolved device and its services are recorded in the store. */
    public ServicesListener servicesListener = new ServicesListener() {
        @Override
        public void onServicesUpdated(DiscoveryExplorer explorer, DeviceServices services) {
            registerDevice(explorer, services.device);
            if (services.services != null) {
                for (Description service : services.services) {
                    registerService(explorer, service, services.device);
                }
            }
        }
    };

    public RegistrarDiscoveryHandler(RegistrarConnection connection) {
        this.connection = connection;
        this.store = connection.store;
    }

    /** The explorer registered under id, or null. */
    public DiscoveryExplorer findExplorer(String explorerId) {
        return SdkContext.getInstance().explorers.get(explorerId);
    }

    /** Records the device; true when it was new to the store or brought new data. */
    public boolean deviceFound(DiscoveryExplorer explorer, Device device) {
        boolean changed = store.putDevice(explorer, device);
        Logger2.debug("RegistrarService", "Device found: " + device.uuid + " by " + explorer.getExplorerId() + " changed=" + changed, null);
        return changed;
    }

    public void deviceLost(DiscoveryExplorer explorer, Device device) {
        if (store.removeDevice(explorer, device)) {
            Logger2.debug("RegistrarService", "Device lost: " + device.uuid + " by " + explorer.getExplorerId(), null);
        }
    }

    public void serviceFound(DiscoveryExplorer explorer, Description service, Device device) {
        store.addService(service, device);
    }

    public void serviceLost(DiscoveryExplorer explorer, Description service, Device device) {
        store.removeService(service, device);
    }

    /** A peer announced itself to the local DeviceManager. */
    public void registerDevice(DiscoveryExplorer explorer, Device device) {
        deviceFound(explorer, device);
    }

    public void registerService(DiscoveryExplorer explorer, Description service, Device device) {
        serviceFound(explorer, service, device);
    }

    public void unregisterService(DiscoveryExplorer explorer, Description service, Device device) {
        serviceLost(explorer, service, device);
    }
}
