// Stand-in for a CameraX capture internal that keeps its completion completer.
package capture;

public class CaptureHolder {
    public Object completer;
}
