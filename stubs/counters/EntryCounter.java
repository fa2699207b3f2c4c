// Stand-in for the key-entry helper's counter: the next one-byte salt to hand out.
package counters;

public final class EntryCounter {
    public int next;
}
