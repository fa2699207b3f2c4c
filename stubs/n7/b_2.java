// Stand-in for Glide's ArrayPool in its obfuscated naming: d borrows an array, c gives it back; Glide's own pool does the work.
package n7;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public class b_2 {
    private final ArrayPool pool;

    public b_2(ArrayPool pool) {
        this.pool = pool;
    }

    public <T> T d(int size, Class<T> arrayClass) {
        return pool.get(size, arrayClass);
    }

    public <T> void c(T array) {
        pool.put(array);
    }
}
