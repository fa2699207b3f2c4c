// Stand-in for CameraX's SessionProcessor.
package app.callbacks;

public class SessionProcessor {
}
