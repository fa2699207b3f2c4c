// Stand-in for CameraX's Observable: its observer, of which the code calls no member.
package cameraimpl;

public interface SurfaceSource {
    interface Observer {
    }
}
