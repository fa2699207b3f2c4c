/*
 * Keeps a discovery handler in step with remote devices and their services. Lost devices are found
 * by checking each registered device for the explorer's route. Services come from a live exchange
 * with the device (up to three attempts), from the DiscoveryStore cache, or from a hash looked up
 * in the local hashservices table. Where a new service list replaces an old one, services only in
 * the old list are reported lost first, then every service in the new list is reported found. The
 * handler is cast to RegistrarDiscoveryHandler wherever it is called, so callers must pass that
 * type.
 */
package app.discovery;

import textutil.StringChecks;

import android.database.Cursor;

import platform.DeviceUtils;
import b7.ExchangeSession;
import platform.Logger2;
import b7.ServiceFilterRequest;
import hashservices.ServiceHashSerializer;

import platform.ServiceContainer;

import hashservices.HashServiceDatabase;

import core.SdkContext;

import org.apache.thrift.TException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.descriptions.Description;
import app.descriptions.Device;
import app.descriptions.DeviceRegistrar;
import app.descriptions.DeviceServices;
import app.descriptions.DiscoveryClient;
import app.descriptions.Route;
import app.descriptions.RouteTable;

import discovery.DiscoveryExplorer;
import discovery.DiscoveryHandler;
import discovery.DiscoveryStore;
import discovery.RegistrarDiscoveryHandler;

public final class DiscoveryUtil {

    /**
     * Reports as lost each device the registrar returns, other than the local one, that has a
     * route for this explorer. An mdns explorer needs an "inet" route, a tcomm explorer needs a
     * "cloud" route with a non-empty uri, and any other explorer reports nothing. For example, a
     * device with only an inet route is reported by the mdns explorer and skipped by the tcomm
     * one.
     */
    public static void handleLostDevices(DiscoveryExplorer explorer, DiscoveryHandler handler, DeviceRegistrar registrar) {
        List<Device> devices = null;
        try {
            // A failure to read the registry is logged and treated like an empty one, so no device
            // is reported lost on this call.
            devices = registrar.getKnownDevices(null);
        } catch (Exception e) {
            Logger2.error("DiscoveryUtil", "Exception when getting known devices from registrar", e);
        }

        if (devices != null && !devices.isEmpty()) {
            for (Device device : devices) {
                if (!DeviceUtils.isLocalDevice(device)) {
                    boolean handleDeviceLost;

                    String explorerId = explorer.getExplorerId();
                    boolean hasRoute = true;

                    // Only devices reachable over this explorer's route are reported as lost.
                    if ("mdns".equals(explorerId)) {
                        // A null device or a null routes map counts as having no route rather than
                        // throwing.
                        if (device == null || device.routes == null || !device.routes.containsKey("inet")) {
                            hasRoute = false;
                        }

                        handleDeviceLost = hasRoute;
                    } else if ("tcomm".equals(explorerId)) {
                        if (device == null || device.routes == null || !device.routes.containsKey("cloud") || StringChecks.isEmpty(device.routes.get("cloud").uri)) {
                            hasRoute = false;
                        }

                        handleDeviceLost = hasRoute;
                    } else {
                        handleDeviceLost = false;
                    }


                    if (handleDeviceLost) {
                        ((RegistrarDiscoveryHandler) handler).deviceLost(explorer, device);
                    }
                }
            }
        } else {
            Logger2.debug("DiscoveryUtil", "No known devices present. Not handling devices lost.", null);
        }

    }


    /**
     * Marks the device found, then asks it for its services over a fresh session and reconciles
     * the answer with the services stored for it. An attempt fails when any step throws or when
     * resolveName returns null; up to three are made. On success the store and handler are updated
     * and the remote DeviceServices returned; after three failures the device is reported lost and
     * null is returned.
     */
    public static DeviceServices exchangeServices(Device device, DiscoveryHandler handler, String transportName, DiscoveryExplorer explorer, DiscoveryStore store) {
        RegistrarDiscoveryHandler discoveryHandler = (RegistrarDiscoveryHandler) handler;
        discoveryHandler.deviceFound(explorer, device);
        // The previous list is read once, before the loop and before putServices below, so the
        // lost-service diff compares against what was stored on entry.
        List<Description> knownServices = store.getServices(device.uuid);

        for (int attempt = 0; attempt < 3; ++attempt) {
            Logger2.debug("DiscoveryUtil", "Exchange services Attempt: " + attempt, null);
            explorer.getExplorerId();
            ExchangeSession<RouteTable, DiscoveryClient> client = null;
            DeviceServices deviceServices;
            try {
                // Any exception from opening, connecting or resolving, including one from a null
                // routes map on the device, is caught below and turns this attempt into a failure.
                client = DeviceUtils.openSession(device);
                String explorerTransport = explorer.getTransportName();
                ServiceFilterRequest.ServiceFilterRequestBuilder builder = new ServiceFilterRequest.ServiceFilterRequestBuilder();
                builder.filter = "FILTERED_CHANNELS";
                builder.route = device.routes.get(explorerTransport);
                ServiceFilterRequest request = new ServiceFilterRequest(builder);
                Object connection;
                // connect runs while holding the session object's monitor, so it cannot overlap
                // other code that synchronizes on the same session.
                synchronized (client) {
                    connection = client.connect(request);
                }
                RouteTable routeTable = (RouteTable) connection;

                // The local device is sent without its cloud route.
                Device localDevice = DeviceUtils.getLocalDevice();
                Map<String, Route> localRoutes = localDevice.routes;
                if (localRoutes.containsKey("cloud")) {
                    Logger2.debug("DiscoveryUtil", "Stripping Tcomm Route", null);
                    localRoutes.remove("cloud");
                    localDevice.routes = localRoutes;
                } else {
                    Logger2.debug("DiscoveryUtil", "No Tcomm Route to Strip", null);
                }

                // Sends this side's device and every description in the SDK store, and receives
                // the remote side's device and services; a null answer counts as a failure and the
                // loop retries.
                deviceServices = routeTable.resolveName(new DeviceServices(localDevice, SdkContext.getInstance().getStore().getDescriptions()), explorer.getExplorerId());
                if (deviceServices != null) {
                    Device remoteDevice = deviceServices.device;
                    // Routes reported by the remote side are dropped; the returned device carries
                    // only the route discovered under transportName.
                    remoteDevice.routes = null;
                    remoteDevice.putRoute(transportName, device.routes.get(transportName));
                }
            } catch (Exception e) {
                Logger2.error("DiscoveryUtil", "Failed to obtain device information for :" + device.uuid + ". Adding to failed devices list", e);
                deviceServices = null;
            } finally {
                // Whatever session this attempt opened is closed, success or failure, before any
                // retry opens a new one.
                if (client != null) {
                    client.close();
                }
                explorer.getExplorerId();
            }

            if (deviceServices != null) {
                store.putServices(device.uuid, deviceServices.services);
                List<Description> remoteServices = deviceServices.services;
                // toRemove is the old list minus the new one. For example, known {A, B} and remote
                // {B, C} give serviceLost for A, then serviceFound for B and C. An empty remote
                // list makes every known service lost; no known services means nothing is lost.
                HashSet<Description> toRemove = new HashSet<>();
                if (knownServices != null && !knownServices.isEmpty()) {
                    toRemove.addAll(knownServices);
                    if (remoteServices != null && !remoteServices.isEmpty()) {
                        toRemove.removeAll(remoteServices);
                    }

                    Logger2.debug("DiscoveryUtil", new StringBuilder("toRemove size=").append(toRemove.size()).toString(), null);

                    Iterator<Description> removeIterator = toRemove.iterator();
                    while (removeIterator.hasNext()) {
                        Description service = removeIterator.next();
                        discoveryHandler.serviceLost(explorer, service, device);
                    }
                }

                // Every remote service is reported found, including ones that were already known.
                if (remoteServices != null && !remoteServices.isEmpty()) {
                    Iterator<Description> foundIterator = remoteServices.iterator();
                    while (foundIterator.hasNext()) {
                        Description service = foundIterator.next();
                        discoveryHandler.serviceFound(explorer, service, device);
                    }
                }

                Logger2.info("DiscoveryUtil", String.format("Succeed in exchanging services. Remote device: %s; Remote Service: %s", DeviceUtils.toLogString(device), deviceServices.services), null);
                return deviceServices;
            }
        }

        Logger2.info("DiscoveryUtil", String.format("Failed in exchanging services. Remote device: %s", DeviceUtils.toLogString(device)), null);
        // Reached only after three failed attempts; the device marked found at the start is now
        // reported lost.
        discoveryHandler.deviceLost(explorer, device);
        return null;
    }

    /**
     * Marks the device found and, when that call reports new information or force is set, replays
     * every service cached for the device as found. For example, a known, unchanged device with
     * force false triggers no serviceFound calls. The uuid is returned on both paths.
     */
    public static String handleServicesFound(Device device, DiscoveryStore store, DiscoveryHandler handler, DiscoveryExplorer explorer, boolean force) {
        RegistrarDiscoveryHandler discoveryHandler = (RegistrarDiscoveryHandler) handler;
        boolean hasNewInformation = discoveryHandler.deviceFound(explorer, device);
        if (!hasNewInformation && !force) {
            Logger2.info("DiscoveryUtil", new StringBuilder("Device found did not have new information. Skipping service found update for :").append(device.uuid).toString(), null);
            return device.uuid;
        } else {
            List<Description> services = store.getServices(device.uuid);
            if (services == null) {
                services = Collections.emptyList();
            }

            Logger2.info("DiscoveryUtil", new StringBuilder("Device found with known services. Services Count: ").append(services.size()).toString(), null);
            Iterator<Description> iterator = services.iterator();
            while (iterator.hasNext()) {
                Description service = iterator.next();
                discoveryHandler.serviceFound(explorer, service, device);
            }

            return device.uuid;
        }
    }




    /**
     * Resolves a device's services from a services hash stored in the local hashservices table,
     * without contacting the device. An empty hash, a missing service container or database, no
     * matching row, an empty blob or any read failure all yield an empty list, and the method then
     * returns null. On a hit, the handler is updated from the hash's list and a DeviceServices
     * built from the device and that list is returned.
     */
    public static DeviceServices resolveServicesByHash(Device device, String hash, DiscoveryStore store, DiscoveryHandler handler, DiscoveryExplorer explorer, boolean force) {
        List<Description> hashServices;
        if (StringChecks.isEmpty(hash)) {
            hashServices = Collections.emptyList();
        } else {
            ServiceContainer sdk = SdkContext.getServiceContainer();
            if (sdk != null) {
                HashServiceDatabase component = sdk.getService(HashServiceDatabase.class);
                if (component != null) {
                    HashServiceDatabase hashDatabase = (HashServiceDatabase) component;
                    hashServices = null;
                    Cursor cursor = null;
                    try {
                        // Only the first matching row is used, and its blob is read from column
                        // index 1, which depends on the order of HashServiceDatabase.columns.
                        cursor = hashDatabase.database.query("hashservices", HashServiceDatabase.columns, "hash=?", new String[]{hash}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            byte[] blob = cursor.getBlob(1);
                            if (blob != null && blob.length != 0) {
                                try {
                                    hashServices = ServiceHashSerializer.deserialize(blob);
                                } catch (TException e) {
                                    Logger2.error("AndroidHashServicesProvider", "Failed to de-serialize services hash data", e);
                                    // A blob that cannot be deserialized is deleted from the
                                    // table, so later lookups for this hash miss instead of
                                    // failing again.
                                    hashDatabase.removeHash(hash);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger2.error("AndroidHashServicesProvider", "Fail to query database", e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    if (hashServices == null) {
                        hashServices = Collections.emptyList();
                    }
                } else {
                    hashServices = Collections.emptyList();
                }
            } else {
                hashServices = Collections.emptyList();
            }
        }

        if (hashServices.isEmpty()) {
            Logger2.warn("DiscoveryUtil", new StringBuilder("Service hash not present in database for Device: ").append(DeviceUtils.toLogString(device)).toString(), null);
            return null;
        } else {
            List<Description> existingServices = store.getServices(device.uuid);
            // A device with no stored services compares unequal to the non-empty hash list and
            // takes the diff path below with nothing to remove.
            if (existingServices == null) {
                Logger2.error("DiscoveryStore", "Invalid input null services, can't sort", null);
                existingServices = Collections.emptyList();
            } else {
                // List.equals compares element by element in order, so the stored list is sorted
                // first; the sort happens in place on the list the store returned.
                Collections.sort(existingServices, DiscoveryStore.SERVICE_COMPARATOR);
            }
            if (existingServices.equals(hashServices)) {
                // Unchanged services take the normal found path, which skips the replay when the
                // device has no new information and force is false.
                handleServicesFound(device, store, handler, explorer, force);
            } else {

                RegistrarDiscoveryHandler discoveryHandler = (RegistrarDiscoveryHandler) handler;
                discoveryHandler.deviceFound(explorer, device);
                HashSet<Description> toRemove = new HashSet<>();
                if (!existingServices.isEmpty()) {
                    toRemove.addAll(existingServices);
                    toRemove.removeAll(hashServices);
                    Logger2.debug("DiscoveryUtil", "Remove Service Size: " + toRemove.size(), null);
                    Iterator<Description> removeIterator = toRemove.iterator();


                    while (removeIterator.hasNext()) {
                        Description service = removeIterator.next();
                        discoveryHandler.serviceLost(explorer, service, device);
                    }
                }
                Iterator<Description> foundIterator = hashServices.iterator();

                while (foundIterator.hasNext()) {
                    Description service = foundIterator.next();
                    discoveryHandler.serviceFound(explorer, service, device);
                }
            }

            // Both paths return the same result, built from the hash list rather than the stored
            // one.
            return new DeviceServices(device, hashServices);
        }
    }
}
