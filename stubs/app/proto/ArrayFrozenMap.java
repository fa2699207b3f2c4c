// Stand-in for Guava's RegularImmutableMap: size entries held as keys and values in turn in one array.
package app.proto;

import javax.annotation.CheckForNull;

public final class ArrayFrozenMap extends FrozenMap {
    public final transient Object[] keysAndValues;
    public final transient int size;

    public ArrayFrozenMap(Object[] keysAndValues, int size) {
        this.keysAndValues = keysAndValues;
        this.size = size;
    }

    @Override
    @CheckForNull
    public Object get(@CheckForNull Object key) {
        for (int i = 0; i < this.size; i++) {
            if (this.keysAndValues[2 * i].equals(key)) {
                return this.keysAndValues[2 * i + 1];
            }
        }
        return null;
    }
}
