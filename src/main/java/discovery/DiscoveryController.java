package discovery;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.descriptions.Device;
import core.SdkContext;

/**
 * The registrar's side of discovery that the endpoint-discovery service calls: the merge cache that
 * reports to it, connectivity checks and the cancelling of searches.
 */
public final class DiscoveryController {

    /** Set by whoever starts the endpoint-discovery service, which it reports merges to. */
    public DiscoveryManager2 discoveryManager;

    /** Asks the explorers of the devices' routes to search again, so devices gone drop out. */
    public void verifyConnectivity(List<Device> devices) {
        Set<String> transports = new HashSet<String>();
        for (Device device : devices) {
            if (device.routes != null) {
                transports.addAll(device.routes.keySet());
            }
        }
        for (DiscoveryExplorer explorer : SdkContext.getInstance().explorers.values()) {
            if (transports.contains(explorer.getTransportName())) {
                explorer.restartSearch();
            }
        }
    }

    /** Cancels the search of each explorer named; an id that names none throws. */
    public void cancelSearch(List<String> explorerIds) {
        for (String explorerId : explorerIds) {
            DiscoveryExplorer explorer = SdkContext.getInstance().explorers.get(explorerId);
            if (explorer == null) {
                throw new IllegalStateException("No explorer " + explorerId);
            }
            explorer.cancelSearch();
        }
    }
}
