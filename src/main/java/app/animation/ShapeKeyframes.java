package app.animation;

import java.util.Arrays;
import java.util.List;

public final class ShapeKeyframes extends BaseAnimatableValue {

    /**
     * The list passed in is changed in place through set, so it must be mutable. Keyframes with a
     * null shape or equal point counts stay as they were.
     */
    public ShapeKeyframes(List<r5.a_2<l5.c_2>> keyframes) {
        super(keyframes);
        for (int i = 0; i < keyframes.size(); i++) {
            r5.a_2<l5.c_2> kf = keyframes.get(i);
            l5.c_2 shape1 = (l5.c_2) kf.b;
            l5.c_2 shape2 = (l5.c_2) kf.c;
            if (shape1 != null && shape2 != null) {
                // Only lengths are compared, so equal-length arrays with different values are left
                // untouched.
                if (shape1.a.length != shape2.a.length) {
                    // Both shapes are rebuilt on the sorted union of their point arrays
                    // so that they end up with the same number of points.
                    int combinedPointCount = shape1.a.length + shape2.a.length;
                    // For example, [0, 0.5, 1] with [0, 1] sorts to [0, 0, 0.5, 1, 1] and reduces
                    // to [0, 0.5, 1].
                    float[] combinedTimes = new float[combinedPointCount];
                    System.arraycopy(shape1.a, 0, combinedTimes, 0, shape1.a.length);
                    System.arraycopy(
                            shape2.a, 0, combinedTimes, shape1.a.length, shape2.a.length);
                    Arrays.sort(combinedTimes);
                    // Remove dupes
                    float previous = Float.NaN;
                    // NaN compares unequal to every float, so the first sorted value is always
                    // written.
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
                    shape1 = shape1.a(times);
                    shape2 = shape2.a(times);
                    kf = new r5.a_2<>(shape1, shape2);
                }
            }
            keyframes.set(i, kf);
        }
    }

    @Override
    public final h5.a_2<l5.c_2,l5.c_2> createAnimation() {
        return new h5.e_2((List) values);
    }
}
