// Stand-in for datatransport's PriorityMapping as the event store names it: hands on to the served one.
package priority;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.util.PriorityMapping;

public class PriorityMapper {
    public static int toInt(Priority priority) {
        return PriorityMapping.toInt(priority);
    }
}
