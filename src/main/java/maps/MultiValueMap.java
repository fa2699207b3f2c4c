package maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values listed under each key, each value at most once a key, with a cache of the last list of
 * results sent for each key.
 */
public final class MultiValueMap<K, V> {
    public final Map<K, List<V>> entries = new HashMap<K, List<V>>();
    public final Map<K, List> cache = new HashMap<K, List>();
    private final int capacity;

    /** capacity: the initial size of each key's list. */
    public MultiValueMap(int capacity) {
        this.capacity = capacity;
    }

    /** A copy of the values under key; empty when there are none. */
    public List<V> get(K key) {
        List<V> values = entries.get(key);
        return values == null ? new ArrayList<V>() : new ArrayList<V>(values);
    }

    public void put(K key, V value) {
        List<V> values = entries.get(key);
        if (values == null) {
            values = new ArrayList<V>(capacity);
            entries.put(key, values);
        }
        if (!values.contains(value)) {
            values.add(value);
        }
    }

    /** Removes value from key; a key left with no values goes. */
    public void remove(K key, V value) {
        List<V> values = entries.get(key);
        if (values != null && values.remove(value) && values.isEmpty()) {
            entries.remove(key);
        }
    }
}
