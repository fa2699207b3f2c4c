package app.animation;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public abstract class BaseAnimatableValue implements AnimatableValue {

    /**
     * The keyframes, or a pool of up to 20 entries.
     */
    public final Collection values;
    /**
     * kind is 0 for a keyframe list and 1 for the pool; toString branches on it.
     */
    public final int kind;


    public BaseAnimatableValue(List list) {
        this.values = list;
        this.kind = 0;
    }

    public BaseAnimatableValue() {
        kind = 1;
        // Reading the field makes sure f8.l_2 is initialised.
        char[] chars = f8.l_2.a_5;
        values = new ArrayDeque<>(20);
    }

    /**
     * Pool mode only: values is cast to Queue, and an empty pool falls back to create.
     */
    public final n7.k_2 obtain() {
        n7.k_2 t = ((Queue<n7.k_2>) values).poll();
        if (t == null)
            t = create();
        return t;
    }

    /**
     * Creates a new object when the pool is empty.
     */
    public abstract n7.k_2 create();

    /**
     * Returns the object to the pool while it holds fewer than 20 entries.
     */
    public final void recycle(n7.k_2 instance) {
        // At 20 entries the instance is dropped. ArrayDeque rejects null with a
        // NullPointerException.
        if (((Queue) values).size() < 20) {
            ((Queue) values).offer(instance);
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0: {
                StringBuilder sb = new StringBuilder();
                if (!((List)values).isEmpty()) {
                    sb.append("values=");
                    sb.append(Arrays.toString(((List)values).toArray()));
                }
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }


    @Override
    public final boolean isStatic() {
        // Static when there are no keyframes, or exactly one for which c() returns true.
        return
                ((List) values).isEmpty() || ((List) values).size() == 1 && ((r5.a_2) ((List) values).get(0)).c();
    }

    @Override
    public final List getKeyframes() {
        return ((List) values);
    }
}
