/*
 * Wraps gradient keyframes and, while constructing, gives each keyframe's start and end gradients
 * equal-length position arrays before GradientColorKeyframeAnimation is ever built over the list.
 * The constructor rewrites the caller's list in place with set, so it needs a mutable list, and
 * the base class keeps that same list.
 */
package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.animation.keyframe.GradientColorKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.Arrays;
import java.util.List;

public final class ShapeKeyframes extends BaseAnimatableValue {

    public ShapeKeyframes(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
        for (int i = 0; i < keyframes.size(); i++) {
            Keyframe<GradientColor> kf = keyframes.get(i);
            GradientColor shape1 = (GradientColor) kf.startValue;
            GradientColor shape2 = (GradientColor) kf.endValue;
            if (shape1 != null && shape2 != null) {
                // Only mismatched lengths are merged; a keyframe with a null side, or with equal
                // lengths but different positions, is kept as it is.
                if (shape1.getPositions().length != shape2.getPositions().length) {
                    // Both shapes are rebuilt on the sorted union of their point arrays
                    // so that they end up with the same number of points.
                    int combinedPointCount = shape1.getPositions().length + shape2.getPositions().length;
                    float[] combinedTimes = new float[combinedPointCount];
                    System.arraycopy(shape1.getPositions(), 0, combinedTimes, 0, shape1.getPositions().length);
                    System.arraycopy(
                            shape2.getPositions(), 0, combinedTimes, shape1.getPositions().length, shape2.getPositions().length);
                    // Example: positions {0, 0.5, 1} and {0, 1} combine to {0, 0.5, 1, 0, 1},
                    // which sorts to {0, 0, 0.5, 1, 1}.
                    Arrays.sort(combinedTimes);
                    // Remove dupes
                    float previous = Float.NaN;
                    int writeIndex = 0;
                    for (int idx = 0; idx < combinedPointCount; idx++) {
                        if (combinedTimes[idx] != previous) {
                            combinedTimes[writeIndex] = combinedTimes[idx];
                            writeIndex++;
                            previous = combinedTimes[idx];
                        }
                    }
                    // After removal, the size will be the actual fill count (writeIndex).
                    float[] times = Arrays.copyOfRange(combinedTimes, 0, writeIndex);
                    shape1 = shape1.copyWithPositions(times);
                    shape2 = shape2.copyWithPositions(times);
                    kf = kf.copyWith(shape1, shape2);
                }
            }
            // Written back even when unchanged; on an unmodifiable list this set throws
            // UnsupportedOperationException.
            keyframes.set(i, kf);
        }
    }

    @Override
    public final BaseKeyframeAnimation<GradientColor,GradientColor> createAnimation() {
        return new GradientColorKeyframeAnimation((List) values);
    }
}
