// Stand-in for CameraX's TextureViewImplementation: the completer for the next frame.
package preview;

import java.util.concurrent.atomic.AtomicReference;

public class TextureViewImpl {
    public final AtomicReference<Object> nextFrameFuture = new AtomicReference<>();
}
