package discovery;

/**
 * Handle to an explorer.
 */
public interface ExplorerHandle {
    /**
     * @return Name of the explorer
     */
    public String getName();
    /**
     * @return ID of the explorer
     */
    public String getId();
    public void disconnect();
}
