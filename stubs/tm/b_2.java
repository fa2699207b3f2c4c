// Stand-in for CameraX's CameraControl.OperationCanceledException.
package tm;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
