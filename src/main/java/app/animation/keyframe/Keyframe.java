/*
 * Holds one animated segment: a start and end value over a frame range, with an optional easing
 * interpolator or separate x and y interpolators. The getters turn frames into progress between
 * the composition's start and end frames, compute each value once, and keep it in the progress
 * fields. A keyframe with no interpolators is static. Keyframes built without a composition always
 * report progress 0 to 1.
 */
package app.animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    public final LottieComposition composition;
    // Sentinel values mark the cached fields as not yet computed.
    public float startValueFloat = -3987645.8f;
    public float endValueFloat = -3987645.8f;
    public int startIntValue = 784923401;
    public int endIntValue = 784923401;
    /**
     * A null end frame means the segment runs to the composition's end, so getEndProgress returns
     * 1 for it.
     */
    public Float endFrame;
    /**
     * Float.MIN_VALUE marks progress as not yet computed; it is the smallest positive float, not a
     * negative number.
     */
    public float endProgress = Float.MIN_VALUE;
    public final float startFrame;
    public float startProgress = Float.MIN_VALUE;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public PointF pathStartPoint = null;
    public PointF pathEndPoint = null;

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * True only when all three interpolators are null, which the value-only constructors
     * guarantee.
     */
    public final boolean isStatic() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("Keyframe{startValue=");
        sb.append(this.startValue);
        sb.append(", endValue=");
        sb.append(this.endValue);
        sb.append(", startFrame=");
        sb.append(this.startFrame);
        sb.append(", endFrame=");
        sb.append(this.endFrame);
        sb.append(", interpolator=");
        sb.append(this.interpolator);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Maps the start frame linearly onto the composition's frame range; for a composition spanning
     * frames 0 to 100, start frame 25 gives 0.25, and that result is kept for later calls.
     */
    public final float getStartProgress() {
        LottieComposition composition = this.composition;
        if (composition == null) {
            return 0.0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            float startFrame = this.startFrame;
            float compositionStart = composition.getStartFrame();
            this.startProgress = (startFrame - compositionStart) / (composition.getEndFrame() - compositionStart);
        }
        return this.startProgress;
    }

    /**
     * Adds this segment's share of the composition length to the start progress; frames 25 to 75
     * in a 0 to 100 composition give 0.25 + 50/100 = 0.75.
     */
    public final float getEndProgress() {
        if (this.composition == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endProgress = 1.0f;
            } else {
                // Calling getStartProgress here also computes and keeps the start progress if it
                // was not yet set.
                float startProgress = getStartProgress();
                float duration = this.endFrame.floatValue() - this.startFrame;
                LottieComposition composition = this.composition;
                this.endProgress = (duration / (composition.getEndFrame() - composition.getStartFrame())) + startProgress;
            }
        }
        return this.endProgress;
    }

    /**
     * Takes both a general interpolator and per-axis ones, so any of them being non-null makes the
     * keyframe non-static.
     */
    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * The values are cast to T without a check, so a wrong type only fails where a value is used;
     * the end frame is left null.
     */
    public Keyframe(LottieComposition composition, Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    // Keyframe without a composition that holds one value over the whole range.
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Without a composition, progress is fixed at 0 to 1, so the two values span the whole range.
     */
    public Keyframe(T startValue, T endValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }
}
