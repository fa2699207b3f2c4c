/*
 * Declares a registry contract: lookups by network address, service type or id return
 * DeviceCallback, DeviceServices or Description, routes are updated or removed through a
 * DeviceCallback, and newSession returns a UserInfo. removeRoute and updateRoute declare no
 * checked exception.
 */
package app.descriptions;

import java.util.List;

/**
 * Route and service registry. The add, remove and resolve operations can throw the protocol
 * exception org.apache.thrift.TException.
 */
public interface RouteTable {

    DeviceCallback getRoute(String networkAddress);

    void addServices(Device device, List<Description> services, String ident) throws org.apache.thrift.TException;

    void removeRoute(DeviceCallback callback);

    void updateRoute(DeviceCallback callback, boolean isNew);

    DeviceServices lookupRecord(String serviceType);

    Device getServices();

    Description findService(String serviceId);

    DeviceServices getDefaults();

    UserInfo newSession(boolean enabled);

    void removeServices(Device device, List<Description> serviceIds, String ident) throws org.apache.thrift.TException;

    DeviceServices resolveName(DeviceServices connectionToCheck, String serviceType) throws org.apache.thrift.TException;
}
