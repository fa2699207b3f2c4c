package discovery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.descriptions.Description;
import app.descriptions.DescriptionFilter;
import app.descriptions.Device;
import app.descriptions.DeviceRegistrar;
import core.SdkContext;
import model.RegistrarCallback;
import rpc.DeserializeException;

/**
 * The local registrar: it runs the explorers registered in SdkContext and answers from the
 * DiscoveryStore they fill. It answers the explorers' side of DeviceRegistrar; nothing in the tree
 * serves the registrar's other RPC calls, so those stay abstract.
 */
public abstract class RegistrarConnection implements DeviceRegistrar {

    /** Makes clients of the registrar's callback service. */
    public static final RegistrarCallback.Client.Factory CLIENT_FACTORY = new RegistrarCallback.Client.Factory();

    public final DiscoveryStore store;

    public final DiscoveryController discoveryController = new DiscoveryController();

    public RegistrarConnection(DiscoveryStore store) {
        this.store = store;
        SdkContext.getInstance().registrar = this;
    }

    /**
     * Starts a search on each explorer named, or on every explorer when explorerIds is null; an id
     * that names none throws. The explorers search for every service, and tell no accounts apart,
     * so filter and sameAccountOnly narrow nothing here.
     */
    public void searchServices(DescriptionFilter filter, List<String> explorerIds, boolean sameAccountOnly) throws DeserializeException {
        Map<String, DiscoveryExplorer> explorers = SdkContext.getInstance().explorers;
        for (String explorerId : explorerIds == null ? new ArrayList<String>(explorers.keySet()) : explorerIds) {
            DiscoveryExplorer explorer = explorers.get(explorerId);
            if (explorer == null) {
                throw new DeserializeException("No explorer " + explorerId);
            }
            explorer.startSearch();
        }
    }

    /** Starts a search on every explorer; forced, each is reset first. */
    public void refreshServices(boolean force) {
        for (DiscoveryExplorer explorer : SdkContext.getInstance().explorers.values()) {
            if (force) {
                explorer.reset();
            }
            explorer.startSearch();
        }
    }

    public void invoke(ExplorerCloseCall call) {
        call.perform(this);
    }

    /** The devices some explorer sees; with a filter sid, only those that offer that service. */
    @Override
    public List<Device> getKnownDevices(DescriptionFilter filter) {
        List<Device> devices = store.getDevices();
        if (filter == null || filter.sid == null) {
            return devices;
        }
        List<Device> matching = new ArrayList<Device>();
        for (Device device : devices) {
            for (Description service : store.getServices(device.uuid)) {
                if (filter.sid.equals(service.sid)) {
                    matching.add(device);
                    break;
                }
            }
        }
        return matching;
    }
}
