/*
 * Wraps integer keyframes but builds a ColorKeyframeAnimation over them, so the integers are
 * animated as color values; otherwise it behaves like the other list-backed keyframe holders.
 */
package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public final class IntegerKeyframes extends BaseAnimatableValue {
    public IntegerKeyframes(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public final BaseKeyframeAnimation<Integer,Integer> createAnimation() {
        return new ColorKeyframeAnimation((List) values);
    }
}
