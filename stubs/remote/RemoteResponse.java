// Stand-in for a Play-services remote response (not served).
package remote;

public class RemoteResponse {
}
