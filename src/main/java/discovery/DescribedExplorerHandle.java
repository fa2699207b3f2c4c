package discovery;

import app.descriptions.Description;

/**
 * Handle to an explorer with a description.
 */
public interface DescribedExplorerHandle extends ExplorerHandle {

    public Description getDescription();

}
