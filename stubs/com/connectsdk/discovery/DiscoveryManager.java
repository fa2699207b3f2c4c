// Stand-in for ConnectSDK's DiscoveryManager: it "finds" the TVs that the connectsdk.devices setting
// names ("name|kind|address[|pairing key];..." in a system property, or in the file that the
// connectsdk.devices.file property names), of the kinds registered, that pass the capability filters.
package com.connectsdk.discovery;

import android.util.Log;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiscoveryManager {
    public static final String DEVICES_PROPERTY = "connectsdk.devices";
    public static final String DEVICES_FILE_PROPERTY = "connectsdk.devices.file";

    public enum PairingLevel { OFF, ON }

    private static DiscoveryManager instance;

    private final Set<String> kinds = new LinkedHashSet<>();
    private final List<CapabilityFilter> capabilityFilters = new ArrayList<>();
    private final Map<String, ConnectableDevice> devices = new LinkedHashMap<>();
    private PairingLevel pairingLevel = PairingLevel.OFF;

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) instance = new DiscoveryManager();
        return instance;
    }

    public void registerDefaultDeviceTypes() {
        kinds.addAll(ConnectableDevice.KINDS);
    }

    /**
     * discoveryClass is ignored here, while ConnectSDK also registers that class as the discovery
     * provider for the service.
     */
    public void registerDeviceService(Class<? extends DeviceService> deviceClass, Class<?> discoveryClass) {
        kinds.add(kindOf(deviceClass));
    }

    public void unregisterDeviceService(Class<? extends DeviceService> deviceClass, Class<?> discoveryClass) {
        kinds.remove(kindOf(deviceClass));
    }

    private static String kindOf(Class<? extends DeviceService> deviceClass) {
        try {
            return deviceClass.getDeclaredConstructor().newInstance().getServiceName();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(deviceClass + " is no device service", e);
        }
    }

    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    public PairingLevel getPairingLevel() {
        return pairingLevel;
    }

    public List<CapabilityFilter> getCapabilityFilters() {
        return capabilityFilters;
    }

    /** Reads the setting again. A TV already known keeps its object, and so its connection. */
    public void start() {
        Map<String, ConnectableDevice> found = new LinkedHashMap<>();
        for (String entry : readSetting().split("[;\n]")) {
            String[] f = entry.trim().split("\\|");
            if (f.length < 3) continue;
            String kind = ConnectableDevice.kindOf(f[1]);
            if (kind == null) {
                Log.w("ConnectSDK", "Unknown TV kind in " + DEVICES_PROPERTY + ": " + entry);
                continue;
            }
            String key = f[0].trim() + "|" + kind + "|" + f[2].trim();
            ConnectableDevice known = devices.get(key);
            found.put(key, known != null ? known
                    : new ConnectableDevice(f[0].trim(), kind, f[2].trim(), f.length > 3 ? f[3].trim() : null));
        }
        devices.clear();
        devices.putAll(found);
    }

    /**
     * Does nothing here, while ConnectSDK's stop halts the network search of its discovery
     * providers.
     */
    public void stop() {
    }

    private static String readSetting() {
        String value = System.getProperty(DEVICES_PROPERTY);
        if (value != null) return value;
        String file = System.getProperty(DEVICES_FILE_PROPERTY);
        if (file == null) return "";
        try {
            return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.w("ConnectSDK", "Cannot read " + file + ": " + e);
            return "";
        }
    }

    /** The TVs found, of a registered kind, that pass one of the capability filters (or all, with none). */
    public Map<String, ConnectableDevice> getCompatibleDevices() {
        Map<String, ConnectableDevice> compatible = new LinkedHashMap<>();
        for (Map.Entry<String, ConnectableDevice> e : devices.entrySet()) {
            ConnectableDevice device = e.getValue();
            if (!kinds.contains(device.getServiceId())) continue;
            boolean passes = capabilityFilters.isEmpty();
            for (CapabilityFilter filter : capabilityFilters) passes |= filter.matches(device);
            if (passes) compatible.put(e.getKey(), device);
        }
        return compatible;
    }
}
