package mdnsdiscovery;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import app.descriptions.Description;
import app.descriptions.Device;
import app.descriptions.DeviceRegistrar;
import app.descriptions.Route;
import app.discovery.DiscoveryUtil;
import discovery.DiscoveryHandler;
import platform.DeviceUtils;
import platform.Logger2;

/**
 * The mDNS explorer's JmDNS session: started and stopped with the network, it browses for peers'
 * DeviceManager services and advertises the local one. Its tasks run on JobScheduler's queue.
 */
public final class JmdnsWrapper {

    /** The mDNS type the DeviceManager services are advertised under (the tree names none; set here). */
    public static final String SERVICE_TYPE = "_dmgr._tcp.local.";

    public final Context context;
    public final JmdnsDiscovery explorer;
    public volatile boolean ready;
    public Session session;

    public JmdnsWrapper(Context context, JmdnsDiscovery explorer) {
        this.context = context;
        this.explorer = explorer;
    }

    /** One running JmDNS instance, with its listener and the multicast lock that lets it receive. */
    public static final class Session {
        public final JmDNS jmdns;
        public final JmdnsServiceListener listener;
        public final DiscoveryHandler handler;
        public final DeviceRegistrar registrar;
        public final WifiManager.MulticastLock lock;

        Session(JmDNS jmdns, JmdnsServiceListener listener, DiscoveryHandler handler, DeviceRegistrar registrar, WifiManager.MulticastLock lock) {
            this.jmdns = jmdns;
            this.listener = listener;
            this.handler = handler;
            this.registrar = registrar;
            this.lock = lock;
        }
    }

    synchronized void start(DiscoveryHandler handler, DeviceRegistrar registrar) {
        if (ready) {
            return;
        }
        WifiManager.MulticastLock lock = null;
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            InetAddress address = null;
            if (wifi != null) {
                lock = wifi.createMulticastLock("JmdnsExplorer");
                lock.setReferenceCounted(false);
                lock.acquire();
                // The Wi-Fi address, which the platform gives as an int in network (little-endian) order.
                int ip = wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
                if (ip != 0) {
                    address = InetAddress.getByAddress(new byte[]{(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)});
                }
            }
            JmDNS jmdns = JmDNS.create(address, DeviceUtils.getLocalUuid());
            session = new Session(jmdns, new JmdnsServiceListener(explorer, this, handler), handler, registrar, lock);
            ready = true;
            jmdns.addServiceListener(SERVICE_TYPE, session.listener);
            Logger2.info("JmdnsManager", "JmDNS started", null);
        } catch (IOException e) {
            Logger2.error("JmdnsManager", "Failed to start JmDNS", e);
            if (lock != null) {
                lock.release();
            }
        }
    }

    synchronized void stop() {
        if (!ready) {
            return;
        }
        ready = false;
        Session s = session;
        s.jmdns.removeServiceListener(SERVICE_TYPE, s.listener);
        s.jmdns.unregisterAllServices();
        try {
            s.jmdns.close();
        } catch (IOException e) {
            Logger2.warn("JmdnsManager", "Failed to close JmDNS", e);
        }
        if (s.lock != null) {
            s.lock.release();
        }
        DiscoveryUtil.handleLostDevices(explorer, s.handler, s.registrar);
        Logger2.info("JmdnsManager", "JmDNS stopped", null);
    }

    /** Browses again: the listener is taken off and put back, so JmDNS queries anew. */
    synchronized void search(boolean reset) {
        if (!ready) {
            return;
        }
        if (reset) {
            session.jmdns.removeServiceListener(SERVICE_TYPE, session.listener);
        }
        session.jmdns.addServiceListener(SERVICE_TYPE, session.listener);
    }

    /** Withdraws the local device's advertisements, then browses anew. */
    synchronized void resetSearch(Device localDevice) {
        if (!ready) {
            return;
        }
        Logger2.debug("JmdnsManager", "Reset search for " + DeviceUtils.describe(localDevice), null);
        session.jmdns.unregisterAllServices();
        search(true);
    }

    synchronized void stopSearch() {
        if (ready) {
            session.jmdns.removeServiceListener(SERVICE_TYPE, session.listener);
        }
    }

    /** Forgets the records and the devices resolved so far; with all, the records too. */
    synchronized void clearCache(boolean all) {
        if (session == null) {
            return;
        }
        JmdnsServiceManager manager = session.listener.manager;
        manager.deviceServices.clear();
        if (all) {
            manager.recordStore.clear();
        }
    }

    /**
     * Advertises the local service under the name sid:uuid:hash:sequence with its TXT record. A
     * device with no inet route serves nothing on the network and advertises nothing.
     */
    synchronized void advertise(Description description) {
        if (!ready) {
            return;
        }
        Device device = DeviceUtils.getLocalDevice();
        Route inet = device.routes == null ? null : device.routes.get("inet");
        if (inet == null || inet.securePort <= 0) {
            Logger2.debug("JmdnsManager", "No inet route for the local device, nothing advertised", null);
            return;
        }
        Map<String, String> txt = new HashMap<String, String>();
        txt.put("dv", "1");
        txt.put("u", device.uuid);
        txt.put("n", device.friendlyName);
        txt.put("t", String.valueOf(device.deviceType));
        txt.put("sp", String.valueOf(inet.securePort));
        txt.put("i", description.sid);
        txt.put("a", String.valueOf(description.accessLevel));
        txt.put("v", String.valueOf(description.version));
        txt.put("s", String.valueOf(description.security));
        txt.put("f", String.valueOf(description.flags));
        txt.put("mv", String.valueOf(description.minSupportedVersion));
        if (description.friendlyName != null) {
            txt.put("sn", description.friendlyName);
        }
        String name = description.sid + ":" + device.uuid + ":" + Integer.toHexString(txt.hashCode()) + ":0";
        try {
            session.jmdns.registerService(ServiceInfo.create(SERVICE_TYPE, name, inet.unsecurePort, 0, 0, txt));
        } catch (IOException e) {
            Logger2.error("JmdnsManager", "Failed to advertise " + name, e);
        }
    }
}
