package app.animation;

import android.graphics.PointF;

import java.util.List;

public final class PointKeyframes extends BaseAnimatableValue {
    public PointKeyframes(List<r5.a_2<PointF>> pointKeyframes) {
        super(pointKeyframes);
    }

    /**
     * Each call builds a new point animation from the keyframes in values.
     */
    @Override
    public final h5.a_2<PointF,PointF> createAnimation() {
        return new h5.k_2((List) values);
    }
}
