// Stand-in for Firebase components' lazy set: values once resolved, pending providers before.
package components;

import java.util.HashSet;
import java.util.Set;

public class ValueCollector {
    public Set<Object> resolved;
    public final Set<inject.LazyValue> pending = new HashSet<>();
}
