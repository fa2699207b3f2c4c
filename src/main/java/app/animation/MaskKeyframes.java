package app.animation;

import java.util.List;

import l5.m_2;

public final class MaskKeyframes extends BaseAnimatableValue {
    public MaskKeyframes(List<r5.a_2<m_2>> keyframes) {
        super(keyframes);
    }

    @Override
    public final h5.m_2 createAnimation() {
        // The return type is narrowed to h5.m_2, and each call creates a new one.
        return new h5.m_2((List) values);
    }
}
