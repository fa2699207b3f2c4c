// Stand-in for the Cast service's binder proxy (a cb.ServiceBinder).
package ka;

import android.os.IBinder;

public class RegistrarProxy extends cb.ServiceBinder {
    public RegistrarProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
