package discovery;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.descriptions.Description;
import app.descriptions.Device;

/**
 * The registrar's cache of discovered devices: one DeviceServicesRecord per device uuid, in
 * entries. The store itself is the lock for entries.
 */
public final class DiscoveryStore {

    /** Orders descriptions by sid, so two service lists compare independent of order. */
    public static final Comparator<Description> SERVICE_COMPARATOR = new Comparator<Description>() {
        @Override
        public int compare(Description a, Description b) {
            String x = a.sid == null ? "" : a.sid;
            String y = b.sid == null ? "" : b.sid;
            return x.compareTo(y);
        }
    };

    public final Map<String, DeviceServicesRecord> entries = new HashMap<String, DeviceServicesRecord>();

    /** A copy of the device, or null when it is unknown (or, with routes, has no enabled explorer). */
    public synchronized Device getDevice(String uuid, boolean includeRoutes) {
        DeviceServicesRecord record = entries.get(uuid);
        return record == null ? null : record.getFilteredDevice(includeRoutes);
    }

    /** The device's services; an unknown device has none. */
    public synchronized List<Description> getServices(String uuid) {
        DeviceServicesRecord record = entries.get(uuid);
        return record == null ? new ArrayList<Description>() : record.getAllServices();
    }

    /** Replaces the known services of a device that is in the store. */
    public synchronized void putServices(String uuid, List<Description> services) {
        DeviceServicesRecord record = entries.get(uuid);
        if (record == null) {
            return;
        }
        synchronized (record) {
            record.services.clear();
            if (services != null) {
                for (Description service : services) {
                    record.addService(service);
                }
            }
        }
    }

    /** Records the device as seen by explorer; true when it is new or its data changed. */
    public synchronized boolean putDevice(DiscoveryExplorer explorer, Device device) {
        DeviceServicesRecord record = entries.get(device.uuid);
        if (record == null) {
            record = new DeviceServicesRecord(device, null);
            entries.put(device.uuid, record);
        }
        return record.updateExplorer(explorer, device);
    }

    /** The explorer no longer sees the device; true when that changed anything. */
    public synchronized boolean removeDevice(DiscoveryExplorer explorer, Device device) {
        DeviceServicesRecord record = entries.get(device.uuid);
        return record != null && record.disableExplorer(explorer);
    }

    /** Adds or updates a service of a device in the store; true when it changed. */
    public synchronized boolean addService(Description service, Device device) {
        DeviceServicesRecord record = entries.get(device.uuid);
        return record != null && record.addService(service);
    }

    /** Drops a service of a device; true when it was there. */
    public synchronized boolean removeService(Description service, Device device) {
        DeviceServicesRecord record = entries.get(device.uuid);
        if (record == null) {
            return false;
        }
        synchronized (record) {
            return record.services.remove(service.sid) != null;
        }
    }

    /** Copies of the devices that some explorer still sees. */
    public synchronized List<Device> getDevices() {
        List<Device> devices = new ArrayList<Device>();
        for (DeviceServicesRecord record : entries.values()) {
            Device device = record.getFilteredDevice(true);
            if (device != null) {
                devices.add(device);
            }
        }
        return devices;
    }
}
