package app.animation;

import java.util.List;

public final class ColorKeyframes extends BaseAnimatableValue {
    public ColorKeyframes(List<r5.a_2<Integer>> keyframes) {
        super(keyframes);
    }

    /**
     * Each call builds a new animation object over the stored keyframes.
     */
    @Override
    public final h5.a_2<Integer,Integer> createAnimation() {
        return new h5.f_2((List) values);
    }
}
