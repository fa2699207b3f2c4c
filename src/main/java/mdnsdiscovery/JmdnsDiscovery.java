/*
 * Adapts a JmDNS-backed wrapper to the discovery explorer interface. Each lifecycle call becomes a
 * named background job on the job scheduler. getJmdns creates the wrapper lazily and reuses it, so
 * every task targets the same instance. attach stores the handler and registrar that startJmdns
 * passes into the start task, so it should run first. Network events then start or stop discovery
 * depending on connectivity, and only start and stop check the enabled flag.
 */
package mdnsdiscovery;

import android.content.Context;

import platform.DeviceUtils;
import platform.JobScheduler;
import platform.Logger2;
import platform.NetworkEvent;

import platform.ServiceContainer;

import app.descriptions.Description;
import app.descriptions.Device;
import app.descriptions.DeviceRegistrar;
import model.RegistrarCallback;

import discovery.DiscoveryExplorer;
import discovery.DiscoveryHandler;
import discovery.ExplorerCloseCall;
import discovery.RegistrarConnection;
import discovery.RegistrarDiscoveryHandler;

public final class JmdnsDiscovery implements DiscoveryExplorer {
    public JmdnsWrapper jmdns;
    public volatile boolean enabled;
    public final Context context;
    public volatile DeviceRegistrar listener;
    public volatile DiscoveryHandler config;

    @Override
    public String getTransportName() {
        return "inet";
    }

    @Override
    public String getExplorerId() {
        return "mdns";
    }

    @Override
    public void resumeSearch() {
        JobScheduler.execute("JmdnsManager_srch", new SearchTask(getJmdns()));
    }

    public void clearDeviceManagerCache() {
        JobScheduler.execute("JmdnsManager_clrCacheDM2", new ClearDeviceManagerCacheTask(getJmdns()));
    }

    /**
     * Submits two jobs in order: reset the search with the local device, then register the local
     * description. Both jobs share the same wrapper.
     */
    @Override
    public void startSearch() {
        final JmdnsWrapper jmdns = getJmdns();
        final Device localDevice = DeviceUtils.getLocalDevice();
        JobScheduler.execute("JmdnsManager_rstSrch", new ResetSearchTask(jmdns, localDevice));
        JmdnsWrapper jmdns2 = getJmdns();
        Description localDescription = DeviceUtils.getLocalDescription();
        JobScheduler.execute("JmdnsManager_addDR", new AddDescriptionTask(jmdns2, localDescription));
    }

    @Override
    public synchronized void cancelSearch() {
        JobScheduler.execute("JmdnsManager_clrCache", new ClearCacheTask(getJmdns()));
    }

    @Override
    public void suspendSearch() {
        JobScheduler.execute("JmdnsManager_stopSrch", new StopSearchTask(getJmdns()));
    }

    @Override
    public void reset() {
    }

    /**
     * Queues a stop-search job, followed by the reset and add-description jobs that startSearch
     * queues.
     */
    @Override
    public void restartSearch() {
        suspendSearch();
        startSearch();
    }

    @Override
    public void attach(DiscoveryHandler bSDiscoveryConfig, DeviceRegistrar listener) {
        this.config = bSDiscoveryConfig;
        this.listener = listener;
        startJmdns();
    }


    @Override
    public void onStatusChanged(final NetworkEvent mac) {
        Logger2.debug("JmdnsExplorer", "onNetworkEvent " + mac.toString(), null);
        if (mac.connected) {
            startJmdns();
        } else {
            stop();
        }
    }

    @Override
    public void close() {
        // Requires attach to have supplied a RegistrarDiscoveryHandler. A different handler type
        // causes a ClassCastException, and calling close before attach meets a null handler.
        final RegistrarConnection connection = ((RegistrarDiscoveryHandler) this.config).connection;
        ExplorerCloseCall call = new ExplorerCloseCall(this);
        RegistrarCallback.Client.Factory clientFactory = RegistrarConnection.CLIENT_FACTORY;
        connection.invoke(call);
    }


    public final synchronized void startJmdns() {
        if (this.enabled) {
            final JmdnsWrapper jmdns = getJmdns();
            final DiscoveryHandler config = this.config;
            final DeviceRegistrar devicecontroller = this.listener;
            JobScheduler.execute("JmdnsManager_start", new StartDiscoveryTask(jmdns, config, devicecontroller));
            return;
        }
        Logger2.debug("JmdnsExplorer", "JmdnsExplorer is not enabled. Skipping start", null);
    }


    /**
     * Creates the wrapper under this object's lock, so concurrent callers share one instance. The
     * wrapper receives this explorer as a back reference.
     */
    public final synchronized JmdnsWrapper getJmdns() {
        if (this.jmdns == null) {
            this.jmdns = new JmdnsWrapper(this.context, this);
        }
        return this.jmdns;
    }


    @Override
    public synchronized void stop() {
        if (this.enabled) {
            final JmdnsWrapper jmdns = getJmdns();
            JobScheduler.execute("JmdnsManager_stop", new StopDiscoveryTask(jmdns));
            return;
        }
        Logger2.debug("JmdnsExplorer", "JmdnsExplorer is not enabled - stop ignored.", null);
    }

    public JmdnsDiscovery(final Context context) {
        this.enabled = true;
        this.context = context;
        ServiceContainer.getInstance().configuration.initialize();
        this.enabled = true;
    }

}
