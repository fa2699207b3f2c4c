package discovery;

import app.descriptions.CallbackMessages;
import app.descriptions.Description;
import app.descriptions.Device;
import app.descriptions.DeviceCallback;
import app.descriptions.DeviceServices;
import descriptions.DiscoveryEndpoint;
import app.descriptions.RpcDelegate;
import app.descriptions.ServiceEndpointData;
import filters.DiscoveryFilter;
import maps.MultiValueMap;
import service.BaseService;
import textutil.StringChecks;
import platform.JobScheduler;
import platform.DeviceUtils;
import platform.Logger2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.RejectedExecutionException;
import rpc.DeserializeException;
import rpc.Processor;

/**
 * The component to manage user's subscription for discover service
 * It connects to the components to send discover request and receive information
 * When new discovery result changes, it will then notify the corresponding subscription
 */
final public class EndpointDiscoveryService extends BaseService implements DiscoveryEndpoint {

    public static Description description =
            new Description("amzn.endpoint", 3, (short) 1);

    /** Amount of time to wait before assuming a search is finished */
    public static int searchIntervalMs = 60000;

    /** Registrar that runs the searches */
    public final RegistrarConnection registrar;

    /** Cache that manages callback data */
    public final CallbackConnectionCache callbackCache;

    /** Registry of filters and their callbacks */
    public MultiValueMap<DiscoveryFilter, DeviceCallback> filterRegistry;

    public static CallbackMessages.ResultHandler.ResultHandlerFactory resultHandlerFactory =
            new CallbackMessages.ResultHandler.ResultHandlerFactory();

    /** Information about the local device */
    public Device localDevice;

    /**
     * Timed searches that wait for their explorers to complete.
     *
     * <p>The entry is added when discovery filter has timed search.
     * The entry is removed when all of its explorers completed or its callback unsubscribes.
     *
     * <p>This variable is protected by locks on refreshingExplorerIds.
     */
    public ArrayList<SearchRequest> timedSearches = new ArrayList<SearchRequest>();

    /**
     * The IDs of the explorers that are currently in a discovery refresh state.
     *
     * <p>This variable is protected by locks on itself.
     */
    public ArrayList<String> refreshingExplorerIds = new ArrayList<String>();

    /**
     * Timer that completes the timed searches. It is restarted for every timed search.
     */
    public Timer searchTimer = null;

    /** Init */
    public EndpointDiscoveryService(RegistrarConnection registrar, CallbackConnectionCache callbackCache) {
        this.registrar = registrar;
        this.callbackCache = callbackCache;
        // filterRegistry is also the monitor for the filter/listener state and its cache. Methods
        // that read or change either synchronize on it.
        this.filterRegistry = new MultiValueMap<>(1);
    }

    @Override
    public Class<?>[] getCallbackClasses() {
        return new Class<?>[]{CallbackMessages.class};
    }

    @Override
    public Object getHandler() {
        return this;
    }

    @Override
    public Processor getProcessor() {
        return new RpcDelegate(this);
    }

    @Override
    public Description getDescription() {
        return description;
    }


    /**
     * Add discovery listener. It is notified when the discovery search state is changed
     * @param listener listener for callback
     */
    public void addDiscoveryListener(final DeviceCallback listener)
    {
        try {
            // A rejected listener is only logged here. subscribe still records the filter/listener
            // pair and goes on to search and notify.
            callbackCache.addCallback(listener, resultHandlerFactory, CallbackMessages.class);
        } catch (IllegalArgumentException e) {
            Logger2.warning("EndpointDiscoveryService", "Illegal add listener argument: " + DeviceUtils.callbackToString(listener) + " Reason:" + e.getMessage(), null);
        }
    }

    /** Subscribes the listener to the services matching the filter. */
    public void subscribe(Map<String,String> filter, final  DeviceCallback listener)
    {
        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null.");
        }
        if (listener == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        // Lock order is synchronization of DiscoveryManager2 then EndpointDiscoveryService
        // This maintains the discoveryCollection lock
        synchronized(registrar.discoveryController.discoveryManager.lock) {
            synchronized (filterRegistry) {
                DiscoveryFilter internalFilter = new DiscoveryFilter(filter);
                List<DeviceCallback> listeners = filterRegistry.get(internalFilter);
                // A listener subscribing again with an equal filter is not added twice. The
                // searches and the notification below still run on every call.
                if (!listeners.contains(listener)) {
                    //add listener for later notification
                    addDiscoveryListener(listener);
                    filterRegistry.put(internalFilter, listener);                   // add the filter only if there was no filter present for this listener
                }
                //initiate search according to the filter
                turnOnAnyAccountSearch(internalFilter);
                // The timed search is started on every subscribe, repeats included. Each start
                // restarts the completion timer.
                turnOnTimedSearch(internalFilter,listener);

                List<ServiceEndpointData> services = getServicesForFilter(internalFilter);
                // This sends the current matches to every listener of the filter, not only the new
                // one. It also replaces the cached list for the filter.
                notifyListeners(internalFilter, services);
            }
        }
    }

    /**
     * Get services for the following filter
     * @param internalFilter The filter to match the search
     * @return The list of services satisfying the filter condition
     */
    public List<ServiceEndpointData> getServicesForFilter(DiscoveryFilter internalFilter) {
        String serviceId = internalFilter.getServiceId();
        List<DeviceServices> deviceServices = null;
        if (StringChecks.isNullOrEmpty(serviceId)) {
            // An empty service id matches nothing. The collection is not read and no connectivity
            // check runs.
            return Collections.emptyList();
        }
        DiscoveryManager2 discoveryManager2 = registrar.discoveryController.discoveryManager;

        // Only the read of the collection is guarded here. Filtering and the connectivity check
        // run outside this block, unless the caller already holds the lock.
        synchronized (discoveryManager2.lock) {
            deviceServices = discoveryManager2.cache.findByService(serviceId);
        }

        /**
         * Collect the matching services and the devices to verify.
         */
        List<ServiceEndpointData> services = new ArrayList<ServiceEndpointData>();
        List<Device> devicesToVerify = new ArrayList<Device>();
        for (DeviceServices deviceService : deviceServices) {
            Device device = deviceService.device;
            // Only the first description of each entry is reported, so each entry must carry at
            // least one.
            Description service = deviceService.services.get(0);

            // No changed routes and isUpdated false, so pendingChannels stays null in this
            // selection.
            ChannelSelection channels = evaluateFilter(internalFilter, device, Collections.<String>emptyList(), false);
            if (ChannelSelection.isAccepted(channels)) {
                Logger2.debug("EndpointDiscoveryService", String.format("getServicesForFilter: adding: Device: %s, Description: %s, channel: %s",
                        DeviceUtils.deviceToString(device), service, channels.channels), null);
                services.add(new ServiceEndpointData(device, service, channels.channels));
                // A device reached through several entries is verified only once.
                if (!devicesToVerify.contains(device)) {
                    devicesToVerify.add(device);
                }
            } else {
                Logger2.debug("EndpointDiscoveryService", "getServicesForFilter: did not pass filter, uuid=" + device.uuid, null);
            }
        }
        // A connectivity failure is logged and does not stop the matches from being returned.
        try {
            registrar.discoveryController.verifyConnectivity(devicesToVerify);
        } catch (Exception e) {
            Logger2.error("RegistrarService", "Exception in Connectivity Verifier", e);
        }

        return services;
    }

    /**
     * Invokes the callback for the cached listeners
     * @param listener listener for callback
     * @param filter filter to match
     * @param methodId method id to invoke
     * @param notifyData data to be passed with the methodId
     */
    public void invokeCallback(final DeviceCallback listener, DiscoveryFilter filter ,
                                int methodId, List notifyData) {
        // Get a copy of the listener to fill out properly
        DeviceCallback copiedListenerInfo = new DeviceCallback(listener);
        // The copy gets the registrar's current record of the device when there is one. Otherwise
        // the copy keeps the listener's own device. The caller's listener is never changed.
        Device device = DeviceUtils.findRegisteredDevice(copiedListenerInfo.device.uuid);
        if (device == null) {
            Logger2.debug("WhisperLinkUtil", "Cannot refresh device " +
                    DeviceUtils.deviceToString(copiedListenerInfo.device) +
                    " as it is not present in Registrar.", null);
        } else {
            copiedListenerInfo.device = device;
        }

        // The notifier gets both the refreshed copy and the original listener. Unsubscribing on
        // failure uses the original, which is the one stored in filterRegistry.
        ServicesUpdateNotifier notifier = new ServicesUpdateNotifier(
                this, methodId, copiedListenerInfo, filter, notifyData, listener);

        // Get cached callback information
        CallbackConnectionCache.CallbackData callbackData = callbackCache.getCallbackData(copiedListenerInfo);
        // 1: submitted, 2: rejected by the executor, 3: no callback data
        int notificationCode;
        if (callbackData != null) {
            try {
                callbackData.executor.execute(callbackCache.new CallbackTask(copiedListenerInfo, notifier, callbackData));
                notificationCode = 1;
            } catch (RejectedExecutionException e) {
                Logger2.info("CallbackConnectionCache", "couldn't invoke callback on executor. reason: " +
                        e.getMessage(), null);
                notificationCode = 2;
            }
        } else {
            Logger2.info("CallbackConnectionCache", "No callback data found when trying to invoke callback: " +
                    DeviceUtils.callbackToString(copiedListenerInfo), null);
            notificationCode = 3;
        }
        // With no cached callback data the listener is dropped from this filter. A rejected task
        // is only logged, and the subscription stays. unsubscribe takes the filterRegistry monitor
        // again; callers already holding it re-enter, because Java monitors are reentrant.
        if (notificationCode == 3) {
            unsubscribe(filter, listener);
        } else if (notificationCode == 2) {
            Logger2.warning("EndpointDiscoveryService", "RejectedExecutionException when invokeCachedCallbackForDevice for " +
                    DeviceUtils.callbackToString(listener), null);
        }
    }

    /** Channel evaluation result class
     */
    public static final class ChannelSelection {
        /**
         * Eligible flag: do we want to process this route as a result
         */
        public boolean accepted = false;
        /**
         * channels to show based on the filter
         */
        public List<String> channels;
        /**
         * channels of the filter that the device has
         */
        public List<String> activeChannels;
        /**
         * active channels that did not change
         */
        public List<String> pendingChannels;

        /**
         * Short-circuit order matters. A rejected selection from new ChannelSelection() has null
         * lists, and activeChannels is read only once accepted is true.
         */
        public static boolean isAccepted(ChannelSelection channelSelection) {
            return channelSelection.accepted &&
                   !channelSelection.activeChannels.isEmpty();
        }
    }

    /**
     * Evaluates the filter against the routes of the device
     */
    public ChannelSelection evaluateFilter(DiscoveryFilter filter, Device device, List<String> channelsChanged, boolean isUpdated) {
        // A cloud-including filter keeps a device only when it has a "cloud" route or
        // compareAccounts returns 1337 against the local device.
        if (filter.includeCloud) {
            if (filter.includeCloud &&
                   !device.routes.containsKey("cloud") &&
                    1337 != DeviceUtils.compareAccounts(device, localDevice)) {
                return new ChannelSelection();
            }
        } else if (filter.isSameAccount()) {
            // A same-account filter keeps a device only when compareAccounts returns 1337 against
            // the local device.
            if (1337 != DeviceUtils.compareAccounts(device, localDevice)) {
                return new ChannelSelection();
            }
        }

        // This parsed list is reordered below and handed out as selection.channels.
        List<String> channels = filter.parseList((String) filter.params.get("Channels"));
        List<String> cleanChannels = null;

        // if no specific channel in filter, then all routes in device
        if (channels.isEmpty()) {
            // With no channel requested, every route of the device counts as active. channels
            // stays empty in that case.
            cleanChannels = new ArrayList<String>(device.routes.keySet());
        } else {
            cleanChannels = new ArrayList<String>(channels);
            // Removal runs backwards so the indexes still to be visited do not shift.
            for (int i = cleanChannels.size()-1; i >= 0; i--) {
                if (!device.routes.containsKey(cleanChannels.get(i))) {
                    cleanChannels.remove(i);
                }
            }
            // channel ranking (put chosen route to the first)
            if (channels.size() > 1 && !cleanChannels.isEmpty()) {
                // The first requested channel the device has moves to the front. For example,
                // requested [a, b, c] with device routes b and c gives active [b, c], and channels
                // becomes [b, a, c].
                channels.remove(cleanChannels.get(0));
                channels.add(0, cleanChannels.get(0));
            }
        }

        ChannelSelection selection = new ChannelSelection();
        selection.accepted = true;
        // channels keeps every requested channel, including ones the device lacks. Only
        // activeChannels is limited to the device's routes.
        selection.channels = channels;
        selection.activeChannels = cleanChannels;

        // delayed the release of the device after we finish the update of the device
        if (isUpdated) {
            // Pending channels are the active ones that did not change, and they are set only when
            // isUpdated. For example, active [inet, cloud] with changed [cloud] gives pending
            // [inet].
            selection.pendingChannels = new ArrayList<String>(cleanChannels);
            for (int i = selection.pendingChannels.size()-1; i >= 0; i--) {
                if (channelsChanged.contains(selection.pendingChannels.get(i))) {
                    selection.pendingChannels.remove(i);
                }
            }
        }

        return selection;
    }

    /**
     * To be called when services are updated (eg during discovery)
     * @param mergeResults Merge Results for notify listeners
     */
    public void updateServices(List<DiscoveryManager2.MergeResult> mergeResults)
    {
        synchronized (filterRegistry) {
            // Iterate over filters and update lists of services
            for (DiscoveryFilter filter : filterRegistry.entries.keySet()) {
                /**
                 * Work on a copy of the cached services
                 */
                ArrayList<ServiceEndpointData> services = new ArrayList<ServiceEndpointData>();
                // The cached list is copied, so the cache keeps the old list until notifyListeners
                // replaces it.
                services.addAll(filterRegistry.cache.get(filter));

                /**
                 * delayed update list: existing device that pass filter with both routes and service change
                 */
                ArrayList<ServiceEndpointData> pendingServices = new ArrayList<ServiceEndpointData>();

                boolean changed = false;

                for (DiscoveryManager2.MergeResult mergeResult : mergeResults) {
                    Description service = null;

                    Map<String, Description> servicesRemoved = mergeResult.servicesLost;
                    if (servicesRemoved == null) {
                        // A null lost-services map is treated as empty.
                        servicesRemoved = Collections.emptyMap();
                    }

                    // A lost service removes the device's endpoint. The filter counts as changed
                    // only if an endpoint was actually removed.
                    if (servicesRemoved.containsKey(filter.getServiceId())) {
                        changed |= (removeEndpointById(services, mergeResult.mergedDevice.device.uuid) != null);
                    } else {
                        /**
                         * new device, device change where service is already present
                         */
                        service = mergeResult.getServicesFound().get(filter.getServiceId());
                        if (service == null) {
                            /**
                             * device change (with routes) or route change
                             */
                            if (mergeResult.deviceChanged ||
                                !mergeResult.getRoutesChanged().isEmpty() ||
                                mergeResult.getServicesChanged().containsKey(filter.getServiceId())) {

                                /**
                                 * device change where (service is already present or service has changed) or route change
                                 */
                                if (mergeResult.mergedDevice.services == null) {
                                    // A device without services does not carry the filter's service.
                                    continue;
                                }
                                for (Description serviceCandidate : mergeResult.mergedDevice.services) {
                                    if (serviceCandidate.sid.equals(filter.getServiceId())) {
                                        service = serviceCandidate;
                                        break;
                                    }
                                }
                                if (service == null) {
                                    // The merged device does not carry the filter's service, so
                                    // nothing is added for this merge result.
                                    continue;
                                }

                                /**
                                 * device change (with routes) or route change
                                 */
                                ServiceEndpointData oldService = removeEndpointById(services, mergeResult.mergedDevice.device.uuid);
                                // The previous endpoint is taken out first, so a device that now
                                // fails the filter stays removed and still counts as a change.
                                changed |= (oldService != null);

                                // isUpdated is true only for a device that was already listed.
                                // That is why pendingChannels is non-null whenever it is read
                                // below.
                                ChannelSelection channelSelection = evaluateFilter(filter,
                                                                            mergeResult.mergedDevice.device,
                                                                            mergeResult.getRoutesChanged(),
                                                                            oldService != null);
                                if (!ChannelSelection.isAccepted(channelSelection)) {
                                    continue;
                                }

                                // add the merged device to the services list
                                ServiceEndpointData serviceEndpointData = new ServiceEndpointData(mergeResult.mergedDevice.device,
                                                                                                  service,
                                                                                                  channelSelection.channels);

                                // A listed device is held back when none of its active channels
                                // stayed unchanged, or when its service itself changed. Otherwise
                                // it is added at once.
                                if (oldService != null && (channelSelection.pendingChannels.isEmpty() ||
                                        mergeResult.getServicesChanged().containsKey(filter.getServiceId()))) {
                                    /**
                                     * in transition state:
                                     * candidates for delay update
                                     *   existing device that pass filter with both routes change and service change
                                     */
                                    pendingServices.add(serviceEndpointData);
                                } else {
                                    /**
                                     * new device with services | device change with service not present | existing device pass filters with routes changed | existing device pass filter which is new
                                     * immediately add/update to update list
                                     */
                                    services.add(serviceEndpointData);
                                }
                            } else {
                                /**
                                 * no device, route or service change for this filter
                                 */
                                continue;
                            }
                        } else {
                            /**
                             * existing device with service that pass filter
                             */
                            ChannelSelection channelSelection = evaluateFilter(filter,
                                                                               mergeResult.mergedDevice.device,
                                                                               mergeResult.getRoutesChanged(),
                                                                               false);
                            if (!ChannelSelection.isAccepted(channelSelection)) {
                                continue;
                            }

                            services.add(new ServiceEndpointData(mergeResult.mergedDevice.device, service, channelSelection.channels));
                        }
                        // Every merge result that gets this far marks the filter changed, even
                        // when the list ends up the same.
                        changed = true;
                    }
                }

                if (changed) {
                    /**
                     * If we have pending delayed updates, first notify the listeners with interim update
                     */
                    if (!pendingServices.isEmpty()) {
                        // The interim list leaves out the held-back devices. Listeners first see
                        // them absent and then, in the final notification, present again.
                        ArrayList<ServiceEndpointData> pendingUpdatedServices = new ArrayList<ServiceEndpointData>();
                        pendingUpdatedServices.addAll(services);
                        // This also stores the interim list in the cache. The final
                        // notifyListeners call below overwrites it.
                        notifyListeners(filter, pendingUpdatedServices);
                        services.addAll(pendingServices);
                    }

                    /**
                     * Final Notify observers that the filter has changed
                     * 1. device change, where the entry is not changed/no change in route, no change in devices
                     * 2. device change pass filter | existing device pass filter with routes changed | existing device pass filter which is new
                     * 3. interim update: route update to release devices : the device is already in the update list
                     */
                    notifyListeners(filter, services);
                }
            }
        }
    }

    /**
     * Removes the endpoint from endpointDataList by the uuid for endpoint
     * @param endpointDataList - the endpoint data list where to contain the endpoint
     * @param uuid - unique id for the endpoint to remove
     * @return - the endpoint removed, null if the endpoint not found
     */
    public static ServiceEndpointData removeEndpointById(List<ServiceEndpointData> endpointDataList, String uuid) {
        ServiceEndpointData matchEndpointData = null;
        for (int i = 0; i < endpointDataList.size(); i++) {
            // uuid must be non-null. Only the first endpoint with that uuid is removed.
            if (uuid.equals(endpointDataList.get(i).device.uuid)) {
                matchEndpointData = endpointDataList.remove(i);
                break;
            }
        }
        return matchEndpointData;
    }

    /**
     * To be called when a search is completed.
     * @param explorerId ID of the search explorer that finished or null to reset the list of explorers
     */
    public void onSearchComplete(String explorerId) {
        // Requests to complete are collected under the lock, and their callbacks are invoked after
        // it is released.
        ArrayList<SearchRequest> refreshFilters = new ArrayList<SearchRequest>();

        synchronized (refreshingExplorerIds) {
            // An id that is not refreshing, such as an unknown id or one already reported, changes
            // nothing. A null id resets every timed search.
            if (explorerId != null && !refreshingExplorerIds.remove(explorerId)) {
                return;
            }
            Logger2.debug("EndpointDiscoveryService", String.format("searchComplete with %s, refreshingExplorerIds is now: %s", explorerId, refreshingExplorerIds), null);

            Iterator<SearchRequest> itr = timedSearches.iterator();
            SearchRequest req;
            while (itr.hasNext()) {
                req = itr.next();
                if (explorerId == null) {
                    // A null id clears the outstanding explorers of every request, so every
                    // request completes.
                    req.activeExplorerIds.clear();
                } else {
                    req.activeExplorerIds.remove(explorerId);
                }
                Logger2.debug("EndpointDiscoveryService", String.format("updated activeExplorerIds to %s for filter %s", req.activeExplorerIds, req.filter), null);
                // A request created with no explorers completes on the next call.
                if (req.activeExplorerIds.isEmpty()) {
                    // notify subscribers to refresh
                    refreshFilters.add(req);
                    itr.remove();
                }
            }
        }

        // inform search subscribers that the refresh is complete
        for (SearchRequest refreshFilter : refreshFilters) {
            // 2: refresh complete
            invokeCallback(refreshFilter.callback, refreshFilter.filter, 2, null);
        }
    }

    /** Notify listeners for the updated services
     *  @param filter Filter for which the listeners need to be invoked
     *  @param list List of services to notify the subscriptions
     */
    public void notifyListeners(DiscoveryFilter filter, List<ServiceEndpointData> list) {
        // The cache is updated even when the filter has no listeners left.
        filterRegistry.cache.put(filter, list);
        // Iterate through all listeners and do the notification
        List<DeviceCallback> existingListeners = filterRegistry.get(filter);
        if (existingListeners.isEmpty()) {
            Logger2.warning("EndpointDiscoveryService", String.format("There is no callback for filter:%s", filter), null);
        } else {
            Logger2.debug("EndpointDiscoveryService", String.format("Listener count for %s is %d", filter, existingListeners.size()), null);
            for (DeviceCallback existingListener : existingListeners) {
                // 1: services updated
                invokeCallback(existingListener, filter, 1, list);
            }
        }
    }

    /**
     * Restarts the timed search for the given filter and notifies the listeners of the current services.
     * @param filter a service search filter
     * @param listener listener that subscribed with the filter
     */
    public boolean refreshFilter(Map<String, String> filter, final DeviceCallback listener) {
        Logger2.info("EndpointDiscoveryService", String.format("refresh: %s", filter), null);

        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null.");
        }
        if (listener == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        DiscoveryFilter internalFilter = new DiscoveryFilter(filter);

        // A filter without a timed search returns false without reading or changing the registry.
        if (!internalFilter.isTimedSearch()) {
            Logger2.debug("EndpointDiscoveryService", "Skip refresh. Not a timed search", null);
            return false;
        }

        // Lock order is synchronization of DiscoveryManager2 then EndpointDiscoveryService
        // This maintains the discoveryCollection lock
        synchronized(registrar.discoveryController.discoveryManager.lock) {
            synchronized (filterRegistry) {
                // Filter must already be registered for this listener
                List<DeviceCallback> listeners = filterRegistry.get(internalFilter);
                // Refresh applies only to a listener that already subscribed with an equal filter.
                if (!listeners.contains(listener)) {
                    Logger2.debug("EndpointDiscoveryService", "Skip refresh. Do not know the filter/callback", null);
                    return false;
                }

                // If the filter is already in the cache, remove it from the cache
                // This simulates a new filter being added
                filterRegistry.cache.remove(internalFilter);

                // Initate search according to the filter
                turnOnTimedSearch(internalFilter, listener);

                // Notify
                List<ServiceEndpointData> services = getServicesForFilter(internalFilter);
                notifyListeners(internalFilter, services);
                // true means the search was queued and the notification sent. The search itself
                // runs in the background.
                return true;
            }
        }
    }

    /**
     * Removes discovery listener. Callback is notified when the discovery search state is changed
     * @param listener listener for callback
     */
    public void removeDiscoveryListener(final DeviceCallback listener)
    {
        try {
            callbackCache.removeCallback(listener);
        } catch(IllegalArgumentException e) {
            Logger2.warning("EndpointDiscoveryService", "Illegal remove listener argument: " +
                    DeviceUtils.callbackToString(listener) +
                    " Reason:" +
                    e.getMessage(), null);
        }
    }


    /** Removes the listener from the filter and drops its timed searches for the filter. */
    public void unsubscribe(DiscoveryFilter filter,final  DeviceCallback listener)
    {
        if (listener == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        synchronized (filterRegistry) {
            // filter is not checked for null here.
            filterRegistry.remove(filter, listener);
            boolean found = false;
            // Check whether the client has any more subscriptions
            for (List<DeviceCallback> fwChannelListeners : filterRegistry.entries.values()) {
                if (fwChannelListeners.contains(listener)) {
                    found = true;
                    break;
                }
            }

            // If the callback does not have any more registration, remove from the cache
            if (!found) {
                // The callback leaves the cache only when it belongs to no other filter.
                removeDiscoveryListener(listener);
            }
        }

        // Timed searches are dropped under the search lock, after the filterRegistry monitor is
        // released.
        synchronized (refreshingExplorerIds) {
            Iterator<SearchRequest> itr = timedSearches.iterator();
            SearchRequest req;
            while (itr.hasNext()) {
                req = itr.next();
                // Drop the timed search of this listener
                if (req.filter.equals(filter) && listener.deepEquals(req.callback)) {
                    itr.remove();
                }
            }
        }
    }


    /**
     * Enables searching on all accounts when a registered filter is not limited to the same account.
     * @param internalFilter Filter to be matched for the current search
     */
    public void turnOnAnyAccountSearch(DiscoveryFilter internalFilter) {
        boolean anyAccountSearch = false;

        // skip any account trying when only passive search requested/needed
        List<String> requestedChannels = internalFilter.parseList((String) internalFilter.params.get("Channels"));
        Logger2.debug("FilterMatcher", String.format("isActiveSearchOnly gets channels: %s", requestedChannels), null);

        if (requestedChannels != null && !requestedChannels.isEmpty()) {
            // removeAll returns false when none of the requested channels is active. A purely
            // passive request therefore skips the account-wide search.
            if (!requestedChannels.removeAll(DiscoveryFilter.ACTIVE_CHANNELS)) {
                Logger2.debug("EndpointDiscoveryService", String.format("skip passive all account search: %s", internalFilter), null);
                return;
            }
        }

        // This nests inside the monitor already held by subscribe, which is allowed because
        // monitors are reentrant.
        synchronized(filterRegistry) {
            for (DiscoveryFilter filter : filterRegistry.entries.keySet()) {
                // This filter counts too, since subscribe registers it before this call.
                if (!filter.isSameAccount()) {
                    // a registered filter is not limited to the same account
                    anyAccountSearch = true;
                    break;
                }
            }
        }
        Logger2.debug("EndpointDiscoveryService", String.format("turnOnAnyAccountSearch, any account: %b", anyAccountSearch), null);

        if (anyAccountSearch) {
            final boolean any = anyAccountSearch;
            JobScheduler.submit("EndpointDiscoveryService_acctOn", new Runnable() {
                @Override
                public void run() {
                    try {
                        // any is true whenever this runs, so the third argument is false.
                        registrar.searchServices(null, null , !any);
                    } catch (DeserializeException e) {
                        Logger2.error("EndpointDiscoveryService", "Exception in making specific searches", e);
                    }
                }
            });
        }
    }

    public static final class SearchRequest {
        public ArrayList<String> activeExplorerIds = new ArrayList<String>();
        public DiscoveryFilter filter;
        public DeviceCallback callback;

        public SearchRequest(DiscoveryFilter filter, DeviceCallback callback, List<String> activeExplorerIds) {
            this.filter = filter;
            this.callback = callback;
            // The ids are copied, so later changes to the caller's list do not affect this
            // request.
            this.activeExplorerIds.addAll(activeExplorerIds);
        }
    }

    /**
     * Completes the timed searches when the search interval is over.
     */
    public final class SearchCompletionTask extends TimerTask {
        @Override
        public void run() {
            boolean completeAll = false;
            synchronized (refreshingExplorerIds) {
                try {
                    Logger2.debug("EndpointDiscoveryService", String.format("Complete search for: %s", refreshingExplorerIds), null);
                    // With no explorer still refreshing, every pending timed search completes now.
                    if (refreshingExplorerIds.isEmpty()) {
                        completeAll = true;
                    } else {
                        // cancelSearch gets a snapshot, not the guarded list itself.
                        ArrayList<String> explorerIds = new ArrayList<String>(refreshingExplorerIds);
                        try {
                            registrar.discoveryController.cancelSearch(explorerIds);
                        } catch (IllegalStateException e) {
                            // This is wrapped so the shared handler below resets all searches.
                            throw new DeserializeException("Fail to cancel search on explorers", e);
                        }
                    }
                } catch (DeserializeException e) {
                    Logger2.error("EndpointDiscoveryService", "Exception in canceling searches", e);
                    // reset
                    refreshingExplorerIds.clear();
                    completeAll = true;
                }
            }
            // Completion runs after the search lock is released, since its callbacks may take
            // the filterRegistry monitor.
            if (completeAll) {
                onSearchComplete(null);
            }
        }
    }

    /**
     * Restart the search timer, starting the timer if it is not running
     */
    public static void restartSearchTimer(EndpointDiscoveryService service) {
        if (service.searchTimer != null) {
            // Only the latest schedule fires. Each restart creates a new Timer with its own
            // thread.
            service.searchTimer.cancel();
        }

        service.searchTimer = new Timer("ServiceDiscoveryTimer");
        // Completion fires searchIntervalMs after the most recent timed search, which is 60000 ms
        // (one minute) by default.
        service.searchTimer.schedule(service.new SearchCompletionTask(), service.searchIntervalMs);

        Logger2.debug("EndpointDiscoveryService", String.format("scheduled search complete, %d", service.searchIntervalMs), null);
    }

    /**
     * Enables searches for any device on any account with a transport in transports.
     */
    public void turnOnTimedSearch(final DiscoveryFilter filter, final DeviceCallback listener) {
        boolean isTimedSearch = filter.isTimedSearch();
        final List<String> transports = filter.getTransports();

        Logger2.debug("EndpointDiscoveryService", String.format("turn on timed search, filter: %s, isTimedSearch %b, activeTransports %s", filter, isTimedSearch, transports), null);

        if (isTimedSearch || !transports.isEmpty()) {
            // The empty list cannot be added to, but it is chosen only when there are no
            // transports, so the loop adds nothing to it.
            final List explorer_ids = (transports == null || transports.isEmpty()) ?
                    Collections.emptyList() :
                    new ArrayList<String>(transports.size());

            for (String transport : transports) {
                explorer_ids.add(com.bumptech.glide.manager.f_2.j(transport));
            }

            final List<String> explorerIds = new ArrayList<String>(explorer_ids);

            synchronized (refreshingExplorerIds) {
                // unique explorer_ids
                for (String explorer_id : explorerIds) {
                    // Each explorer id appears at most once in the refreshing list.
                    if (!refreshingExplorerIds.contains(explorer_id)) {
                        refreshingExplorerIds.add(explorer_id);
                    }
                }
            }

            JobScheduler.submit("EndpointDiscoveryService_tmdOn", new Runnable() {
                @Override
                public void run() {
                    try {
                        // With no explorers no search is started, but the request is still
                        // recorded and completes on the next timer run.
                        if (!explorerIds.isEmpty()) {
                            Logger2.debug("EndpointDiscoveryService", String.format("turn on timed active transport searches, same account: %b, explorers: %s", filter.isSameAccount(), explorerIds), null);
                            registrar.searchServices(null, explorerIds, filter.isSameAccount());
                        }

                        synchronized (refreshingExplorerIds) {
                            // The request is recorded only after the search call succeeds, and
                            // then the timer restarts.
                            timedSearches.add(new SearchRequest(filter, listener, explorerIds));
                        }

                        // (Re)start refresh timer for this client
                        restartSearchTimer(EndpointDiscoveryService.this);
                    } catch (DeserializeException e) {
                        // On failure no request is recorded and the timer is not restarted. The
                        // ids added above stay in refreshingExplorerIds.
                        Logger2.error("EndpointDiscoveryService", "Exception in making specific searches", e);
                    }
                }
            });
        }
    }
}
