/*
 * Picks the channel factory for a service Description and builds from it either a client transport
 * or a server channel. createTransportInfo finds a factory by name, defaulting to "memory", and
 * otherwise falls back to the first connected factory that is not excluded. buildChannel creates a
 * plain or secure channel and then wraps it, swaps it for a session's channel, or returns it as it
 * is. ServiceContainer's single instance supplies factories and services to both, and Holder gives
 * access to one shared TransportManager.
 */
package app.transport;

import app.descriptions.AccessLevel;
import app.descriptions.Description;
import app.descriptions.ServiceFlag;

import arrays.ArrayUtils;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.apache.thrift.transport.TServerTransport;
import platform.ServiceContainer;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;
import platform.DeviceUtils;
import platform.Logger2;

import textutil.StringChecks;

public final class TransportManager {

    /**
     * Result of createTransportInfo: the transport and the name of the factory that made it, which
     * can differ from the name requested.
     */
    public final static class TransportInfo {
        public final TTransport transport;
        public final String name;

        public TransportInfo(TTransport transport, String name) {
            this.transport = transport;
            this.name = name;
        }
    }

    /**
     * The JVM's class initialisation creates the instance on first use of Holder, and does so
     * once.
     */
    public static final class Holder {
        public static final TransportManager instance = new TransportManager();
    }

    public final TransportInfo createTransportInfo(Description r, String transport_name, int port, Set<String> exclude) {

        ServiceContainer sm = ServiceContainer.getInstance();

        if (StringChecks.isNullOrEmpty(transport_name)) {
            ServiceContainer.getInstance().getMemoryFactory();
            transport_name = "memory";
        }

        ChannelFactory fac = sm.findChannelFactory(r, transport_name);

        // Fallback: connected factories whose names are not in exclude are sorted by compareTo,
        // and the first one is used. exclude must be non-null on this path, and entries that
        // compare equal collapse into one.
        if (fac == null) {
            {
                TreeSet<ChannelFactory> list = new TreeSet<>();

                for (ChannelInfo p : sm.factories.values()) {
                    if (p != null && p.isConnected() && !(exclude.contains(p.getName())))
                        list.add((ChannelFactory) p);
                }

                Iterator<ChannelFactory> it = list.iterator();
                fac = (it.hasNext()) ? it.next() : null;
            }
        }

        if (fac == null) {
            Logger2.error("TTransportManager", "Unable to get internal transport, channel factory is null", null);
            return null;
        }

        TTransport transport;
        if (DeviceUtils.isSecurityEnabled(r.security)) {
            // A negative port becomes 0, so -1 gives 0; other values pass unchanged.
            transport = fac.createSecureTransport(r.sid, port < 0 ? 0 : port);
        } else {
            transport = fac.createTransport(r.sid, port < 0 ? 0 : port);
        }

        return new TransportInfo(transport, fac.getName());
    }


    public final ChannelFactory findFactory(String transportName) {
        return ServiceContainer.getInstance().findChannelFactory(null, transportName);
    }



    public final boolean isSecureRequest(Description r) {
       // True only when r.flags matches BRIDGE and r.accessLevel matches LOCAL_LEVEL.
       return ArrayUtils.matches(r.flags, ServiceFlag.BRIDGE) &&
                ArrayUtils.matches(r.accessLevel, AccessLevel.LOCAL_LEVEL);
    }

    public final TServerTransport buildChannel(Description r, ChannelFactory serviceFactory, int port) throws TTransportException {

        TServerTransport channel;

        if (DeviceUtils.isSecurityEnabled(r.security)) {
            channel = serviceFactory.createSecureChannel(r.sid, (port < 0) ? 0 : port);
        } else {
            channel = serviceFactory.createChannel(r.sid, (port < 0) ? 0 : port);
            // A plain channel for such a request gets the Device handshake wrapper. That also
            // makes it a DelegatingChannel, so it skips the wrapping below.
            if (isSecureRequest(r))
                channel = new BridgeTransportFactory(channel);
        }

        // Channels that are already wrappers, such as every BridgeTransportFactory, come back as
        // they were built.
        if (channel instanceof DelegatingChannel || channel instanceof NamedServerTransport) {
            // already wrapped, returned unchanged
        } else if (DeviceUtils.requiresSecureTransport(r.security)) {

            // A channel that needs a secure transport is replaced by the registered
            // TransportSession's channel; without that service, building fails.
            if (ServiceContainer.getInstance().hasService(TransportSession.class)) {
                TransportSession session = ServiceContainer.getInstance().getService(TransportSession.class);
                serviceFactory.getName();
                channel = session.getChannel();
            } else {
                throw new TTransportException("Secure TTransport not supported");
            }

        } else {
            // Every other channel is wrapped in a NamedServerTransport that carries the factory's
            // name.
            channel = new NamedServerTransport(channel, serviceFactory.getName(), true, true);
        }

        return channel;
    }

}
