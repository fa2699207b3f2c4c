// Stand-in for the library object that SidChanges.create builds: a value and a lazy one; the code calls none of its members.
package ad;

import dagger.Lazy;

public final class ServiceResult {
    public final ServiceData data;
    public final Lazy lazy;

    public ServiceResult(ServiceData data, Lazy lazy) {
        this.data = data;
        this.lazy = lazy;
    }
}
