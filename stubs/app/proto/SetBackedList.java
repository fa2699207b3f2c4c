// Stand-in for Guava's RegularImmutableAsList: a set's elements as a list. A map's entry set holds its keys and values in
// turn in its entries array; any other set is copied once.
package app.proto;

import java.util.AbstractMap;

public final class SetBackedList extends FrozenList {
    private final FrozenSet set;
    private Object[] elements;

    public SetBackedList(FrozenSet set) {
        this.set = set;
    }

    @Override
    public Object get(int index) {
        if (this.set instanceof ArrayMapEntrySet) {
            Object[] entries = ((ArrayMapEntrySet) this.set).entries;
            if (index < 0 || index >= size()) {
                throw new IndexOutOfBoundsException(String.valueOf(index));
            }
            return new AbstractMap.SimpleImmutableEntry(entries[2 * index], entries[2 * index + 1]);
        }
        if (this.elements == null) {
            this.elements = this.set.toArray();
        }
        return this.elements[index];
    }

    @Override
    public int size() {
        return this.set.size();
    }
}
