// Stand-in for datatransport's Uploader: the store it records client health metrics in.
package scheduling;

import store.EventStore;

public class EventUploader {
    public final EventStore metricsStore;

    public EventUploader(EventStore metricsStore) {
        this.metricsStore = metricsStore;
    }
}
