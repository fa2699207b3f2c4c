/*
 * Delivers a service-removed notification: perform casts the given object to a DiscoveryListener
 * and passes it the stored device, description and service id, while a failed connection is only
 * logged with its int code.
 */
package discovery;

import app.descriptions.Description;
import app.descriptions.Device;

import b7.ExchangeSession;
import platform.Logger2;

import org.apache.thrift.TException;

public final class RegistrarCallback implements ExchangeSession.ClientAction {
    public final Device device;
    public final Description description;
    public final String serviceId;

    @Override
    public final void perform(Object object) throws TException {
        ((model.RegistrarCallback.DiscoveryListener) object).serviceRemoved(this.device, this.description, this.serviceId);
    }

    @Override
    public final void onConnectionFailed(int i) {
        Logger2.error("RegistrarService", new StringBuilder("Failed to connect to service removed callback: ").append(i).toString(), null);
    }

    /**
     * The three values are fixed at construction and are only read by perform.
     */
    public RegistrarCallback(Device device, Description description, String str) {
        this.device = device;
        this.description = description;
        this.serviceId = str;
    }
}
