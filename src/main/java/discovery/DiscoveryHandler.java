package discovery;

/** What explorers report their finds to; RegistrarDiscoveryHandler is the registrar's. */
public interface DiscoveryHandler {
}
