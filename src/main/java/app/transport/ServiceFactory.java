package app.transport;

/** What a channel factory builds its services with. */
public interface ServiceFactory {
}
