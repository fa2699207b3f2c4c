// Stand-in for Play app-update's service-callback binder stub: a BinderStub under the callback interface's descriptor
// (the one the served app-update 2.1.0 AAR uses).
package support;

import app.proto.BinderStub;

public class CallbackStub extends BinderStub {
    public CallbackStub() {
        super("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback", 0);
    }
}
