// Stand-in for CameraX's ProcessingCaptureSession: state, surfaces and the requests waiting on configuration.
package app.callbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * setSessionConfig only stores and issueCaptureRequests only records, whereas CameraX's session
 * acts on them by state.
 */
public class ProcessingSession {
    public SessionProcessor sessionProcessor;
    public int state;
    public final CaptureSession captureSession = new CaptureSession();
    public SessionProcessorConfig processorConfig;
    public final StateListener stateListener = new StateListener();
    public impl.SessionConfig pendingSessionConfig;
    public impl.CaptureConfig pendingCaptureConfig;
    public impl.SessionConfig sessionConfig;
    public final List<impl.CaptureConfig> issued = new ArrayList<>();

    public static class CaptureSession {
        public final List<impl.DeferredSurface> surfaces = new ArrayList<>();

        public List<impl.DeferredSurface> getSurfaces() {
            return surfaces;
        }
    }

    public static class StateListener {
        public boolean started;

        public void onStarted() {
            started = true;
        }
    }

    public void setSessionConfig(impl.SessionConfig config) {
        sessionConfig = config;
    }

    public void issueCaptureRequests(List<impl.CaptureConfig> configs) {
        issued.addAll(configs);
    }
}
