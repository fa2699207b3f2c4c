package app.animation;

import java.util.List;

public final class IntegerKeyframes extends BaseAnimatableValue {
    public IntegerKeyframes(List<r5.a_2<Integer>> keyframes) {
        super(keyframes);
    }

    /**
     * Each call returns a new animation built from the stored keyframe list.
     */
    @Override
    public final h5.a_2<Integer,Integer> createAnimation() {
        return new h5.b_2((List) values);
    }
}
