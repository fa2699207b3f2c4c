// Stand-in for Guava's UnmodifiableListIterator: a list iterator that refuses changes.
package app.proto;

import java.util.ListIterator;

public abstract class ReadOnlyIterator implements ListIterator {
    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
