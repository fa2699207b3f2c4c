/*
 * Delivers one notification, built by EndpointDiscoveryService.invokeCallback and handed to the
 * callback cache's executor, to a listener's ResultCallback proxy. The kind chooses either a
 * services list for a filter or a refresh completion, each naming the filter by its source.
 * Failure code 1006 drops the subscription through the owner.
 */
package discovery;

import app.descriptions.CallbackMessages;
import app.descriptions.DeviceCallback;
import enums.EnumUtils;
import filters.DiscoveryFilter;
import notifications.NotifyMethod;
import platform.DeviceUtils;
import b7.ExchangeSession;
import platform.Logger2;
import java.util.List;
import rpc.DeserializeException;

/**
 * Invokes the callback of a listener with a services update or a refresh completion.
 */
public final class ServicesUpdateNotifier implements ExchangeSession.ClientCall<CallbackMessages.ResultCallback> {
    public final int notifyKind;
    /**
     * callback is the copy whose device was refreshed from the registrar and is used here only for
     * logging; listener is the registered original, which unsubscribe needs to match the registry.
     */
    public final DeviceCallback callback;
    public final DiscoveryFilter filter;
    /**
     * Null for refresh completions, since onSearchComplete passes no data; only the
     * services-update branch reads it.
     */
    public final List services;
    public final DeviceCallback listener;
    public final EndpointDiscoveryService owner;

    /**
     * Constructor of the notifier
     */
    public ServicesUpdateNotifier(EndpointDiscoveryService owner, int notifyKind, DeviceCallback callback, DiscoveryFilter filter, List services, DeviceCallback listener) {
        this.owner = owner;
        this.notifyKind = notifyKind;
        this.callback = callback;
        this.filter = filter;
        this.services = services;
        this.listener = listener;
    }

    @Override
    public boolean call(CallbackMessages.ResultCallback proxy) throws DeserializeException {
        boolean isSuccess = false;
        switch (EnumUtils.ordinal(notifyKind)) {
            case 0:
                Logger2.info("EndpointDiscoveryService", String.format("servicesUpdate: cb=%s filter=%s count=%d",
                        DeviceUtils.callbackToString(callback), filter, services.size()), null);

                    isSuccess = proxy.servicesUpdate(filter.source, services);

                break;
            case 1:
                Logger2.info("EndpointDiscoveryService", String.format("refreshComplete cb:%s, filter:%s", DeviceUtils.callbackToString(callback), filter), null);

                    isSuccess = proxy.refreshComplete(filter.source);

                break;
            default:
                // Any kind other than the two handled throws, so the call fails instead of
                // silently returning false.
                throw new DeserializeException("Method is not found: " + NotifyMethod.name(notifyKind));
        }
        return isSuccess;
    }

    @Override
    public void onConnectionFailed(int code) {
        Logger2.error("EndpointDiscoveryService", "Failed to connect to service updated callback: " + code, null);

        if (code == 1006) {
            owner.unsubscribe(filter, listener);
        }
    }
}
