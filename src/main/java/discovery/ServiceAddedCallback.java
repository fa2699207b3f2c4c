/*
 * Sends a remote discovery listener a serviceAdded notice made of the device, description and
 * service ID stored at construction; a failed connection is only logged with its code.
 */
package discovery;

import app.descriptions.Description;
import app.descriptions.Device;
import model.RegistrarCallback;
import b7.ExchangeSession;
import platform.Logger2;
import org.apache.thrift.TException;

/**
 * Notify the service added to the device
*/
public final class ServiceAddedCallback implements ExchangeSession.ClientAction {
    public final Device device;
    public final Description description;
    public final String serviceId;

    public ServiceAddedCallback(Device device, Description description, String serviceId) {
        this.device = device;
        this.description = description;
        this.serviceId = serviceId;
    }

    @Override
    public void perform(Object proxy) throws TException {
        // The proxy must implement DiscoveryListener, or the cast throws ClassCastException.
        RegistrarCallback.DiscoveryListener typedProxy = (RegistrarCallback.DiscoveryListener)proxy;
        typedProxy.serviceAdded(device, description, serviceId);
    }

    @Override
    public void onConnectionFailed(int code) {
        Logger2.error("RegistrarService", "Failed to connect to service added callback: " + code, null);
    }
}
