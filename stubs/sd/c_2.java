// Stand-in for Crashlytics' native component proxy: holds the component once it is available.
package sd;

import java.util.concurrent.atomic.AtomicReference;

public class c_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
