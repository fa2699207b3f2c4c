package app.animation;

import java.util.List;

public final class FloatKeyframes extends BaseAnimatableValue {

    public FloatKeyframes(List<r5.a_2<Float>> floatKeyframes) {
        super(floatKeyframes);
    }

    /**
     * Each call returns a new float animation over the keyframes in values.
     */
    @Override
    public final h5.a_2<Float,Float> createAnimation() {
        return new h5.d((List) values);
    }
}
