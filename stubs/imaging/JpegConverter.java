// Stand-in for CameraX's YUV-to-JPEG processor internal: its lock and close completer.
package imaging;

public class JpegConverter {
    public final Object lock = new Object();
    public Object closeCompleter;
}
