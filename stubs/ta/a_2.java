// Stand-in for the service proxy of a Play-services API client (ta.d): a binder proxy (eb.a_2).
package ta;

import android.os.IBinder;

public class a_2 extends eb.a_2 {
    public a_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
