/*
 * Receives JmDNS service events and routes them to a JmdnsServiceManager built in the constructor.
 * An added event either reports a known device immediately or queues a resolve request. A resolved
 * event registers a record if none exists and skips a record that is already complete. Any other
 * resolved service goes to a background job that runs the manager's resolution. A name set guarded
 * by obj prevents two concurrent resolution jobs for the same service name. All three event
 * handlers ignore names that are null or contain the local device's uuid.
 */
package mdnsdiscovery;


import androidx.lifecycle.y_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.discovery.DiscoveryUtil;

import platform.DeviceUtils;
import platform.JobScheduler;
import platform.Logger2;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

import app.descriptions.Device;

import discovery.DiscoveryExplorer;
import discovery.DiscoveryHandler;

public final class JmdnsServiceListener implements ServiceListener {

    public JmdnsServiceManager manager;
    /**
     * Lock for the check-and-add on resolvingServices, so the membership test and the insertion
     * happen as one step.
     */
    public Object obj = new Object();
    public Set<String> resolvingServices = Collections.synchronizedSet(new HashSet<String>());

    public JmdnsServiceListener(DiscoveryExplorer discoveryExplorer, JmdnsWrapper jmdnsWrapper, DiscoveryHandler discoveryHandler) {
        this.manager = new JmdnsServiceManager(discoveryExplorer, jmdnsWrapper, discoveryHandler);
    }

    /**
     * A non-null device means a complete record with the same hash and sequence exists and the
     * device is in the store. In that case services are reported straight from the store.
     * Otherwise a resolve request is queued, and its result comes back later through
     * serviceResolved. An unparsable name makes processServiceAdded throw
     * IllegalArgumentException, which is logged and dropped.
     */
    @Override
    public final void serviceAdded(ServiceEvent serviceEvent) {
        String serviceName = serviceEvent.getName();
        Logger2.debug("JmdnsServiceListener", String.format("Service Added: Service Name: %s ", serviceName), null);
        if (isValidService(serviceName)) {
            String serviceType = serviceEvent.getType();
            String subtype = serviceEvent.getInfo().getSubtype();
            JmdnsServiceManager firstListener = this.manager;
            try {
                Device processServiceAdded = firstListener.processServiceAdded(serviceName);
                if (processServiceAdded != null) {
                    DiscoveryUtil.handleServicesFound(processServiceAdded, firstListener.store, firstListener.config, firstListener.discoveryManager, true);
                } else {
                    JmdnsWrapper jmdnsWrapper = firstListener.jmdns;
                    JobScheduler.execute("JmdnsManager_resolve", new ResolveServiceTask(jmdnsWrapper, serviceType, serviceName, subtype));
                }
            } catch (IllegalArgumentException e) {
                Logger2.warn("JmdnsServiceManager", "Invalid service", e);
            }
        }
    }

    /**
     * Finds the record and then the device by the record's uuid, and stops with a warning if
     * either is missing. Cached services for the device are dropped only when the record's sid
     * equals the local description's sid.
     */
    @Override
    public final void serviceRemoved(ServiceEvent serviceEvent) {
        String serviceName = serviceEvent.getName();
        String serviceType = serviceEvent.getType();
        Logger2.debug("JmdnsServiceListener", String.format("Service Removed: Service Name: %s Service Type:  %s", serviceName, serviceType), null);
        if (isValidService(serviceName)) {
            JmdnsServiceManager firstListener = this.manager;
            AvahiMdnsRecord avahiMdnsRecord = firstListener.recordStore.a(serviceName);
            if (avahiMdnsRecord == null) {
                Logger2.warn("JmdnsServiceManager", "Service already removed, no record found. ServiceName: " + serviceName, null);
                return;
            }
            Device device = firstListener.store.getDevice(avahiMdnsRecord.getUuid(), true);
            if (device == null) {
                Logger2.warn("JmdnsServiceManager", "Device not found. Service Name: " + serviceName, null);
                return;
            }
            String sid = avahiMdnsRecord.getSid();
            if (DeviceUtils.getLocalDescription().sid.equals(sid)) {
                Logger2.debug("JmdnsServiceManager", new StringBuilder("Not propagating loss of ").append(device.uuid).toString(), null);
                firstListener.deviceServices.remove(device.uuid);
            }
        }
    }


    @Override
    public final void serviceResolved(final ServiceEvent jmsensEvent) {
        final String serviceName = jmsensEvent.getName();
        Logger2.debug("JmdnsServiceListener", String.format("Service Resolved: Service Name: %s Service Type:  %s", serviceName, jmsensEvent.getType()), null);
        if (isValidService(serviceName)) {
            boolean z;
            // A non-null result from the record store for this name counts as an existing record.
            if (this.manager.recordStore.a(serviceName) != null) {
                z = true;
            } else {
                z = false;
            }
            if (!z) {
                Logger2.debug("JmdnsServiceListener", "Service record not exists", null);
                final JmdnsServiceManager jmServiceManager = this.manager;
                // With no record yet, one is parsed from the name and stored with state 3. State 3
                // makes the manager exchange services instead of looking them up by hash.
                final AvahiMdnsRecord value = AvahiMdnsRecord.parse(serviceName);
                if (value == null) {
                    Logger2.error("JmdnsServiceManager", String.format("Could not create a mdns record. Service Name: %s", serviceName), null);
                    z = false;
                } else {
                    value.state = 3;
                    final y_2 recordStore = jmServiceManager.recordStore;
                    synchronized(recordStore) {
                        recordStore.r.put(value.getServiceName(), value);
                    }
                    Logger2.debug("JmdnsServiceManager", String.format("Added new mdns record. Service Name: %s", serviceName), null);
                    z = true;
                }
                if (!z) {
                    Logger2.debug("JmdnsServiceListener", "Service cannot be added during resolved", null);
                    return;
                }
            } else {
                // A completed record has already been resolved and is skipped. If the lookup now
                // returns null, the service is also treated as done and skipped.
                final AvahiMdnsRecord existing = this.manager.recordStore.a(serviceName);
                if (existing != null) {
                    synchronized(existing) {
                        z = existing.complete;
                    }
                    if (z) {
                        z = true;
                    } else {
                        z = false;
                    }
                } else {
                    z = true;
                }
                if (z) {
                    Logger2.debug("JmdnsServiceListener", "Service already resolved", null);
                    return;
                }
            }
            // Check and insert under obj so only one job per service name is pending. A second
            // event that arrives while the first job runs is dropped, not deferred.
            synchronized(this.obj) {
                if (this.resolvingServices.contains(serviceName)) {
                    return;
                }
                this.resolvingServices.add(serviceName);
            }
            // The finally block frees the service name even when resolution throws, so a later
            // resolved event can retry it.
            JobScheduler.submit("JmDNS_resolve_" + serviceName, new Runnable() {
                @Override
                public final void run() {
                    try {
                        JmdnsServiceListener.this.manager.processServiceResolved(jmsensEvent);
                    } catch (Exception ex) {
                        Logger2.warn("JmdnsServiceListener", "Failed resolving service", ex);
                    } finally {
                        // 移除正在解析的服务名称
                        synchronized (JmdnsServiceListener.this.obj) {
                            JmdnsServiceListener.this.resolvingServices.remove(serviceName);
                        }
                    }
                }
            });
        }
    }


    /**
     * The local-device test is a substring check, so any name that contains the local uuid text is
     * skipped, not only an exact match.
     */
    public final boolean isValidService(String serviceName) {
        if (serviceName == null) {
            Logger2.debug("JmdnsServiceListener", "Service name is null.", null);
            return false;
        }
        if (serviceName.contains(DeviceUtils.getLocalUuid())) {
            Logger2.debug("JmdnsServiceListener", "Local device found, skip", null);
            return false;
        }
        return true;
    }

}
