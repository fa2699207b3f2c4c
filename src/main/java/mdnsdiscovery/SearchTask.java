/*
 * Browses for peers again; search(false) re-adds the listener without removing it first.
 */
package mdnsdiscovery;

/** Browses for peers again. */
public final class SearchTask implements Runnable {
    public final JmdnsWrapper jmdns;

    public SearchTask(JmdnsWrapper jmdns) {
        this.jmdns = jmdns;
    }

    @Override
    public void run() {
        jmdns.search(false);
    }
}
