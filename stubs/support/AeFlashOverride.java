// Stand-in for CameraX's OverrideAeModeForStillCapture: whether still captures force the flash (enabled and active).
package support;

public class AeFlashOverride {
    public boolean enabled;
    public boolean active;
}
