/*
 * Holds what is known about one device: a copy of the device, its services keyed by sid, an
 * enabled flag per explorer id, a per-explorer copy of the device, and an explorer priority order.
 * updateExplorer enables an explorer and merges new device fields into the stored copy in place.
 * An inet explorer that is newly enabled moves to the front of the priority order. buildDevice and
 * the filtered getters return copies whose "inet" route comes from the highest-priority explorer.
 * Routes are kept or dropped by the transport names of enabled explorers, which are looked up
 * through SdkContext. Most members lock on the record itself.
 */
package discovery;

import textutil.StringChecks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import core.SdkContext;
import app.descriptions.AccessLevel;
import app.descriptions.Description;
import app.descriptions.Device;
import app.descriptions.Dictionary;
import app.descriptions.ExtendedInfo;
import app.descriptions.Route;
import platform.DeviceUtils;
import platform.Logger2;
import routing.RouteComparator;

/**
 * A record consists of callback information for device as well as
 * description for services on that device.
 *
 */
public final class DeviceServicesRecord {

    /**
     * Maps explorer id to a Boolean; an id missing here has never been enabled. Values are read
     * through unboxing casts, so every stored value must be a non-null Boolean.
     */
    public final HashMap explorerEnabled;
    public HashMap explorerDevices;         // explorer id to explorer device
    /**
     * Front is highest priority. findPreferredExplorer only ever chooses ids in this list, and
     * updateExplorer can reorder ids already present but never adds new ones.
     */
    public LinkedList<String> explorerPriority;
    /**
     * The constructor clears the copy's routes, so per-transport addresses are looked up in
     * explorerDevices instead.
     */
    public Device device;
    public final HashMap services;          // map <ServiceDescription.sid, ServiceDescription>

    /**
     * Returns a copy whose "inet" route comes from the preferred explorer. Enabled explorers are
     * tried first, then every explorer with a flag. Example: flags {mdns:false, tclocal:true} with
     * priority [mdns, tclocal] picks tclocal. If neither set meets the priority list, the copy
     * keeps whatever routes it had.
     */
    public final synchronized Device buildDevice() {
        // Clone the device so that it cannot be changed externally
        Device deviceCopy = new Device(this.device);

        String preferredExplorerId = findPreferredExplorer(getEnabledExplorers());
        if (preferredExplorerId == null)
            preferredExplorerId = findPreferredExplorer(explorerEnabled.keySet());

        // Since the device needs to be an exact copy of the remote data and
        // of the explorer from which it came, this will put the proper inet
        // address from the highest priority explorer that has a device record
        if (preferredExplorerId != null) {

            // getExplorerDevice creates and stores an empty Device when none exists, so this call
            // can add an entry to explorerDevices. That device then yields a null inet route.
            Device explorerDevice = getExplorerDevice(preferredExplorerId);

            Route inetAddress = getInetAddress(explorerDevice);

            deviceCopy.putRoute("inet", inetAddress);

        }

        return deviceCopy;
    }
    public DeviceServicesRecord(Device device, Description serviceDescription) {

        // A null device leaves this.device null. Only the service map, flags and priority list are
        // set up then.
        if (device != null) {
            // Clone the device so that it cannot be changed externally
            this.device = new Device(device);
            this.device.routes = null;
        }

        this.services = new HashMap();
        if (serviceDescription != null) {
            this.services.put(serviceDescription.sid, serviceDescription);
        }
        this.explorerEnabled = new HashMap();
        this.explorerDevices = new HashMap();
        explorerPriority = new LinkedList<String>();

        synchronized (this) {
            explorerPriority.clear();
            // Both ids are pushed onto the front, so the final order is mdns then tclocal.
            explorerPriority.addFirst("tclocal");
            explorerPriority.addFirst("mdns");
        }
    }

    /**
     * Three outcomes. With an enabled explorer and includeRoutes, only routes named by enabled
     * transports are kept. With no enabled explorer and includeRoutes, the result is null. With
     * includeRoutes false, the full copy is returned either way.
     */
    public final synchronized Device getFilteredDevice(boolean includeRoutes) {

        Device deviceCopy = buildDevice();

        if (this.hasEnabledExplorer()) {
            if (includeRoutes) {
                return filterEnabledRoutes(deviceCopy);
            }
        } else {
            if (includeRoutes) {
                return null;
            }
        }

        return deviceCopy;
    }

    /**
     * A null first address counts as equal to a null second address or to one equal to an empty
     * Route. Otherwise a copy of the first is compared with the second through RouteComparator.
     */
    public static boolean isSameAddress(Route addressA, Route addressB) {
        if (addressA == null) {
            if (addressB == null || RouteComparator.equalRoutes(new Route(), addressB))
                return true;
            else
                return false;
        }

        return(RouteComparator.equalRoutes(new Route(addressA), addressB));
    }

    /**
     * changed is set when any device field, extended field, capability or route differed. inet is
     * set when a record was passed and the explorer's transport name is "inet".
     */
    public static final class ChangeResult {
        public boolean changed;
        public boolean inet;
        public ChangeResult(boolean changed, boolean inet){
            this.changed = changed;
            this.inet = inet;
        }
    }

    /**
     * Copies each differing field from newDevice into oldDevice in place, so the caller's object
     * is changed. A null on either side reports no change. For exInfo, a null new value keeps the
     * old one, and a null old value takes the new object as is; otherwise fields are compared one
     * by one.
     */
    public static ChangeResult mergeDeviceInfo(DiscoveryExplorer explorer, Device oldDevice, Device newDevice, DeviceServicesRecord record){

        if (newDevice == null || oldDevice == null)
            return new ChangeResult(false, false);

        boolean bChanged = false;

        boolean changed = false;
        boolean deviceInfoChanged = false;
        boolean extendedInfoChanged = false;
        if (!StringChecks.equalsSafe(oldDevice.friendlyName, newDevice.friendlyName)){
            oldDevice.friendlyName = newDevice.friendlyName;
            deviceInfoChanged = true;
        }
        if (!StringChecks.equalsSafe(oldDevice.accountHint, newDevice.accountHint)){
            oldDevice.accountHint = newDevice.accountHint;
            deviceInfoChanged = true;
        }
        if (!StringChecks.equalsSafe(oldDevice.familyHint, newDevice.familyHint)){
            oldDevice.familyHint = newDevice.familyHint;
            deviceInfoChanged = true;
        }
        if (oldDevice.deviceType != newDevice.deviceType) {
            oldDevice.setDeviceType(newDevice.deviceType);
            deviceInfoChanged = true;
        }

        if (null == newDevice.exInfo) {
            Logger2.debug("WPDeviceUtil","updateDeviceExtendedInfo: new ExInfo is null, keeping old.", null);
        } else if (null == oldDevice.exInfo) {
            Logger2.debug("WPDeviceUtil","updateDeviceExtendedInfo: old ExInfo is null, replacing with new.", null);

            oldDevice.exInfo = newDevice.exInfo;
            extendedInfoChanged = true;
        } else {
            ExtendedInfo oldEx = oldDevice.exInfo;
            ExtendedInfo newEx = newDevice.exInfo;

            if (!StringChecks.equalsSafe(oldEx.deviceClassMajor, newEx.deviceClassMajor)) {
                oldEx.deviceClassMajor = newEx.deviceClassMajor;
                deviceInfoChanged = true;
            }
            if (!StringChecks.equalsSafe(oldEx.deviceClassMinor, newEx.deviceClassMinor)) {
                oldEx.deviceClassMinor = newEx.deviceClassMinor;
                deviceInfoChanged = true;
            }
            if (!StringChecks.equalsSafe(oldEx.manufacturer, newEx.manufacturer)) {
                oldEx.manufacturer = newEx.manufacturer;
                deviceInfoChanged = true;
            }
            if (!StringChecks.equalsSafe(oldEx.model, newEx.model)) {
                oldEx.model = newEx.model;
                deviceInfoChanged = true;
            }
            if (!StringChecks.equalsSafe(oldEx.osMajor, newEx.osMajor)) {
                oldEx.osMajor = newEx.osMajor;
                deviceInfoChanged = true;
            }
            if (!StringChecks.equalsSafe(oldEx.osMinor, newEx.osMinor)) {
                oldEx.osMinor = newEx.osMinor;
                deviceInfoChanged = true;
            }

            Map<String,String> newDictionary = (newEx.capabilities != null) ? newEx.capabilities.entries : null;

                // An empty or absent new capability map keeps the old map untouched.
                if (null == newDictionary || newDictionary.isEmpty()) {
                    Logger2.debug("WPDeviceUtil", "updateDeviceExtendedInfoCapabilities: new dictionary is empty, keeping old.", null);
                } else {
                    Dictionary oldEntries = oldEx.capabilities;
                    Map<String,String> oldDictionary = (oldEntries != null) ? oldEntries.entries : null;
                    if (oldDictionary == null || oldDictionary.isEmpty()){
                        Logger2.debug("WPDeviceUtil","updateDeviceExtendedInfoCapabilities: old dictionary is empty, replacing with new.", null);
                        oldEx.capabilities = newEx.capabilities;
                        extendedInfoChanged = true;
                    }else{
                        // Only keys in the new map are written. Example: old {a:1, b:2} and new
                        // {a:3} gives {a:3, b:2} and marks a change. Keys found only in the old
                        // map are kept.
                        for (String key : newDictionary.keySet()) {
                            String newValue = newDictionary.get(key);
                            String oldValue = oldDictionary.get(key);
                            if (!StringChecks.equalsSafe(oldValue, newValue)) {
                                if (oldEntries.entries == null)
                                    oldEntries.entries = new HashMap<String,String>();
                                oldEntries.entries.put(key, newValue);
                                extendedInfoChanged = true;
                                Logger2.debug("WPDeviceUtil","updateDeviceExtendedInfoCapabilities: updating " +
                                        "value for key=" + key + " from=" + oldValue + " to=" + newValue, null);
                            }
                        }
                    }
                }

        }

        changed = changed || deviceInfoChanged || extendedInfoChanged;

        String explorerName = explorer.getTransportName();

        boolean inet = false;
        // The check uses the transport name, not the explorer id. For inet, routes are compared
        // against this explorer's own device copy, which getExplorerDevice creates empty if
        // missing. Otherwise they are compared against oldDevice.
        if(record != null && "inet".equals(explorerName)){
            inet = true;
            bChanged = RouteComparator.routesChanged(record.getExplorerDevice(explorer.getExplorerId()), newDevice, explorerName);
        } else {
            bChanged = RouteComparator.routesChanged(oldDevice, newDevice, explorerName);
        }

        changed = changed || bChanged;

        return new ChangeResult(changed, inet);
    }

    /**
     * Does the reverse of filterEnabledRoutes: routes named by enabled transports are removed and
     * the rest are kept. With no enabled explorer, the copy is returned unchanged.
     */
    public final synchronized Device getDeviceWithoutEnabled() {

        Device deviceCopy = buildDevice();

        if (this.hasEnabledExplorer()) {

            Set<String> enabledServices = getEnabledServices();

            // Fetch all routes for each service
            Map<String, Route> routes = deviceCopy.routes;
            for (String key : enabledServices) {
                if (routes != null)
                    routes.remove(key);
            }
        }

        return deviceCopy;
    }

    /**
     * Builds a union of routes over every explorer device. The HashMap's iteration order decides
     * which explorer's route wins when two share a name. The stored device's own routes are added
     * last and override all of them. Route objects are put by reference, not copied.
     */
    public final synchronized Device getMergedDevice() {

        Device deviceCopy = new Device(this.device);
        Map<String, Route> mergedMap = new HashMap<String, Route>();

        for (Map.Entry<String, Device> entry: (Set<Map.Entry<String, Device>>) this.explorerDevices.entrySet()) {
            Device explorerDevice = entry.getValue();
            if (explorerDevice.routes != null) {
                for (Map.Entry<String, Route> entryRoute: explorerDevice.routes.entrySet()) {
                    mergedMap.put(entryRoute.getKey(), entryRoute.getValue());
                }
            }
        }

        if (this.device.routes != null) {
            for (Map.Entry<String, Route> entryRoute: this.device.routes.entrySet()) {
                mergedMap.put(entryRoute.getKey(), entryRoute.getValue());
            }
        }

        deviceCopy.routes = mergedMap;

        return deviceCopy;

    }

    /**
     * Returns null for a null device, for null or empty routes, or when there is no "inet" key.
     */
    public final Route getInetAddress(Device device) {
        if (device == null)
            return null;

        Map<String, Route> routes = device.routes;

        if (routes == null || routes.size() == 0)
            return null;

        Route inet = routes.get("inet");
        return inet;
    }

    /**
     * Removes entries from the passed device's route map in place, so callers pass a copy from
     * buildDevice. Example: enabled transports {inet} with routes {inet, cloud} leaves only inet.
     * A device with no routes is returned as is.
     */
    public final Device filterEnabledRoutes(Device deviceCopy) {
        // Get all enabled services for the device
        if (deviceCopy.routeCount() == 0) {
            Logger2.debug(DeviceServicesRecord.class.getSimpleName(), DeviceUtils.describe(this.device) + " is enabled but it does not have any routes.", null);
            return deviceCopy;
        }

        // Fetch all routes for each service
        Map<String, Route> routes = deviceCopy.routes;

        Set<String> enabledServices = getEnabledServices();

        for (Iterator<Map.Entry<String, Route>> iter = routes.entrySet().iterator(); iter.hasNext();) {

            Map.Entry<String, Route> entry = iter.next();
            String route = entry.getKey();

            if (!enabledServices.contains(route)) {
                iter.remove();
            }
        }

        return deviceCopy;
    }

    public final Set<String> getEnabledExplorers(){
        Set<String> enabledSet = new HashSet<String>(explorerEnabled.keySet().size());
        for (String exId : (Set<String>)explorerEnabled.keySet()){
            if ((Boolean)explorerEnabled.get(exId))
                enabledSet.add(exId);
        }
        return enabledSet;
    }

    /**
     * A TreeSet keeps the ids sorted, so logExplorers sees a stable order and the alias indices it
     * writes are repeatable.
     */
    public final SortedSet getInetExplorers(){
        Set<String> enabledSet = getEnabledExplorers();
        SortedSet<String> inetExplorers = new TreeSet<String>();
        for (String exId : enabledSet){
            if (getExplorerNames(exId).contains("inet"))
                inetExplorers.add(exId);
        }
        return inetExplorers;
    }

    /**
     * Union of the transport names of enabled explorers. Route keys are matched against these
     * names, and an id unknown to SdkContext adds nothing.
     */
    public final Set<String> getEnabledServices(){
        Set<String> enabledSet = new HashSet<String>();
        for (String exId : (Set<String>)explorerEnabled.keySet()){
            if ((Boolean)explorerEnabled.get(exId))
                enabledSet.addAll(getExplorerNames(exId));
        }
        return enabledSet;
    }

    public final synchronized String findPreferredExplorer(Set<String> enabledExplorers) {
        for (String explorerId : explorerPriority) {
            if (enabledExplorers.contains(explorerId))
                return explorerId;
        }
        return null;
    }

    /**
     * Never returns null, because a missing entry is created and stored. Plain reads can therefore
     * grow explorerDevices.
     */
    public final synchronized Device getExplorerDevice(String explorerId) {
        Device explorerDevice = (Device)explorerDevices.get(explorerId);
        if (explorerDevice == null) {
            explorerDevice = new Device();
            explorerDevices.put(explorerId, explorerDevice);
        }
        return explorerDevice;
    }

    /**
     * Returns nothing while no explorer is enabled. For the local device it skips null entries,
     * empty ids, hidden ids, and any description whose access bits include LOCAL or HIDDEN. For a
     * remote device every stored value is returned.
     */
    public final synchronized List<Description> getVisibleServices() {
        List<Description> services = new ArrayList<Description>();

        if (!this.hasEnabledExplorer())
            return services;

        if (DeviceUtils.isLocalDevice(this.device)) {

            for (Description description : (Collection<Description>) this.services.values()) {

                if (description == null) {
                    continue;
                }

                String serviceId = description.sid;

                if (!StringChecks.isNullOrEmpty(serviceId) && !DeviceUtils.isHiddenService(serviceId)) {
                    if ((description.accessLevel & arrays.ArrayUtils.toBitmask(new AccessLevel[] {AccessLevel.LOCAL_LEVEL, AccessLevel.HIDDEN_LEVEL})) == 0) {
                        services.add(description);
                    }
                }
            }
        } else {
            services.addAll(this.services.values());
        }

        return services;
    }

    public final synchronized List<Description> getAllServices() {
        List<Description> services = new ArrayList<Description>();
        services.addAll(this.services.values());
        return services;
    }

    /**
     * Returns zero or one transport name for the id. An explorer not registered in SdkContext
     * gives an empty list.
     */
    public final List<String> getExplorerNames(String explorerId){

        SdkContext context;
        synchronized (SdkContext.class) {
            context = SdkContext.getInstance();
        }

        DiscoveryExplorer explorer = context.explorers.get(explorerId);

        if (explorer == null)
            return Collections.emptyList();

        ArrayList<String> names = new ArrayList<String>();
        names.add(explorer.getTransportName());

        return names;
    }

    /**
     * The local device always counts as enabled, whatever its flags hold.
     */
    public final synchronized boolean hasEnabledExplorer() {
        if (DeviceUtils.isLocalDevice(this.device))
            return true;

        for (String explorerId : (Set<String>)explorerEnabled.keySet()){
            if ((Boolean)explorerEnabled.get(explorerId))
                return true;
        }

        return false;
    }

    /**
     * Returns true only when the explorer was enabled before. Its device's inet address then
     * becomes the reference, and every explorer whose inet address differs from it is also
     * disabled.
     */
    public final synchronized boolean disableExplorer(DiscoveryExplorer explorer) {
        String explorerId = explorer.getExplorerId();

        if (explorerEnabled.containsKey(explorerId) && (Boolean)explorerEnabled.get(explorerId)) {
            explorerEnabled.put(explorerId, false);
            if (explorerDevices.containsKey(explorerId)) {
                disableMismatchedExplorers((Device)explorerDevices.get(explorerId));
            }
            return true;
        } else
            return false;
    }

    /**
     * Explorers whose address matches keep their current flag and are never re-enabled here.
     * Example: A and B share an inet address and C differs; called with A's device, only C is
     * turned off.
     */
    public final synchronized void disableMismatchedExplorers(Device device) {

        if(this.device == null){
            return;
        }

        Route match = getInetAddress(device);

        for (Map.Entry<String, Device> entry: (Set<Map.Entry<String, Device>>) this.explorerDevices.entrySet()) {
            Route x = getInetAddress(entry.getValue());
            if (!isSameAddress(match, x))
                this.explorerEnabled.put(entry.getKey(), false);
        }
    }

    /**
     * Returns true only when an absent or false flag becomes true. The inet explorer set is taken
     * before and after, and a change in its size triggers the explorers metric. Errors while
     * logging are caught so that enabling still succeeds.
     */
    public final boolean enableExplorer(String explorerId) {
        synchronized (this) {

            Boolean enabled = explorerEnabled.containsKey(explorerId) ? (Boolean)explorerEnabled.get(explorerId) : false;
            if (!enabled) {
                SortedSet<String> preEnableExplorers = getInetExplorers();
                explorerEnabled.put(explorerId, true);

                try{
                    if(getExplorerNames(explorerId).contains("inet")){
                        logInetDiscovery(explorerId);
                    }
                    SortedSet<String> postEnableExplorers = getInetExplorers();
                    if(preEnableExplorers.size() != postEnableExplorers.size()){
                        logExplorers(postEnableExplorers);
                    }
                }catch(Exception e){
                    Logger2.debug(DeviceServicesRecord.class.getSimpleName(),"Caught error when generating ",e);
                }

                return true;
            } else
                return false;
        }
    }

    // returns true if (1) Explorer is enabled for first time (2) Data was changed
    public final boolean updateExplorer(DiscoveryExplorer explorer, Device explorerDevice) {
        // Enabling runs before the merge so that its result can gate the priority move below.
        synchronized (this) {
            boolean enabled = enableExplorer(explorer.getExplorerId());
            ChangeResult deviceInfo = mergeDeviceInfo(explorer, this.device, explorerDevice, this);
            // The move happens only when this call newly enabled the explorer, the transport is
            // inet and the id is not "tclocal". remove returns false for ids missing from the
            // list, so those are never inserted.
            if (enabled && deviceInfo.inet && !"tclocal".equals(explorer.getExplorerId())) {
                // Move this explorer to the front of the priority list
                String explorerId = explorer.getExplorerId();
                synchronized (this) {
                    if (explorerPriority.remove(explorerId))
                        explorerPriority.addFirst(explorerId);
                }
            }
            return enabled || deviceInfo.changed;
        }
    }

    //addService returns true if service was changed in some way
    public final synchronized boolean addService(Description sd){
        // A new sid is stored, and an existing one is replaced only when matches reports a
        // difference. The return value says whether the map changed.
        String serviceId = sd.sid;
        if (services.containsKey(serviceId)) {
            Description existingSd  = (Description)services.get(serviceId);
            if(!existingSd.matches(sd)){
                services.put(serviceId, sd);
                return true;
            }else{
                return false;
            }
        } else {
            services.put(serviceId, sd);
            return true;
        }
    }

    public final void logInetDiscovery(String explorerId) {
        // Counter named from a fixed prefix plus the explorer id, counted once for each inet
        // enable.
        Logger2.metric(null,String.format("%s%s","INET_DISCOVERY_",explorerId), Logger2.Metrics.Type.COUNTER, 1.0);
    }

    /**
     * The metric name is the prefix, then each id followed by "_", then one alias index per
     * explorer joined by ".". Each index is the lowest earlier index with an equal inet address,
     * or the explorer's own index if none matches. Example: [a, b, c] where a and c share an
     * address gives "INET_EXPLORERS_a_b_c_0.1.0". An empty set gives "INET_EXPLORERS_NONENONE".
     */
    public final void logExplorers(SortedSet<String> inetExplorers) {
        StringBuilder activeExs = new StringBuilder();
        if(inetExplorers.size() == 0){
            activeExs.append("NONE");
        }else{
            for(String inetExplorer:inetExplorers){
                activeExs.append(inetExplorer).append("_");
            }
        }
        StringBuilder aliases = new StringBuilder();
        if (inetExplorers.size() == 0){
            aliases.append("NONE");
        }else{
            Route[] addresses = new Route[inetExplorers.size()];
            int i = 0;
            for(String inetExplorer : inetExplorers){
                // getExplorerDevice can create an empty device here, and its null address compares
                // as equal to other missing addresses.
                addresses[i] = getInetAddress(getExplorerDevice(inetExplorer));
                i += 1;
            }
            int[] match = new int[inetExplorers.size()];
            for(i = 0;i<match.length;i++){
                match[i] = i;
                for(int j = 0;j<i;j++){
                    if (isSameAddress(addresses[i],addresses[j])) {
                        match[i] = j;
                        break;
                    }
                }
                if (i != 0)
                    aliases.append(".");
                aliases.append(match[i]);
            }
        }


        Logger2.metric(null,String.format("%s%s%s","INET_EXPLORERS_",activeExs, aliases), Logger2.Metrics.Type.COUNTER, 1.0);
    }
}
