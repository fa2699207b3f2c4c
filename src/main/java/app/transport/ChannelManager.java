package app.transport;

import app.descriptions.Route;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import app.descriptions.ConnectionInfo;
import rpcutil.Observer;

/**
 * A channel with a local and a transport-side TServerTransport, plus operations to open, name,
 * encode and connect routes. Most of these throw TTransportException.
 */
public interface ChannelManager extends ChannelInfo {
    TServerTransport getLocalConfig();
    TServerTransport getTransportConfig();
    boolean isSecure();
    Route openChannel(String channelName) throws TTransportException;
    String readToken(TTransport transport)  throws TTransportException;
    Route getDefaultInfo();
    Route createChannel(String name, TTransport transport);
    String encodeRequest(TServerTransport transportConfig, boolean secure) throws TTransportException;
    String describe(Route info);
    TTransport connectTransport(ConnectionInfo info) throws TTransportException;
    TTransport createTransport(ConnectionInfo info) throws TTransportException;
    void setListener(Observer observer);
}
