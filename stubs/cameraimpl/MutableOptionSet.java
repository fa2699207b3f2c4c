// Stand-in for CameraX's MutableOptionsBundle: options by key, open to change.
package cameraimpl;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableOptionSet {
    final Map<Object, Object> options = new LinkedHashMap<>();

    public static MutableOptionSet create() {
        return new MutableOptionSet();
    }

    public void insert(Object key, Object value) {
        options.put(key, value);
    }
}
