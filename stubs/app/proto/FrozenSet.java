// Stand-in for Guava's ImmutableSet: a read-only set seen as a list, which it makes once.
package app.proto;

import java.util.AbstractSet;

public abstract class FrozenSet extends AbstractSet {
    private transient FrozenList asList;

    public abstract int copyIntoArray(Object[] dst);

    public abstract ReadOnlyIterator listIterator2();

    public FrozenList asList() {
        FrozenList list = this.asList;
        if (list == null) {
            list = createAsList();
            this.asList = list;
        }
        return list;
    }

    public FrozenList createAsList() {
        return new SetBackedList(this);
    }
}
