/*
 * Asks the JmDNS instance in the wrapper's session to resolve one service by type and name. Any
 * result reaches the registered JmDNS service listeners asynchronously, and the subtype is only
 * logged.
 */
package mdnsdiscovery;

import platform.Logger2;

public final class ResolveServiceTask implements Runnable {

    public final String serviceType;
    public final String serviceName;
    public final String subtype;
    public final JmdnsWrapper manager;

    @Override
    public final void run() {
        // When the wrapper is not ready, the request is dropped and nothing queues it again.
        if (!this.manager.ready) {
            return;
        }
        final JmdnsWrapper.Session session = this.manager.session;
        final String serviceType = this.serviceType;
        final String serviceName = this.serviceName;
        final String subtype = this.subtype;
        Logger2.info("JmdnsManager", String.format("Requesting to resolve service Service Type: %s Service Name: %s Subtype: %s", serviceType, serviceName, subtype), null);
        session.jmdns.requestServiceInfo(serviceType, serviceName);
    }

    public ResolveServiceTask(final JmdnsWrapper manager, final String serviceType, final String serviceName, final String subtype) {
        this.manager = manager;
        this.serviceType = serviceType;
        this.serviceName = serviceName;
        this.subtype = subtype;
    }
}
