// Stand-in for an LG cast mirroring-service callback: told when the service starts.
package mirroring;

public interface ServiceCallback {
    void onStart();
}
