// Stand-in for Guava's AbstractFuture: the value, listeners and waiters that its atomic helper swaps.
package app.proto;

import javax.annotation.CheckForNull;

public class FutureBase {
    @CheckForNull
    public volatile Object value;
    @CheckForNull
    public volatile ListenerNode listeners;
    @CheckForNull
    public volatile WaiterNode waiters;
}
