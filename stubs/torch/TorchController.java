// Stand-in for CameraX's TorchControl internal: its flags.
package torch;

public class TorchController {
    public static int flags;
}
