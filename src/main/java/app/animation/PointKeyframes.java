/*
 * Wraps PointF keyframes and builds a PointKeyframeAnimation over them on each call; unlike
 * SplitDimensionPathValue, both coordinates share one keyframe list, so getKeyframes works here.
 */
package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;

import android.graphics.PointF;

import java.util.List;

public final class PointKeyframes extends BaseAnimatableValue {
    public PointKeyframes(List<Keyframe<PointF>> pointKeyframes) {
        super(pointKeyframes);
    }

    @Override
    public final BaseKeyframeAnimation<PointF,PointF> createAnimation() {
        return new PointKeyframeAnimation((List) values);
    }
}
