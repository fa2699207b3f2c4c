// Stand-in for the Cast join-application request (Cast is not served): where the call was sent.
package tasks;

public class JoinRequest {
    public Object app;
    public String method;
}
