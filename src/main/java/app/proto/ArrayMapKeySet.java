/*
 * Presents a frozen map's keys as a read-only set backed by a supplied key list. That list serves
 * as asList() and handles iteration and array copying, while membership and size are read from the
 * map.
 */
package app.proto;

import java.util.Iterator;

import javax.annotation.CheckForNull;

public final class ArrayMapKeySet extends FrozenSet {
    public final transient FrozenList keys;
    public final transient FrozenMap map;

    @Override
    public final int size() {
        // Precondition: the map must be an ArrayFrozenMap, or this cast throws ClassCastException.
        return ((ArrayFrozenMap) this.map).size;
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        return this.keys.copyIntoArray(dst);
    }

    @Override
    public final ReadOnlyIterator listIterator2() {
        return this.keys.listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return this.keys.listIterator(0);
    }

    @Override
    public final FrozenList asList() {
        return this.keys;
    }

    @Override
    public final boolean contains(@CheckForNull Object object) {
        return this.map.get(object) != null;
    }

    public ArrayMapKeySet(FrozenMap map, FrozenList keys) {
        this.map = map;
        this.keys = keys;
    }
}
