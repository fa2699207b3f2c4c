package app.transport;

/** The settings of a transport session. */
public interface SessionConfig {
}
