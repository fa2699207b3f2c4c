package util.sparse;

import helpers.ViewBindings;

/**
 * A map of int keys to Object values, with keys kept sorted so lookups use a
 * binary search. Entries whose value is {@link #DELETED} are dropped lazily
 * by {@link #compact()}.
 *
 * This array supports null values.
 */
@SuppressWarnings({"unchecked", "SameParameterValue", "WeakerAccess"})
public final class SparseObjectArray<E> implements Cloneable {
    // Sentinel for a removed entry, compared by identity; because it differs from null, null stays
    // usable as a real value.
    public static final Object DELETED = new Object();
    // While true, DELETED entries may sit among live ones, so size, keyAt, valueAt and
    // indexOfValue compact first to make indexes count only live entries.
    public boolean needsGc = false;

    // The first count keys stay sorted ascending and values[i] belongs to keys[i]; slots from
    // count onward are spare capacity.
    public int[] keys;
    public Object[] values;
    public int count;

    /**
     * Creates a new SparseObjectArray containing no mappings.
     */
    public SparseObjectArray()
    {
        int initialCapacity = 10;
        int estimatedCount = ViewBindings.idealIntArraySize(initialCapacity);
        this.keys = new int[estimatedCount];
        this.values = new Object[estimatedCount];
    }

    /**
     * Adds a mapping from the specified key to the specified value.
     * <p>If the key is not greater than the last key, this falls back to {@link #put};
     * a matching key has its value replaced with the new value.
     *
     * @param key the key
     * @param value the value
     *
     */
    @SuppressWarnings("unused")
    public final void append(int key, E value)
    {
        // Fast path only for a key above the current last one; anything else goes through put,
        // which keeps the order and replaces an equal key.
        if (this.count != 0 && key <= this.keys[this.count - 1])
        {
            this.put(key, value);
            return;
        }

        // Compacting only when full may free enough slots to avoid growing.
        if (this.needsGc && this.count >= this.keys.length)
            this.compact();

        int count = this.count;
        if (count >= this.keys.length)
        {
            int estimatedCount = ViewBindings.idealIntArraySize(count + 1);
            int[] newKeys = new int[estimatedCount];
            Object[] newValues = new Object[estimatedCount];
            // The whole old arrays are copied, and they hold at most count used slots, so nothing
            // past count matters.
            System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
            System.arraycopy(this.values, 0, newValues, 0, this.values.length);
            this.keys = newKeys;
            this.values = newValues;
        }

        this.keys[count] = key;
        this.values[count] = value;
        this.count = count + 1;
    }

    @Override
    public final SparseObjectArray<E> clone()
    {
        try
        {
            SparseObjectArray<E> clone = (SparseObjectArray<E>)super.clone();
            // The arrays are copied so the clone's inserts and removals don't touch this instance,
            // but the stored values themselves are shared.
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
            return clone;
        }
        catch (CloneNotSupportedException cnse)
        {
            // Cannot happen, since this class implements Cloneable.
            throw new AssertionError(cnse);
        }
    }

    /**
     * Removes any entries with <code>DELETED</code> values and
     * compacts the array.
     */
    public final void compact()
    {
        int currentSize = this.count;
        int[] keys = this.keys;
        Object[] values = this.values;
        int outputIndex = 0;

        for (int inputIndex = 0; inputIndex < currentSize; inputIndex++)
        {
            Object value = values[inputIndex];
            if (value != DELETED)
            {
                // Live entries slide down over removed ones in their original order, so the keys
                // stay sorted.
                if (inputIndex != outputIndex)
                {
                    keys[outputIndex] = keys[inputIndex];
                    values[outputIndex] = value;
                    // Clearing the vacated slot drops its reference, so the moved value is not
                    // held twice.
                    values[inputIndex] = null;
                }

                outputIndex++;
            }
        }

        this.needsGc = false;
        this.count = outputIndex;
    }

    /**
     * Gets the Object mapped from the specified key, or <code>valueIfKeyNotFound</code>
     * if no such mapping has been made.
     *
     * @param key the key
     * @return the value stored for the key
     */
    @SuppressWarnings("SameParameterValue")
    public final E getOrDefault(int key, E valueIfKeyNotFound)
    {
        // Only the first count keys are searched; a negative result means the key is absent.
        int i = ViewBindings.binarySearch(this.keys, this.count, key);

        // A DELETED slot counts as absent, so the caller's default is returned, just as for a
        // missing key.
        if (i < 0 || this.values[i] == DELETED)
            return valueIfKeyNotFound;
        else
            return (E) this.values[i];
    }

    /**
     * Returns the index for which {@link #valueAt} would return the
     * specified value, or -1 if no such value has been mapped.
     */
    public final int indexOfValue(E value)
    {
        if (this.needsGc)
            this.compact();

        for (int i = 0; i < this.count; i++)
        {
            // Identity comparison, not equals; the first matching index is returned.
            if (this.values[i] == value)
                return i;
        }

        return -1;
    }

    /**
     * Given an index into this array, returns that position's key.
     */
    public final int keyAt(int index)
    {
        if (this.needsGc)
            this.compact();

        return this.keys[index];
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * <p>If the key matches a key in this {@code SparseObjectArray}, its value
     * will be replaced with the new value.
     *
     * @param key the key
     * @param value the value
     */
    public final void put(int key, E value)
    {
        int i = ViewBindings.binarySearch(this.keys, this.count, key);
        if (i >= 0)
        {
            this.values[i] = value;
        }
        else
        {
            // ~i turns the negative search result into the insertion point, e.g. keys {2, 5, 9}
            // and key 7 give insertion point 2.
            i = ~i;

            if (i < this.count)
            {
                // A DELETED slot at the insertion point is reused in place; the new key falls
                // between its neighbours, so no shift is needed.
                if (this.values[i] == DELETED)
                {
                    this.keys[i] = key;
                    this.values[i] = value;
                    return;
                }
            }

            // Compaction moves entries, so the insertion point must be searched again.
            if (this.needsGc && this.count >= this.keys.length)
            {
                this.compact();
                i = ~ViewBindings.binarySearch(this.keys, this.count, key);
            }

            if (this.count >= this.keys.length)
            {
                int estimatedCount = ViewBindings.idealIntArraySize(this.count + 1);
                int[] newKeys = new int[estimatedCount];
                Object[] newValues = new Object[estimatedCount];
                System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, newValues, 0, this.values.length);
                this.keys = newKeys;
                this.values = newValues;
            }

            // The tail from i onward shifts right by one to open slot i; when inserting at the end
            // there is nothing to move.
            if (this.count - i != 0)
            {
                System.arraycopy(this.keys, i, this.keys, i + 1, this.count - i);
                System.arraycopy(this.values, i, this.values, i + 1, this.count - i);
            }

            this.keys[i] = key;
            this.values[i] = value;
            this.count++;
        }
    }

    /**
     * Returns the number of key-value mappings that this {@code SparseObjectArray}
     * currently stores.
     */
    public final int size()
    {
        if (this.needsGc)
            this.compact();

        return this.count;
    }

    /**
     * Given an index into this array, returns that position's value.
     */
    public final E valueAt(int index)
    {
        if (this.needsGc)
            this.compact();

        return (E)this.values[index];
    }

    @SuppressWarnings("StringBufferMayBeStringBuilder")
    @Override
    public final String toString()
    {
        // size() compacts first, so count then holds only live entries and keyAt/valueAt below do
        // not compact again.
        if (this.size() <= 0)
            return "{}";

        // Only a capacity hint of about 28 characters per entry; the builder grows past it if
        // needed.
        StringBuilder buffer = new StringBuilder(this.count * 28);
        buffer.append('{');
        for (int i = 0; i < this.count; i++)
        {
            if (i > 0)
                buffer.append(", ");

            int key = this.keyAt(i);
            buffer.append(key);
            buffer.append('=');
            E value = this.valueAt(i);
            // A map stored inside itself is printed as a label to avoid endless recursion.
            if (value != this)
                buffer.append(value);
            else
                buffer.append("(this Map)");
        }

        buffer.append('}');
        return buffer.toString();
    }
}
