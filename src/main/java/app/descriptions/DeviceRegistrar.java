package app.descriptions;

import java.util.List;

import org.apache.thrift.TException;

/** The registrar's interface, as explorers use it. */
public interface DeviceRegistrar {

    /** The devices the registrar knows, narrowed by filter when it is not null. */
    List<Device> getKnownDevices(DescriptionFilter filter) throws TException;
}
