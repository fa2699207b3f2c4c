package mdnsdiscovery;

import app.descriptions.Device;

/** Withdraws what the local device advertised and browses anew. */
public final class ResetSearchTask implements Runnable {
    public final JmdnsWrapper jmdns;
    public final Device localDevice;

    public ResetSearchTask(JmdnsWrapper jmdns, Device localDevice) {
        this.jmdns = jmdns;
        this.localDevice = localDevice;
    }

    @Override
    public void run() {
        jmdns.resetSearch(localDevice);
    }
}
