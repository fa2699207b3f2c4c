/*
 * Animates a point from two separate float keyframe lists, one per axis, combining their two
 * animations into a SplitDimensionPathKeyframeAnimation built anew on each call.
 */
package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;

import android.graphics.PointF;


import java.util.List;

public final class SplitDimensionPathValue implements AnimatableValue<PointF,PointF> {
    public final FloatKeyframes xAnimation;
    public final FloatKeyframes yAnimation;

    public SplitDimensionPathValue(FloatKeyframes xAnimation, FloatKeyframes yAnimation) {
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
    }

    @Override
    public final BaseKeyframeAnimation<PointF,PointF> createAnimation() {
        return new SplitDimensionPathKeyframeAnimation(xAnimation.createAnimation(), yAnimation.createAnimation());
    }

    @Override
    public final boolean isStatic() {
        // Static only when both axes are static; a single moving axis makes the whole point
        // animate.
        return xAnimation.isStatic() && yAnimation.isStatic();
    }

    @Override
    public final List<Keyframe<PointF>> getKeyframes() {
        // No single PointF keyframe list exists because x and y keep their own keyframes; callers
        // must read xAnimation and yAnimation instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }
}
