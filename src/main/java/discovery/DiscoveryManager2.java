/*
 * Keeps a cache of known devices and their service descriptions, keyed by uuid, and merges each
 * explorer's report into it. The resulting change records go to the listener's updateServices().
 * DiscoveryManager2 drops reports from excluded transports and passes the rest to
 * DeviceStateStore. There, mergeDevice builds a fresh Device from the cached and incoming ones,
 * diffs services with MergeUtils.diffServices, merges fields with mergeDevices and merges the
 * reporting transport's route with mergeProperty. It stores and returns a MergeResult only when
 * something differs. Code that writes to the store takes readLock and then writeLock, while
 * findByService takes readLock alone.
 */
package discovery;

import textutil.StringChecks;
import app.descriptions.Description;
import app.descriptions.Device;
import app.descriptions.DeviceServices;
import app.descriptions.Dictionary;
import app.descriptions.ExtendedInfo;
import app.descriptions.Route;
import platform.DeviceUtils;
import platform.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

// Merges explorer results into a cache of known devices and reports changes through updateServices()
public final class DiscoveryManager2
{
    private static final String TAG = "DiscoveryManager2";

    public final EndpointDiscoveryService listener;
    public String pendingKey;
    /**
     * Holds transport names: mergeAndNotify ignores reports whose explorer transport name is in
     * this list, and removeExcludedServices strips routes stored under these names.
     */
    public ArrayList excludedNames;
    /**
     * Serializes mergeAndNotify calls, so that each merge and its listener notification run
     * together before the next caller's merge starts.
     */
    public final Object lock;
    public final DeviceStateStore cache;

    public DiscoveryManager2(EndpointDiscoveryService listener)
    {
        cache = new DeviceStateStore();
        excludedNames = new ArrayList();
        lock = new Object();
        pendingKey = null;
        this.listener = listener;
    }

    /**
     * Wraps the single report in a list so it goes through mergeAll. The listener is called only
     * when at least one merge produced a non-null MergeResult. It is called while lock is still
     * held, so another thread's mergeAndNotify waits until the listener returns.
     */
    public final void mergeAndNotify(DiscoveryExplorer discoveryExplorer, DeviceServices deviceServices)
    {
        ArrayList svcs = new ArrayList();
        svcs.add(deviceServices);
        synchronized (lock)
        {
            if (!excludedNames.contains(discoveryExplorer.getTransportName()))
            {
                List results = cache.mergeAll(discoveryExplorer, svcs);
                if (!results.isEmpty())
                {
                    listener.updateServices(results);
                }
            }
        }
    }

    /**
     * Removes every route whose key is an excluded name from each cached device and reports one
     * MergeResult per device that lost at least one route. deviceChanged stays false and services
     * are not diffed, so listeners see only routesChanged plus the rebuilt device. The stored
     * DeviceState is edited in place, not replaced. Nothing happens when no names are excluded.
     */
    public final void removeExcludedServices()
    {
        if (!excludedNames.isEmpty())
        {
            DeviceStateStore deviceStateStore = cache;
            ArrayList arrayList = excludedNames;
            Objects.requireNonNull(deviceStateStore);
            ArrayList results = new ArrayList();
            // Takes the locks in the same order as mergeDevice, readLock then writeLock, so the
            // two cannot deadlock against each other.
            synchronized (deviceStateStore.readLock)
            {
                synchronized (deviceStateStore.writeLock)
                {
                    for (DeviceStateStore.DeviceState deviceState : (Collection<DeviceStateStore.DeviceState>) deviceStateStore.statesByUuid.values())
                    {
                        MergeResult mergeResult = new MergeResult();
                        for (String routeName : (ArrayList<String>) arrayList)
                        {
                            if (deviceState.device.routes.remove(routeName) != null)
                            {
                                MergeResult.addRouteChange(mergeResult, routeName);
                            }
                        }
                        // routesChanged is non-null only if addRouteChange ran, meaning at least
                        // one excluded route was actually present and removed.
                        if (mergeResult.routesChanged != null)
                        {
                            mergeResult.mergedDevice = deviceStateStore.buildDevice(deviceState);
                            results.add(mergeResult);
                        }
                    }
                }
            }
            // The listener is called after both store locks have been released.
            if (!results.isEmpty())
            {
                listener.updateServices(results);
            }
        }
    }

    // Cache of known devices and their services, guarded by readLock and writeLock
    public final static class DeviceStateStore
    {
        /**
         * Keyed by Device.uuid. Each value pairs the device with its services keyed by sid, and
         * mergeDevice replaces the whole value whenever something changes.
         */
        public HashMap statesByUuid = new HashMap();
        public final Object writeLock = new Object();
        public final Object readLock = new Object();

        /**
         * Builds the outward DeviceServices for a cached state: a new Device constructed from the
         * cached one, plus a list of the service descriptions. services stays null, not an empty
         * list, when the state has no services.
         */
        public final DeviceServices buildDevice(DeviceState deviceState)
        {
            DeviceServices deviceServices = new DeviceServices();
            Device device = deviceState.device;
            Objects.requireNonNull(device);
            deviceServices.device = new Device(device);
            for (Description description : deviceState.services.values())
            {
                if (deviceServices.services == null)
                {
                    deviceServices.services = new ArrayList();
                }
                deviceServices.services.add(description);
            }
            return deviceServices;
        }

        /**
         * Returns one entry per cached device that offers the given sid, each carrying a new
         * Device and only that one description. The list is empty when no device matches. It reads
         * under readLock only.
         */
        public final List<DeviceServices> findByService(String sid)
        {
            ArrayList arrayList = new ArrayList();
            synchronized (readLock)
            {
                for (DeviceState deviceState : (Collection<DeviceState>) statesByUuid.values())
                {
                    if (deviceState.services.containsKey(sid))
                    {
                        ArrayList arrayList2 = new ArrayList(1);
                        arrayList2.add(deviceState.services.get(sid));
                        Device device = deviceState.device;
                        Objects.requireNonNull(device);
                        arrayList.add(new DeviceServices(new Device(device), arrayList2));
                    }
                }
            }
            return arrayList;
        }

        /**
         * Builds a change record for every cached device with deviceChanged forced to true, so the
         * whole cache can be replayed to a listener. It also changes the cache for good: each
         * device's "cloud" route is removed (and listed in routesChanged when it was present), and
         * the "tcommDeviceSerial" capability is deleted before the device is rebuilt.
         */
        public final List<MergeResult> snapshotAll()
        {
            ArrayList<MergeResult> arrayList;
            synchronized (readLock)
            {
                synchronized (writeLock)
                {
                    arrayList = new ArrayList<>(statesByUuid.size());
                    for (DeviceState deviceState : (Collection<DeviceState>) statesByUuid.values())
                    {
                        MergeResult mergeResult = new MergeResult();
                        mergeResult.deviceChanged = true;
                        if (deviceState.device.routes.remove("cloud") != null)
                        {
                            MergeResult.addRouteChange(mergeResult, "cloud");
                        }
                        // Any level of exInfo, capabilities and entries may be null, so each one
                        // is checked before the key is removed.
                        ExtendedInfo exInfo = deviceState.device.exInfo;
                        if (exInfo != null)
                        {
                            Dictionary capabilities = exInfo.capabilities;
                            if (capabilities != null)
                            {
                                Map<String, String> entries = capabilities.entries;
                                if (entries != null)
                                {
                                    entries.remove("tcommDeviceSerial");
                                }
                            }
                        }
                        mergeResult.mergedDevice = buildDevice(deviceState);
                        arrayList.add(mergeResult);
                    }
                }
            }
            return arrayList;
        }

        /**
         * Merges each reported device in order and collects only non-null results, so an unchanged
         * device adds nothing. Holding readLock across the whole loop stops other store writers
         * and readers from running between the devices of one batch.
         */
        public final List<MergeResult> mergeAll(DiscoveryExplorer discoveryExplorer, List<DeviceServices> services)
        {
            ArrayList arrayList = new ArrayList();
            synchronized (readLock)
            {
                for (DeviceServices deviceServices : services)
                {
                    MergeResult mergeDevice = mergeDevice(discoveryExplorer, deviceServices.device, deviceServices.services);
                    if (mergeDevice != null)
                    {
                        arrayList.add(mergeDevice);
                    }
                }
                return arrayList;
            }
        }

        /**
         * Builds a fresh merged Device and returns a MergeResult describing how it differs from
         * the cache, or null when nothing differs. Services are first filtered with the incoming
         * device's service filter and keyed by sid, so a later description with the same sid
         * overwrites an earlier one. On a change, the filtered map becomes the device's entire
         * service set, so cached services missing from this report are listed in servicesLost.
         */
        public final MergeResult mergeDevice(DiscoveryExplorer discoveryExplorer, Device incoming, List<Description> list)
        {
            boolean shouldNotify;
            HashMap hashMap;
            Device merged;
            MergeResult result;
            result = new MergeResult();
            int routeBit = DeviceUtils.getServiceFilter(incoming);
            hashMap = new HashMap();
            for (Description description : list)
            {
                if (DeviceUtils.passesFilter(description, routeBit))
                {
                    hashMap.put(description.sid, description);
                }
            }
            merged = new Device();
            synchronized (readLock)
            {
                DeviceState existing = (DeviceState) statesByUuid.get(incoming.uuid);
                // First sighting of this uuid: every filtered service is reported as found, the
                // device counts as changed, and the only route kept is the one for the reporting
                // transport.
                if (existing == null)
                {
                    MergeUtils.diffServices(null, hashMap, result);
                    result.deviceChanged = true;
                    MergeUtils.copyInto(incoming, merged);
                    MergeResult.addRouteChange(result, discoveryExplorer.getTransportName());

                    // requireNonNull throws when the incoming device carries no route for the
                    // explorer's own transport name.
                    Route route = incoming.routes.get(discoveryExplorer.getTransportName());
                    Objects.requireNonNull(route);

                    // store a copy of the route, not the incoming instance
                    final Route cRoute = new Route(route);
                    if ((discoveryExplorer.getTransportName()).equals("inet")) {
                        // inet routes are stored without uri and hardware address
                        cRoute.uri = "";
                        cRoute.hardwareAddr = null;
                    }
                    merged.putRoute(discoveryExplorer.getTransportName(), cRoute );
                }
                else
                {
                    // Known device: services are diffed against the cached set, and fields are
                    // merged by mergeDevices, which reports whether any field changed.
                    MergeUtils.diffServices(existing.services, hashMap, result);
                    result.deviceChanged = MergeUtils.mergeDevices(existing.device, incoming, merged);
                    //Adding existing routes for the device (from cache) into the new merged device.
                    for (Map.Entry<String, Route> entry : existing.device.routes.entrySet()) {
                        // A cached "cloud" route is dropped, and reported as a route change, when
                        // the merged device has no accountHint. mergeDevices takes any differing
                        // incoming accountHint, so an incoming null clears it and removes the
                        // cloud route. Every other route is carried over.
                        if (merged.accountHint == null && entry.getKey().equals("cloud")) {
                            MergeResult.addRouteChange(result, "cloud");
                        }
                        else {
                            merged.putRoute(entry.getKey(), entry.getValue());
                        }
                    }
                    // Runs after the cached routes are copied, so that mergeProperty finds the
                    // existing route for this transport and updates it instead of adding a new
                    // one.
                    boolean routeChanged = MergeUtils.mergeProperty(merged, incoming, discoveryExplorer.getTransportName());
                    if (routeChanged)
                    {
                        MergeResult.addRouteChange(result, discoveryExplorer.getTransportName());
                    }
                }


                // Any non-null diff map, route change or field change causes the state to be
                // stored. For example, a report that only changes a port yields
                // routesChanged=[transport] and is stored.
                shouldNotify = result.servicesFound != null
                        || result.servicesLost != null
                        || result.deviceChanged
                        || result.routesChanged != null
                        || result.servicesChanged != null;
                if (shouldNotify)
                {
                    // The new state replaces the old one under writeLock, which is taken inside
                    // readLock to keep the store-wide lock order.
                    DeviceState updated = new DeviceState(merged, hashMap);
                    result.mergedDevice = buildDevice(updated);
                    synchronized (writeLock)
                    {
                        statesByUuid.put(merged.uuid, updated);
                    }
                    Logger2.debug(TAG, "merge() " + discoveryExplorer.getExplorerId() + " " + result.toString(), null);
                }
                else
                {
                    Logger2.debug(TAG, "merge() " + discoveryExplorer.getExplorerId() + " noChanges uuid=" + incoming.uuid, null);
                    // null tells mergeAll to leave this device out of its results.
                    result = null;
                }
                return result;
            }
        }

        // Cached device together with its services
        public final static class DeviceState
        {
            public Device device;
            public Map<String, Description> services;

            public DeviceState(Device device2, Map<String, Description> services2)
            {
                device = device2;
                services = services2;
            }
        }
    }

    // Helpers for merging and comparing device data
    public static final class MergeUtils
    {
        /**
         * Copies the identity and descriptive fields from device to other, but no routes. exInfo
         * is always set to a new ExtendedInfo, built from the source's exInfo when it has one, so
         * other never ends up with a null exInfo.
         */
        public static void copyInto(Device device, Device other)
        {
            other.friendlyName = device.friendlyName;
            other.uuid = device.uuid;
            other.accountHint = device.accountHint;
            other.familyHint = device.familyHint;
            other.cdsId = device.cdsId;
            other.setDeviceType(device.deviceType);
            other.setExtProtocolVersion(device.extProtocolVersion);
            ExtendedInfo extendedInfo = device.exInfo;
            if (extendedInfo != null)
            {
                other.exInfo = new ExtendedInfo(extendedInfo);
                return;
            }
            other.exInfo = new ExtendedInfo();
        }

        /**
         * Sorts services by sid into found, lost and changed. Example: old {a,b} and latest {b,c}.
         * removed starts as {a,b}, and added starts as {b,c} minus the old keys, which gives {c}.
         * The loop over latest takes b out of removed and puts it in changed only if its version,
         * security or appData differ. Result: found {c}, lost {a}, changed {b} or empty. A null
         * old makes every latest service count as found.
         */
        public static void diffServices(Map<String, Description> old, Map<String, Description> latest, MergeResult mergeResult)
        {
            Description oldSvc;
            Description currSvc;
            HashMap<String, Description> removedSvcs = new HashMap<>();
            HashMap<String, Description> addedSvcs = new HashMap<>();
            HashMap<String, Description> modifiedSvcs = new HashMap<>();
            String key;
            if (old != null)
            {
                removedSvcs.putAll(old);
            }
            addedSvcs.putAll(latest);
            if (old != null)
            {
                for (String sid : old.keySet())
                {
                    addedSvcs.remove(sid);
                }
            }
            for (Map.Entry<String, Description> en : latest.entrySet())
            {
                key = en.getKey();
                oldSvc = removedSvcs.remove(key);
                if (oldSvc != null)
                {

                    currSvc = en.getValue();
                    if (currSvc.version == oldSvc.version && currSvc.security == oldSvc.security && StringChecks.equalsNullSafe(currSvc.appData, oldSvc.appData))
                    {
                        continue;
                    }

                    Logger2.debug(TAG, "service changed; old=" + oldSvc + " new=" + currSvc, null);
                    modifiedSvcs.put(key, currSvc);
                }
            }

            // Each field is set only when its map is non-empty; mergeDevice's shouldNotify test
            // relies on these fields staying null otherwise.
            if (!addedSvcs.isEmpty())
            {
                mergeResult.servicesFound = addedSvcs;
            }
            if (!removedSvcs.isEmpty())
            {
                mergeResult.servicesLost = removedSvcs;
            }
            if (!modifiedSvcs.isEmpty())
            {
                mergeResult.servicesChanged = modifiedSvcs;
            }
        }

        /**
         * Writes into updatedDevice the value each field should have after merging, and returns
         * true when any value is taken from incomingDevice. The devices array picks index 1
         * (incoming) when a field changed and index 0 (current) otherwise. friendlyName,
         * familyHint and cdsId change only for a non-empty, differing incoming value. accountHint
         * changes whenever it differs, including to null. deviceType and extProtocolVersion treat
         * an incoming 0 as no value.
         */
        public static boolean mergeDevices(Device currentDevice, Device incomingDevice, Device updatedDevice)
        {
            Device[] devices = new Device[]{currentDevice, incomingDevice};
            updatedDevice.uuid = incomingDevice.uuid;
            boolean hasChanged = hasNewValue(currentDevice.friendlyName, incomingDevice.friendlyName);
            updatedDevice.friendlyName = devices[hasChanged ? 1 : 0].friendlyName;
            boolean hasChanged2 = !StringChecks.equalsNullSafe(currentDevice.accountHint, incomingDevice.accountHint);
            updatedDevice.accountHint = devices[hasChanged2 ? 1 : 0].accountHint;
            boolean hasChanged3 = hasNewValue(currentDevice.familyHint, incomingDevice.familyHint);
            updatedDevice.familyHint = devices[hasChanged3 ? 1 : 0].familyHint;
            boolean hasChanged4 = hasNewValue(currentDevice.cdsId, incomingDevice.cdsId);
            updatedDevice.cdsId = devices[hasChanged4 ? 1 : 0].cdsId;
            // The flags are OR-ed together as 0/1 ints, and the final return tests bit 0 of the
            // combined value.
            int hasChanged5 = (hasChanged4 ? 1 : 0) | ((hasChanged ? 1 : 0) | 0 | (hasChanged2 ? 1 : 0) | (hasChanged3 ? 1 : 0));
            int i = currentDevice.deviceType;
            boolean hasChanged6 = incomingDevice.deviceType != 0 && i != incomingDevice.deviceType;
            updatedDevice.setDeviceType(devices[hasChanged6 ? 1 : 0].deviceType);
            int hasChanged7 = (hasChanged6 ? 1 : 0) | hasChanged5;
            int i2 = currentDevice.extProtocolVersion;
            boolean hasChanged8 = incomingDevice.extProtocolVersion != 0 && i2 != incomingDevice.extProtocolVersion;
            updatedDevice.setExtProtocolVersion(devices[hasChanged8 ? 1 : 0].extProtocolVersion);
            int hasChanged9 = (hasChanged8 ? 1 : 0) | hasChanged7;
            ExtendedInfo currentExtInfo = currentDevice.exInfo;
            // exInfo starts as a copy of the current one, and incoming values are laid over it
            // field by field through hasNewValue, so an empty incoming value never clears a stored
            // one.
            ExtendedInfo newExtInfo = new ExtendedInfo(currentExtInfo);
            updatedDevice.exInfo = newExtInfo;
            ExtendedInfo incomingExtInfo = incomingDevice.exInfo;
            if (incomingExtInfo != null)
            {
                boolean hasChanged10 = false;
                if (hasNewValue(newExtInfo.deviceClassMajor, incomingExtInfo.deviceClassMajor))
                {
                    newExtInfo.deviceClassMajor = incomingExtInfo.deviceClassMajor;
                    hasChanged10 = true;
                }
                if (hasNewValue(newExtInfo.deviceClassMinor, incomingExtInfo.deviceClassMinor))
                {
                    newExtInfo.deviceClassMinor = incomingExtInfo.deviceClassMinor;
                    hasChanged10 = true;
                }
                if (hasNewValue(newExtInfo.manufacturer, incomingExtInfo.manufacturer))
                {
                    newExtInfo.manufacturer = incomingExtInfo.manufacturer;
                    hasChanged10 = true;
                }
                if (hasNewValue(newExtInfo.model, incomingExtInfo.model))
                {
                    newExtInfo.model = incomingExtInfo.model;
                    hasChanged10 = true;
                }
                if (hasNewValue(newExtInfo.osMajor, incomingExtInfo.osMajor))
                {
                    newExtInfo.osMajor = incomingExtInfo.osMajor;
                    hasChanged10 = true;
                }
                if (hasNewValue(newExtInfo.osMinor, incomingExtInfo.osMinor))
                {
                    newExtInfo.osMinor = incomingExtInfo.osMinor;
                    hasChanged10 = true;
                }
                Dictionary incomingCapabilities = incomingExtInfo.capabilities;
                Map<String,String> incomingCaps = incomingCapabilities != null ? incomingCapabilities.entries : null;
                if (incomingCaps != null && !incomingCaps.isEmpty())
                {
                    Dictionary newCapabilities = newExtInfo.capabilities;
                    Map<String,String> currentCaps = newCapabilities != null ? newCapabilities.entries : null;
                    // With no current capabilities, the incoming Dictionary object is taken whole.
                    // Otherwise each incoming key with a non-empty, different value is written
                    // into the copy, and keys are never removed. Example: current {a=1,b=2} and
                    // incoming {b=3} give {a=1,b=3} and count as a change.
                    if (currentCaps == null || currentCaps.isEmpty())
                    {
                        newExtInfo.capabilities = incomingCapabilities;
                        hasChanged10 = true;
                    }
                    else
                    {
                        for (String key : incomingCaps.keySet())
                        {
                            String incomingValue = incomingCaps.get(key);
                            String currentValue = currentCaps.get(key);
                            if (hasNewValue(currentValue, incomingValue))
                            {
                                if (newCapabilities.entries == null)
                                {
                                    newCapabilities.entries = new HashMap();
                                }
                                newCapabilities.entries.put(key, incomingValue);
                                hasChanged10 = true;
                            }
                        }
                    }
                }
                hasChanged9 |= hasChanged10 ? 1 : 0;
            }
            return (hasChanged9 & 1) != 0;
        }

        /**
         * Updates or adds the route for one transport on device3 from device4, and returns whether
         * that route changed. For an existing route, ipv4 and ipv6 are replaced only by non-null,
         * different values, and each port is copied when it differs. Example: existing ports
         * 80/443 with incoming 8080/443 update the unsecure port and return true. A securePort
         * difference alone also returns true, because z keeps its initial true value.
         */
        public static boolean mergeProperty(Device device3, Device device4, String updatedTransportType)
        {
            Map<String, Route> resultRoutes = device3.routes;
            boolean z = true;
            if (resultRoutes != null && resultRoutes.containsKey(updatedTransportType))
            {
                boolean route_changed = false;
                Route existingRoute = device3.routes.get(updatedTransportType);
                Route newRoute = device4.routes.get(updatedTransportType);
                if (newRoute.ipv4 != null && !newRoute.ipv4.equals(existingRoute.ipv4))
                {
                    existingRoute.ipv4 = newRoute.ipv4;
                    route_changed = true;
                }
                if (newRoute.ipv6 != null && !newRoute.ipv6.equals(existingRoute.ipv6))
                {
                    existingRoute.ipv6 = newRoute.ipv6;
                    route_changed = true;
                }
                if (newRoute.unsecurePort != existingRoute.unsecurePort)
                {
                    existingRoute.setUnsecurePort(newRoute.unsecurePort);
                    route_changed = true;
                }
                if (newRoute.securePort != existingRoute.securePort)
                {
                    existingRoute.setSecurePort(newRoute.securePort);
                }
                else
                {
                    z = route_changed;
                }
                return z;
            }
            Route toadd = device4.routes.get(updatedTransportType);
            // Throws if device4 has no route for this transport. The added route is a copy, with
            // the same inet stripping that mergeDevice applies.
            Objects.requireNonNull(toadd);
            Route rClone = new Route(toadd);
            if (updatedTransportType.equals("inet")) {
                // inet routes are stored without uri and hardware address
                rClone.uri = "";
                rClone.hardwareAddr = null;
            }
            device3.putRoute(updatedTransportType, rClone);
            return true;
        }

        /**
         * True only when incoming is non-empty by StringChecks.isEmpty and differs from current.
         * For example, current "Den" with incoming "Lab" gives true, while an incoming "Den" gives
         * false, so repeated or blank reports leave stored values alone.
         */
        public static boolean hasNewValue(String currentValue, String incomingValue)
        {
            return !StringChecks.isEmpty(incomingValue) && !StringChecks.equalsNullSafe(currentValue, incomingValue);
        }
    }

    // Outcome of merging discovery data into DeviceStateStore
    public final static class MergeResult
    {
        public DeviceServices mergedDevice;
        /**
         * Transport names whose routes were added, updated or removed. It stays null until
         * addRouteChange first runs, so null means no route change.
         */
        public ArrayList routesChanged = null;
        /**
         * The service maps are null rather than empty when no service falls into them; the getters
         * below substitute empty collections.
         */
        public Map<String, Description> servicesFound = null;
        public Map<String, Description> servicesLost = null;
        public boolean deviceChanged;
        public Map<String, Description> servicesChanged = null;

        /**
         * Creates the list lazily. The same name added twice is listed twice.
         */
        public final static void addRouteChange(MergeResult mergeResult, String str)
        {
            if (mergeResult.routesChanged == null)
            {
                mergeResult.routesChanged = new ArrayList();
            }
            mergeResult.routesChanged.add(str);
        }

        public final List<String> getRoutesChanged()
        {
            List arrayList = routesChanged;
            if (arrayList == null)
            {
                arrayList = Collections.emptyList();
            }
            return arrayList;
        }

        public final Map<String, Description> getServicesChanged()
        {
            Map map = servicesChanged;
            if (map == null)
            {
                map = Collections.emptyMap();
            }
            return map;
        }

        public final Map<String, Description> getServicesFound()
        {
            Map map = servicesFound;
            if (map == null)
            {
                map = Collections.emptyMap();
            }
            return map;
        }


        /**
         * Needs mergedDevice to be set; mergeDevice sets it before logging this. When the found
         * count equals the number of services, as on a device's first merge where every service is
         * new, the list is written as <same_as_found>. Otherwise every sid is listed.
         */
        @Override
        public final String toString()
        {
            StringBuffer sb = new StringBuffer("MergeResult");
            sb.append(" uuid=");
            sb.append(mergedDevice.device.uuid);
            sb.append(" acct=");
            sb.append(mergedDevice.device.accountHint);
            sb.append(" deviceChanged=");
            sb.append(deviceChanged);
            sb.append(" routesChanged=");
            sb.append(getRoutesChanged());
            sb.append(" svcFound=");
            sb.append(getServicesFound().keySet());
            sb.append(" svcLost=");
            Map svcLost = servicesLost;
            if (svcLost == null)
            {
                svcLost = Collections.emptyMap();
            }
            sb.append(svcLost.keySet());

            sb.append(" svcs=[");
            List<Description> svcList = mergedDevice.services != null ? mergedDevice.services : Collections.<Description>emptyList();
            if(getServicesFound().size() == svcList.size()){
                sb.append("<same_as_found>]");
            } else {
                for (Description description : svcList){
                    sb.append(description.sid);
                    sb.append(" ");
                }
                sb.append("]");
            }

            sb.append(" svcChanged=");
            sb.append(getServicesChanged().keySet());
            return sb.toString();
        }
    }

}
