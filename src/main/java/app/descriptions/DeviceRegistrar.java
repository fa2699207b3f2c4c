/*
 * Declares the registrar's service calls. Every call may throw TException when the transport or
 * protocol fails. Registration calls come in pairs: services, callbacks, registrar listeners and
 * data exporters each have a matching deregister or remove call. Search, discoverability and
 * registration take a list of explorer names to act on.
 */
package app.descriptions;

import java.util.List;

import org.apache.thrift.TException;

/** The registrar's service interface: explorers use getKnownDevices; the others are its RPC calls. */
public interface DeviceRegistrar {

    /** The devices the registrar knows, narrowed by filter when it is not null. */
    List<Device> getKnownDevices(DescriptionFilter filter) throws TException;

    /**
     * The returned Description is the one callers should later pass to deregisterService.
     */
    Description registerService(Description description, List<String> explorers) throws TException;

    void deregisterService(Description description) throws TException;

    /**
     * Returns the callback object that deregisterCallback expects when the registration is undone.
     */
    DeviceCallback registerCallback(String id, String name, int timeout, short version, int flags) throws TException;

    void deregisterCallback(DeviceCallback callback) throws TException;

    List<Description> getLocalRegisteredServices() throws TException;

    void search(Description description, List<String> explorers) throws TException;

    void searchAll(Description description, List<String> explorers, boolean includeLocal) throws TException;

    void cancelSearch(List<String> explorers) throws TException;

    /**
     * Takes a callback such as one returned by registerCallback; removeRegistrarListener undoes it
     * with the same object.
     */
    void addRegistrarListener(DeviceCallback callback) throws TException;

    void removeRegistrarListener(DeviceCallback callback) throws TException;

    void verifyConnectivity(List<Device> devices) throws TException;

    List<Description> getFilteredServices(DescriptionFilter filter) throws TException;

    List<DeviceServices> getAllServices() throws TException;

    List<Description> getServicesByDevice(Device device) throws TException;

    Device getDevice(String uuid) throws TException;

    List<DeviceServices> getDevicesAndAllExplorerRoutes() throws TException;

    ConnectionInfo getConnectionInfo(String id) throws TException;

    /**
     * Has the same argument and result types as getConnectionInfo, under a separate call name.
     */
    ConnectionInfo getConnectionInfo2(String id) throws TException;

    void clearDiscoveredCache() throws TException;

    List<String> getAvailableExplorers() throws TException;

    void setDiscoverable(boolean discoverable, int timeout, List<String> explorers) throws TException;

    void registerDataExporter(Description description, List<String> explorers) throws TException;

    void deregisterDataExporter(Description description) throws TException;

    void whisperlinkConsumerInit(String id) throws TException;

    String getAppId(String id) throws TException;
}
