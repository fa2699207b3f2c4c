package app.transport;

import app.descriptions.Route;

import rpcserver.ServerTransport;
import rpctransport.Transport;
import rpctransport.TransportException;
import rpcutil.Observer;

/**
 * A channel with a local and a transport-side ServerTransport, plus operations to open, name,
 * encode and connect routes. Most of these throw TransportException.
 */
public interface ChannelManager extends ChannelInfo {
    ServerTransport getLocalConfig();
    ServerTransport getTransportConfig();
    boolean isSecure();
    Route openChannel(String channelName) throws TransportException;
    String readToken(Transport transport)  throws TransportException;
    Route getDefaultInfo();
    Route createChannel(String name, Transport transport);
    String encodeRequest(ServerTransport transportConfig, boolean secure) throws TransportException;
    String describe(Route info);
    Transport connectTransport(ConnectionInfo info) throws TransportException;
    Transport createTransport(ConnectionInfo info) throws TransportException;
    void setListener(Observer observer);
}
