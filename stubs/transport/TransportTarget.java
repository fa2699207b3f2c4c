// Stand-in for datatransport's TransportContext.
package transport;

public class TransportTarget {
    /**
     * This stub keeps only the name; TransportContext also carries priority and extras.
     */
    public final String backendName;

    public TransportTarget(String backendName) {
        this.backendName = backendName;
    }
}
