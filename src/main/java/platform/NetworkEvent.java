package platform;

/**
 * A change of the network's state, handed to each explorer: connected tells whether a network is up.
 */
public final class NetworkEvent {
    public final boolean connected;

    public NetworkEvent(boolean connected) {
        this.connected = connected;
    }

    @Override
    public String toString() {
        return "NetworkEvent(connected=" + connected + ")";
    }
}
