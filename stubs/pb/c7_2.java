// Stand-in for a Firebase measurement hook: e is told of an error event and its parameters.
package pb;

import android.os.Bundle;

public interface c7_2 {
    void e(String origin, Bundle params);
}
