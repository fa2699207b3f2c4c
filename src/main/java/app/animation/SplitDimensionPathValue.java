package app.animation;

import android.graphics.PointF;

import h5.n_2;

import java.util.List;

public final class SplitDimensionPathValue implements AnimatableValue<PointF,PointF> {
    public final FloatKeyframes xAnimation;
    public final FloatKeyframes yAnimation;

    public SplitDimensionPathValue(FloatKeyframes xAnimation, FloatKeyframes yAnimation) {
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
    }

    /**
     * The x and y channels animate on their own keyframes and are joined into one point animation.
     */
    @Override
    public final h5.a_2<PointF,PointF> createAnimation() {
        return new n_2(xAnimation.createAnimation(), yAnimation.createAnimation());
    }

    @Override
    public final boolean isStatic() {
        return xAnimation.isStatic() && yAnimation.isStatic();
    }

    /**
     * Always throws, so callers must not ask this value for keyframes.
     */
    @Override
    public final List<r5.a_2<PointF>> getKeyframes() {
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }
}
