package descriptions;

import org.apache.thrift.TProcessor;

import app.descriptions.Description;
import app.descriptions.RouteTable;

/** The DeviceManager service: its remote calls (RouteTable) and what the local registrar calls. */
public interface DeviceManager extends RouteTable {

    void reset();

    Object asBinder();

    Description getLocalDescription();

    void shutdown();

    /** The processor that serves this service's remote calls. */
    TProcessor createStub();
}
