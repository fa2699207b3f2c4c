// Stand-in for CameraX's DeferrableSurface.
package impl;

public class DeferredSurface {
}
