// Stand-in for Guava's ImmutableMap: a read-only map looked up by key.
package app.proto;

import javax.annotation.CheckForNull;

public abstract class FrozenMap {
    @CheckForNull
    public abstract Object get(@CheckForNull Object key);
}
