/*
 * Queues one advertise call for a description; JmdnsWrapper.advertise returns at once when its
 * session is not ready.
 */
package mdnsdiscovery;

import app.descriptions.Description;

/** Advertises a local service. */
public final class AddDescriptionTask implements Runnable {
    public final JmdnsWrapper jmdns;
    public final Description description;

    public AddDescriptionTask(JmdnsWrapper jmdns, Description description) {
        this.jmdns = jmdns;
        this.description = description;
    }

    @Override
    public void run() {
        jmdns.advertise(description);
    }
}
