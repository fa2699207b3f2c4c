/*
 * Service that owns a session's server channel; TransportManager.buildChannel uses that channel
 * when a secure transport is required.
 */
package app.transport;

import rpcservices.ManagedService;

public interface TransportSession extends ManagedService {
    NamedServerTransport getChannel();

    Object getContext();

    void disconnect();

    Object getSession();

    Availability.Tag getListener();

    Object getHandle();

    SessionConfig getConfig();

    String getId();
}
