// Stand-in for CameraX's ZslControlImpl: its flags, the ring buffer of kept images and the image writer.
package app.callbacks;

import android.media.ImageWriter;
import java.util.ArrayDeque;

public class ZslImageControl {
    public boolean disabled;
    public boolean suspended;
    public final RingBuffer imageRingBuffer = new RingBuffer();
    public ImageWriter imageWriter;

    public static class RingBuffer {
        private final ArrayDeque<Object> images = new ArrayDeque<>();

        /** The oldest kept image; NoSuchElementException when none is kept. */
        public Object dequeue() {
            return images.removeFirst();
        }
    }
}
