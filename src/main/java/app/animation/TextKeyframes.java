/*
 * Wraps ScaleXY keyframes, pairs of x and y scale factors, and builds a ScaleKeyframeAnimation
 * over them; ShapeContentStub stores one of these in its rotation field.
 */
package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation;
import com.airbnb.lottie.value.ScaleXY;

import java.util.List;

public final class TextKeyframes extends BaseAnimatableValue {

    public TextKeyframes(List<Keyframe<ScaleXY>> scaleXYKeyframes) {
        super(scaleXYKeyframes);
    }

    @Override
    public final BaseKeyframeAnimation<ScaleXY,ScaleXY> createAnimation() {
        return new ScaleKeyframeAnimation((List) values);
    }
}
