package mdnsdiscovery;

/** Forgets the DeviceManager services resolved so far, so they are resolved again. */
public final class ClearDeviceManagerCacheTask implements Runnable {
    public final JmdnsWrapper jmdns;

    public ClearDeviceManagerCacheTask(JmdnsWrapper jmdns) {
        this.jmdns = jmdns;
    }

    @Override
    public void run() {
        jmdns.clearCache(false);
    }
}
