// Stand-in for CameraX's Quirks: the camera's quirks, as a fixed list.
package quirks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuirkSet {
    public final List<Object> quirks;

    public QuirkSet(List<?> quirks) {
        this.quirks = Collections.unmodifiableList(new ArrayList<>(quirks));
    }
}
