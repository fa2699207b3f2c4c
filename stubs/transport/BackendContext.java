// Stand-in for datatransport's TransportContext: the backend's name, its priority and extras.
package transport;

import com.google.android.datatransport.Priority;

public class BackendContext {
    private final String backendName;
    private final Priority priority;
    private final byte[] extras;

    public BackendContext(String backendName, Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public String getBackendName() {
        return backendName;
    }

    public Priority getPriority() {
        return priority;
    }

    public byte[] getExtras() {
        return extras;
    }
}
