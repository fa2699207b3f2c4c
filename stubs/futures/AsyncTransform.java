// Stand-in for CameraX's AsyncFunction: turns a future's value into a further future. The code implements
// it under two names (execute, buildCaptures), so each runs the other unless a class gives it.
package futures;

import concurrent.ResultFuture;
import listenable.ListenableResult;

public interface AsyncTransform {
    default ResultFuture execute(Object input) {
        return buildCaptures(input);
    }

    default ListenableResult buildCaptures(Object input) {
        return ChainedFuture.from(execute(input));
    }
}
