// Stand-in for an LG cast mirroring-service internal: the listener told that the service started.
package nf;

public interface b_2 {
    void a();
}
