package mdnsdiscovery;

/** Stops browsing; the session stays up. */
public final class StopSearchTask implements Runnable {
    public final JmdnsWrapper jmdns;

    public StopSearchTask(JmdnsWrapper jmdns) {
        this.jmdns = jmdns;
    }

    @Override
    public void run() {
        jmdns.stopSearch();
    }
}
