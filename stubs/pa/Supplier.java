// Stand-in for Play-services' RemoteCall as the Cast client names it: invoke runs the call on a client and completes the task source.
package pa;

public interface Supplier {
    void invoke(Object client, Object completion);
}
