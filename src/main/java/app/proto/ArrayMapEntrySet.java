/*
 * Presents a frozen map's entries as a read-only set whose size is fixed at construction.
 * Membership looks the entry's key up in the map. Iteration and array copying delegate to
 * asList(), and createAsList supplies a SetBackedList over this set.
 */
package app.proto;

import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

public final class ArrayMapEntrySet extends FrozenSet {
    public final transient Object[] entries;
    public final transient FrozenMap map;
    public final transient int size;

    @Override
    public final boolean contains(@CheckForNull Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry with a null value is never contained, so (k, null) gives false even when
            // the map has no value for k.
            return value != null && value.equals(this.map.get(key));
        }
        return false;
    }

    @Override
    public final FrozenList createAsList() {
        return new SetBackedList(this);
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        return asList().copyIntoArray(dst);
    }

    @Override
    public final ReadOnlyIterator listIterator2() {
        return asList().listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }

    public ArrayMapEntrySet(FrozenMap map, Object[] entries, int size) {
        this.map = map;
        this.entries = entries;
        this.size = size;
    }
}
