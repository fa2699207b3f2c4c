package app.animation;

import java.util.List;

public final class TextKeyframes extends BaseAnimatableValue {

    public TextKeyframes(List<r5.a_2<r5.c_2>> scaleXYKeyframes) {
        super(scaleXYKeyframes);
    }

    /**
     * A new animation object is created from values on every call.
     */
    @Override
    public final h5.a_2<r5.c_2,r5.c_2> createAnimation() {
        return new h5.l_2((List) values);
    }
}
