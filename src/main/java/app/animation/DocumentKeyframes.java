/*
 * Wraps a list of DocumentData keyframes, the text document states of a text layer, and builds a
 * TextKeyframeAnimation over them; the list is kept as given, and isStatic and getKeyframes come
 * from the base class.
 */
package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation;


import java.util.List;

public final class DocumentKeyframes extends BaseAnimatableValue {
    public DocumentKeyframes(List<Keyframe<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    public final BaseKeyframeAnimation createAnimation() {
        // Raw return type; each call builds a new TextKeyframeAnimation over values.
        return new TextKeyframeAnimation((List) values);
    }
}
