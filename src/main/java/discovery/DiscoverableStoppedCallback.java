/*
 * Reports to a remote discovery listener that an explorer's search finished: perform sends
 * searchComplete with the held explorer's ID, and a failed connection is only logged with its
 * code.
 */
package discovery;

import model.RegistrarCallback;
import b7.ExchangeSession;
import platform.Logger2;
import org.apache.thrift.TException;

/**
 * Notify the search of discoverable complete
*/
public final class DiscoverableStoppedCallback implements ExchangeSession.ClientAction {
    public final DiscoveryExplorer explorer;
    public DiscoverableStoppedCallback(DiscoveryExplorer explorer) {
        this.explorer = explorer;
    }

    @Override
    public void perform(Object proxy) throws TException {
        // The proxy must implement DiscoveryListener, or the cast throws ClassCastException.
        RegistrarCallback.DiscoveryListener typedProxy = (RegistrarCallback.DiscoveryListener)proxy;
        typedProxy.searchComplete(explorer.getExplorerId());
    }

    @Override
    public void onConnectionFailed(int code) {
        Logger2.error("RegistrarService", "Failed to connect to discoverable complete callback: " + code, null);
    }
}
