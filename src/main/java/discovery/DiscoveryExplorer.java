package discovery;

import app.descriptions.DeviceRegistrar;
import platform.NetworkEvent;

/** Interface to control transport-specific service discovery operations. */
public interface DiscoveryExplorer {

    /** Attaches the explorer to the given handler and registrar. */
    void attach(DiscoveryHandler session, DeviceRegistrar config);

    /** Called when the status changes. */
    void onStatusChanged(NetworkEvent status);

    /** Starts searching for devices and services. */
    void startSearch();

    /** Cancels the current search. */
    void cancelSearch();

    /** Suspends search for devices and services. */
    void suspendSearch();

    /**
     * Resumes search for devices and services.
     */
    void resumeSearch();

    void reset();

    /** Sent when the explorer should stop participating in discovery. */
    void stop();

    /** Get the ID of the explorer. */
    String getExplorerId();

    /** Restarts the search. */
    void restartSearch();

    /** Get the transport name for the explorer. */
    String getTransportName();

    void close();
}
