/*
 * Holds unknown fields as parallel tag and value arrays. EMPTY is a shared empty store with its
 * mutable flag off, and the no-argument constructor makes a mutable store with eight slots in each
 * array.
 */
package app.proto;

import java.util.Arrays;

public final class UnknownFieldStore {
    public static final UnknownFieldStore EMPTY = new UnknownFieldStore(new int[0], new Object[0], false);
    public boolean mutable;
    public int memoizedSize = -1;
    public int[] tags;
    public Object[] values;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof UnknownFieldStore)) {
            return false;
        }
        UnknownFieldStore that = (UnknownFieldStore) other;
        // Whole arrays are compared, spare slots included, so a fresh eight-slot store does not
        // equal EMPTY.
        return Arrays.equals(this.tags, that.tags) && Arrays.deepEquals(this.values, that.values);
    }

    @Override
    public final int hashCode() {
        // A fixed constant stays consistent with equals whatever the arrays hold.
        return 506991;
    }

    public UnknownFieldStore(int[] tags, Object[] values, boolean isMutable) {
        this.tags = tags;
        this.values = values;
        this.mutable = isMutable;
    }

    public UnknownFieldStore() {
        this(new int[8], new Object[8], true);
    }
}
