package discovery;

import app.descriptions.DiscoveryCodecs;
import util.ExchangeSession;
import util.Logger2;

/**
 * Notify the discoverable complete
*/
public final class DiscoverableStartedCallback implements ExchangeSession.ClientAction {
    public final DiscoveryExplorer explorer;
    public DiscoverableStartedCallback(DiscoveryExplorer explorer) {
        this.explorer = explorer;
    }

    @Override
    public void perform(Object proxy) {
        // proxy must be a DiscoveryListener, otherwise the cast throws ClassCastException.
        DiscoveryCodecs.DiscoveryListener typedProxy = (DiscoveryCodecs.DiscoveryListener)proxy;
        typedProxy.discoveryComplete(explorer.getExplorerId());
    }

    @Override
    public void onConnectionFailed(int code) {
        // A failure is only logged; discoveryComplete is not retried.
        Logger2.error("RegistrarService", "Failed to connect to discoverable complete callback: " + code, null);
    }
}
