package platform;

/**
 * What holds the platform's connection listeners (TransportRegistry's ListenerRegistry).
 */
public interface ListenerHost {
    /** A listener that a host keeps; the code calls none of its members. */
    interface Listener {
    }
}
