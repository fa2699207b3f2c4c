// Stand-in for CameraX's OptionsBundle: a fixed copy of a mutable option set.
package cameraimpl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class FrozenOptionSet {
    public final Map<Object, Object> options;

    private FrozenOptionSet(Map<Object, Object> options) {
        this.options = Collections.unmodifiableMap(new LinkedHashMap<>(options));
    }

    public static FrozenOptionSet from(MutableOptionSet set) {
        return new FrozenOptionSet(set.options);
    }
}
