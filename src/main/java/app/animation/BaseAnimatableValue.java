package app.animation;

import com.airbnb.lottie.value.Keyframe;
import com.bumptech.glide.util.Util;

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
        values = Util.createQueue(20);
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
     * Creates a new object when the pool is empty. Only a pool subclass can make one; a keyframe
     * list has nothing to create.
     */
    public n7.k_2 create() {
        throw new UnsupportedOperationException("No pooled type");
    }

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
        // Static when there are no keyframes, or exactly one that is static itself.
        return
                ((List) values).isEmpty() || ((List) values).size() == 1 && ((Keyframe) ((List) values).get(0)).isStatic();
    }

    @Override
    public final List getKeyframes() {
        return ((List) values);
    }
}
