/*
 * Wraps one JmdnsWrapper.start call in a Runnable, with the handler and registrar fixed when the
 * task is built.
 */
package mdnsdiscovery;

import discovery.DiscoveryHandler;
import app.descriptions.DeviceRegistrar;

/** Starts the JmDNS session, reporting to handler. */
public final class StartDiscoveryTask implements Runnable {
    public final JmdnsWrapper jmdns;
    public final DiscoveryHandler handler;
    public final DeviceRegistrar registrar;

    public StartDiscoveryTask(JmdnsWrapper jmdns, DiscoveryHandler handler, DeviceRegistrar registrar) {
        this.jmdns = jmdns;
        this.handler = handler;
        this.registrar = registrar;
    }

    @Override
    public void run() {
        // Each run calls start again with the same three objects.
        jmdns.start(handler, registrar);
    }
}
