/*
 * Adds to ChannelInfo the creation of plain or secure server channels and client transports for a
 * service name and port. TransportManager turns negative ports into 0 before calling.
 */
package app.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;

public interface ChannelFactory extends ChannelInfo {

    TServerTransport createChannel(String name, int port);
    TTransport createTransport(String name, int port);
    TServerTransport createSecureChannel(String name, int port);
    TTransport createSecureTransport(String name, int port);
}
