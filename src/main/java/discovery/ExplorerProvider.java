package discovery;

/** Provides the discovery explorers. */
public interface ExplorerProvider {

    /** Return an array of explorers. */
    DiscoveryExplorer[] getExplorers();
}
