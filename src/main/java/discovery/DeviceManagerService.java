/*
 * Serves this device's service catalog to remote peers and takes in their service advertisements,
 * and acts as a route table with a Thrift stub. resolveName checks its input and queues
 * addServices on a background job. It then replies at once with the local device and the store's
 * descriptions. addServices and removeServices resolve an explorer by id on the shared engine,
 * then register or unregister the device and each listed description through it. findService and
 * lookupRecord search the store's descriptions by sid, and getRoute reads the store's data
 * exporter map.
 */
package discovery;

import core.RegistrarStore;

import textutil.StringChecks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import core.RouteTableBase;
import core.SdkContext;
import app.descriptions.Description;
import app.descriptions.Device;
import app.descriptions.DeviceCallback;
import descriptions.DeviceManager;
import app.descriptions.DeviceServices;
import app.descriptions.UserInfo;
import platform.DeviceUtils;
import platform.Logger2;
import platform.JobScheduler;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import stubs.DeviceManagerStub;

/**
 * Wrapper class for DeviceManagerService to be a route table
 *
 */
public final class DeviceManagerService extends RouteTableBase implements DeviceManager {

    /**
     * Set once in the constructor. All device and service registration in addServices and
     * removeServices goes through this handler, which also resolves explorer ids.
     */
    public final RegistrarDiscoveryHandler engine;

    /************************
     * Constructors
     ************************/
    public DeviceManagerService(RegistrarDiscoveryHandler engine) {
        Logger2.info(DeviceManagerService.class.getSimpleName(), "DeviceManagerService instantiating", null);
        this.engine = engine;
    }

    @Override
    public final DeviceServices getDefaults() {
        // Each call builds a new DeviceServices pairing the local device with the store's current
        // description list.
        return new DeviceServices(
                DeviceUtils.getLocalDevice(),
                SdkContext.getInstance().getStore().getDescriptions());
    }

    @Override
    public final DeviceServices resolveName(final DeviceServices services, final String explorerId) throws TException {
        // The check runs before the task is queued, so bad input reaches the caller as a
        // TException instead of failing later on the background thread.
        if (services == null ||
                services.device == null ||
                services.services == null) {
            throw new TException("Illegal Arguments. Device/Services cannot be null :" + services);
        }

        // Any TException inside the task can only be logged, because the caller has already had
        // its reply by then.
        Runnable addServicesTask = new Runnable() {
            @Override
            public void run() {
                try {
                    addServices(services.device, services.services, explorerId);
                } catch (TException ex) {

                    Logger2.error(DeviceManagerService.class.getSimpleName(),
                            "Exception when adding services from device :"
                                    + DeviceUtils.describe(services.device), ex);

                }
            }
        };

        // The job runs on its own, so the reply below does not wait for it. A caller may get the
        // local services before its own services are registered.
        JobScheduler.execute("DeviceManagerService_SvcExchng", addServicesTask);

        /* We return the LocalServices to the client */
        return new DeviceServices(DeviceUtils.getLocalDevice(), SdkContext.getInstance().getStore().getDescriptions());
    }

    @Override
    public final void addServices(Device device, List<Description> serviceList, String explorerId)
            throws TException {

        if (serviceList == null || explorerId == null || device == null) {
            throw new TException("None of the arguments can be null");
        }

        // An empty list is only logged. The device is still registered below.
        if (serviceList.isEmpty()) {
            Logger2.debug(DeviceManagerService.class.getSimpleName(), "Number of services advertised device :"
                    + DeviceUtils.describe(device) + " is empty", null);
        }

        DiscoveryExplorer explorer = engine.findExplorer(explorerId);
        // An unknown explorer id is logged and the call returns normally, so the caller cannot
        // tell that nothing was registered.
        if (explorer == null) {
            Logger2.error(DeviceManagerService.class.getSimpleName(),
                    "Explorer with Id :" + explorerId + ", could not be found", null);
            return;
        }

        // The device is registered before any of its services.
        engine.registerDevice(explorer, device);

        for (Description description : serviceList) {
            engine.registerService(explorer, description, device);
        }
    }

    @Override
    public final void removeServices(Device device, List<Description> serviceList, String explorerId)
            throws TException {

        if (serviceList == null || explorerId == null || device == null) {
            throw new TException("None of the arguments can be null");
        }

        if (serviceList.isEmpty()) {
            Logger2.debug(DeviceManagerService.class.getSimpleName(), "Number of services advertised device :"
                    + DeviceUtils.describe(device) + " is 0", null);
        }

        // Unlike addServices, this path never unregisters the device itself, only each listed
        // service.
        DiscoveryExplorer explorer = engine.findExplorer(explorerId);
        if (explorer == null) {
            Logger2.error(DeviceManagerService.class.getSimpleName(),
                    "Explorer with Id :" + explorerId + ", could not be found", null);
            return;
        }

        for (Description description : serviceList) {
            engine.unregisterService(explorer, description, device);
        }
    }

    @Override
    public final Description findService(String serviceId) {
        // A null or empty id returns null without reading the store.
        if (StringChecks.isNullOrEmpty(serviceId)) {
            return null;
        }

        List<Description> serviceList = SdkContext.getInstance().getStore().getDescriptions();

        // Linear scan by sid; the first match wins, and null is returned when none matches.
        for (Description description : serviceList) {
            if (serviceId.equals(description.sid)) {
                return description;
            }
        }

        /* Didnt find the service */

        return null;
    }

    @Override
    public final DeviceServices lookupRecord(String recordId) {
        // The result always carries the local device with zero or one description. An unknown id
        // gives the local device with an empty list.
        List<Description> serviceList = new ArrayList<Description>();

        Description description = findService(recordId);

        if (description != null) {
            serviceList.add(description);
        }

        return new DeviceServices(DeviceUtils.getLocalDevice(), serviceList);
    }

    @Override
    public final DeviceCallback getRoute(String exporterId) {
        Device device = DeviceUtils.getLocalDevice();
        RegistrarStore registrarStore = SdkContext.getInstance().getStore();
        Logger2.info("RegistrarStore", "getDataExporterFor :" + exporterId + ": exporter :"
                + registrarStore.dataExporters.get(exporterId), null);
        // An unknown exporter id leaves the returned DeviceCallback with a null description.
        Description serviceDescription = registrarStore.dataExporters.get(exporterId);

        return new DeviceCallback(device, serviceDescription);
    }

    @Override
    public final void reset() {
    }

    @Override
    public final Object asBinder() {
        return this;
    }

    @Override
    public final void updateRoute(DeviceCallback route, boolean cacheHit) {
        return;
    }

    @Override
    public final void removeRoute(DeviceCallback route) {
        return;
    }

    @Override
    public final Description getLocalDescription() {
        return DeviceUtils.getLocalDescription();
    }

    @Override
    public final UserInfo newSession(boolean primaryVisible) {
        return null;
    }

    @Override
    public final void shutdown() {
    }

    @Override
    public final Device getServices() {
        return DeviceUtils.getLocalDevice();
    }

    @Override
    public final TProcessor createStub() {
        // The stub wraps this instance, so incoming Thrift calls are dispatched to the methods
        // above.
        return new DeviceManagerStub(this);
    }
}
