/*
 * Contract for an animated property that builds a keyframe animation, reports whether it is static
 * and exposes its keyframes.
 */
package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public interface AnimatableValue<K, A> {

    BaseKeyframeAnimation<K, A> createAnimation();

    boolean isStatic();

    public List<Keyframe<K>> getKeyframes();
}
