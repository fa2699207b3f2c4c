// Stand-in for the Cast SDK's bundle helper: reads the bundle stored under a key as a map.
package bundles;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class BundleReader {
    private BundleReader() {
    }

    /** The entries of the bundle that bundle holds under key; empty when there is none. */
    public static Map<String, Object> readMap(Bundle bundle, String key) {
        Map<String, Object> map = new HashMap<>();
        Bundle inner = bundle == null ? null : bundle.getBundle(key);
        if (inner != null) {
            for (String k : inner.keySet()) {
                map.put(k, inner.get(k));
            }
        }
        return map;
    }
}
