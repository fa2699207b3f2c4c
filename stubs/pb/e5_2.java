// Stand-in for Firebase measurement's event logger: m logs an event with its origin and parameters.
package pb;

import android.os.Bundle;
import android.util.Log;

public class e5_2 {
    public void m(String origin, String name, Bundle params) {
        Log.i("FA", "Logging event: origin=" + origin + ", name=" + name + ", params=" + params);
    }
}
