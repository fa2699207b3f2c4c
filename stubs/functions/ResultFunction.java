// Stand-in for a CameraX future-transform function: runs when the capture session is configured.
package functions;

public interface ResultFunction {
    Object onSessionConfigured(Object result);
}
