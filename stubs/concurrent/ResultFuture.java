// Stand-in for CameraX's ListenableFuture as the capture sequence names it: Guava's ListenableFuture.
package concurrent;

import com.google.common.util.concurrent.ListenableFuture;

public interface ResultFuture extends ListenableFuture<Object> {
}
