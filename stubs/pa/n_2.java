// Stand-in for Play-services' RemoteCall: b runs the call on a client and completes the task source.
package pa;

public interface n_2 {
    void b(Object client, Object completion);
}
