/*
 * Runnable that asks the registrar to refresh its services; forceRefresh is set only in the
 * constructor, and always to false.
 */
package discovery;

/* Refreshes the registrar without forcing it. */
public final class RegistrarRefreshTask implements Runnable {
    public final boolean forceRefresh;
    public final RegistrarConnection registrar;

    public RegistrarRefreshTask(RegistrarConnection registrar) {
        this.registrar = registrar;
        this.forceRefresh = false;
    }


    @Override
    public void run() {
        registrar.refreshServices(forceRefresh);
    }
}
