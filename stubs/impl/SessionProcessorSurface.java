// Stand-in for CameraX's SessionProcessorSurface.
package impl;

public class SessionProcessorSurface extends DeferredSurface {
}
