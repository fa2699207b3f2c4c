// Stand-in for CameraX's Camera2CapturePipeline.Pipeline as the still-capture builder reads it: its camera
// control, template, legacy flag and flash override.
package stillcapture;

import app.callbacks.CameraControl;
import support.AeFlashOverride;

public class StillCapturePipeline {
    public CameraControl cameraControl;
    public int template;
    public boolean isLegacyDevice;
    public AeFlashOverride aeFlashOverride = new AeFlashOverride();
}
