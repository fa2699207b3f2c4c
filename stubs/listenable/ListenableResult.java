// Stand-in for CameraX's ListenableFuture as the still-capture builder names it: a ResultFuture.
package listenable;

public interface ListenableResult extends concurrent.ResultFuture {
}
