package discovery;

/**
 * Base of explorers that do no search of their own (their transport reports devices to them):
 * the search controls do nothing.
 */
public abstract class ExplorerBase implements DiscoveryExplorer {

    @Override
    public void startSearch() {
    }

    @Override
    public void cancelSearch() {
    }

    @Override
    public void suspendSearch() {
    }

    @Override
    public void resumeSearch() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void restartSearch() {
    }

    @Override
    public void close() {
    }
}
