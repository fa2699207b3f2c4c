// Stand-in for Guava's AbstractFuture.Waiter: a thread waiting on a future and the next waiter; TOMBSTONE marks the list as taken.
package app.proto;

import javax.annotation.CheckForNull;

public final class WaiterNode {
    public static final WaiterNode TOMBSTONE = new WaiterNode();

    @CheckForNull
    public volatile Thread thread;
    @CheckForNull
    public volatile WaiterNode next;
}
