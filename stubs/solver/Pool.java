// Stand-in for ConstraintLayout's package-private SimplePool: room for up to capacity spare objects.
package solver;

public final class Pool {
    public final Object[] items;
    public int count;

    public Pool(int capacity, int count) {
        this.items = new Object[capacity];
        this.count = count;
    }
}
