// Stand-in for the Cast service's binder proxy that the Cast calls send to (a binder.ServiceBinder).
package castclient;

import android.os.IBinder;

public class RegistrarProxy extends binder.ServiceBinder {
    public RegistrarProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
