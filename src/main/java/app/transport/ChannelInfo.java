/*
 * Named, comparable channel that can be started and stopped; TransportManager's fallback takes the
 * first in compareTo order.
 */
package app.transport;

public interface ChannelInfo extends Comparable<ChannelInfo> {
    String getName();
    boolean isConnected();
    void start();
    void stop();
    ServiceFactory getFactory();
}
