/*
 * Interface with a single readiness check. Its empty Tag class is the listener type that
 * TransportSession returns.
 */
package app.transport;

public interface Availability {
    boolean isReady();

    final class Tag {}
}
