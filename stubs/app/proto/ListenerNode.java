// Stand-in for Guava's AbstractFuture.Listener: a node of a future's listener list; TOMBSTONE marks the list as taken.
package app.proto;

public final class ListenerNode {
    public static final ListenerNode TOMBSTONE = new ListenerNode();
}
