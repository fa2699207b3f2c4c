// Stand-in for the Cast service's binder proxy that ServiceCaller sends to (a binder.ServiceBinder).
package client;

import android.os.IBinder;

public class RegistrarProxy extends binder.ServiceBinder {
    public RegistrarProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
