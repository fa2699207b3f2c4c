/*
 * Wraps float keyframes and builds a FloatKeyframeAnimation over them on each call;
 * SplitDimensionPathValue uses two of these for its x and y axes, and ShapeContentStub holds
 * several.
 */
package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public final class FloatKeyframes extends BaseAnimatableValue {

    public FloatKeyframes(List<Keyframe<Float>> floatKeyframes) {
        super(floatKeyframes);
    }

    @Override
    public final BaseKeyframeAnimation<Float,Float> createAnimation() {
        return new FloatKeyframeAnimation((List) values);
    }
}
