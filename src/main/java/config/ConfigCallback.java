package config;

/** Told of the services that a package's service XML declares. */
public interface ConfigCallback {
}
