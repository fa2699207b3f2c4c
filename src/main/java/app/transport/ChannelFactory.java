package app.transport;

import rpcserver.ServerTransport;
import rpctransport.Transport;

/**
 * TransportManager chooses the secure or plain variants from a description's security setting.
 */
public interface ChannelFactory extends ChannelInfo {

    ServerTransport createChannel(String name, int port);
    Transport createTransport(String name, int port);
    ServerTransport createSecureChannel(String name, int port);
    Transport createSecureTransport(String name, int port);
}
