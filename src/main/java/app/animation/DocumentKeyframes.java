package app.animation;

import h5.p_2;

import java.util.List;

public final class DocumentKeyframes extends BaseAnimatableValue {
    public DocumentKeyframes(List<r5.a_2<j5.b_2>> keyframes) {
        super(keyframes);
    }

    @Override
    public final h5.a_2 createAnimation() {
        // Raw return type; each call builds a new p_2 over values.
        return new p_2((List) values);
    }
}
