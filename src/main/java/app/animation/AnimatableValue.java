package app.animation;

import java.util.List;

public interface AnimatableValue<K, A> {

    h5.a_2<K, A> createAnimation();

    boolean isStatic();

    /**
     * Implementations may throw here; SplitDimensionPathValue always does.
     */
    public List<r5.a_2<K>> getKeyframes();
}
