package app.animation;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;

import java.util.List;


public final class MaskKeyframes extends BaseAnimatableValue {
    public MaskKeyframes(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public final ShapeKeyframeAnimation createAnimation() {
        // The return type is narrowed to ShapeKeyframeAnimation, and each call creates a new one.
        return new ShapeKeyframeAnimation((List) values);
    }
}
