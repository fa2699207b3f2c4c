package mdnsdiscovery;

/** Stops the JmDNS session; its devices are reported lost. */
public final class StopDiscoveryTask implements Runnable {
    public final JmdnsWrapper jmdns;

    public StopDiscoveryTask(JmdnsWrapper jmdns) {
        this.jmdns = jmdns;
    }

    @Override
    public void run() {
        jmdns.stop();
    }
}
