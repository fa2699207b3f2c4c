package discovery;

import app.descriptions.DeviceRegistrar;
import app.discovery.DiscoveryUtil;
import java.util.HashMap;
import platform.NetworkEvent;

/**
 * A discovery explorer for a single transport.
 */
public final class TransportExplorer extends ExplorerBase {

    /**
     * Static map to map between a transport and its corresponding channel.
     */
    public static final HashMap transportChannelMap = new HashMap();

    public final String transportName;
    /**
     * key to reference the explorer
     */
    public final String explorerId;
    /**
     * session and config are null until attach. stop() before attach passes nulls on.
     */
    public DiscoveryHandler session;
    public DeviceRegistrar config;

    static {
        // Filled once when the class loads. The map is raw, so lookups return Object.
        transportChannelMap.put("inet", "icinet");
        transportChannelMap.put("cloud", "ictcomm");
    }

    /**
     * Create a TransportExplorer for the given transport.
     * @param transportName Transport used for discovery
     * @param explorerId explorerId
     */
    public TransportExplorer(String transportName, String explorerId) {
        this.transportName = transportName;
        this.explorerId = explorerId;
    }

    @Override
    public void attach(DiscoveryHandler session, DeviceRegistrar config) {
        this.session = session;
        this.config = config;
    }

    @Override
    public void onStatusChanged(NetworkEvent status) {
        // Only a loss of connection is acted on; a connected status changes nothing.
        if (!status.connected) {
            stop();
        }
    }

    @Override
    public String getExplorerId() {
        return explorerId;
    }

    @Override
    public String getTransportName() {
        return transportName;
    }

    @Override
    public void stop() {
        DiscoveryUtil.handleLostDevices(this, session, config);
    }
}
