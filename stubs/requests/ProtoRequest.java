// Stand-in for a Play-services remote request (not served): its response and the callback run on it.
package requests;

import callbacks.Callbacks;
import remote.RemoteResponse;

public class ProtoRequest {
    public RemoteResponse response;
    public Callbacks.Listener callback;
}
