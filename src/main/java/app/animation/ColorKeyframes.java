/*
 * Wraps a list of integer keyframes and, on each createAnimation call, builds a new
 * IntegerKeyframeAnimation over that same list; isStatic and getKeyframes come from the base
 * class.
 */
package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public final class ColorKeyframes extends BaseAnimatableValue {
    public ColorKeyframes(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public final BaseKeyframeAnimation<Integer,Integer> createAnimation() {
        return new IntegerKeyframeAnimation((List) values);
    }
}
