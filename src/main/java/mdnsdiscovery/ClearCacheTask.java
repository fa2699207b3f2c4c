package mdnsdiscovery;

/** Forgets the records and the devices resolved so far. */
public final class ClearCacheTask implements Runnable {
    public final JmdnsWrapper jmdns;

    public ClearCacheTask(JmdnsWrapper jmdns) {
        this.jmdns = jmdns;
    }

    @Override
    public void run() {
        jmdns.clearCache(true);
    }
}
