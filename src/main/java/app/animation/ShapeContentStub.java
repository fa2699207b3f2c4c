/*
 * Groups up to nine animatable properties of one shape as public final fields set once by the
 * constructor: a path, a point value, a ScaleXY holder, and float and integer keyframe lists. Any
 * of them may be null, so readers must check each field before use.
 */
package app.animation;

import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

import android.graphics.PointF;


public final class ShapeContentStub implements ContentModel {

    public final TextKeyframes rotation;

    public final FloatKeyframes fill;

    public final AnimatablePathValue shapeData;

    public final FloatKeyframes scale;

    public final FloatKeyframes stroke;

    public final ColorKeyframes opacity;

    public final FloatKeyframes dashes;

    public final FloatKeyframes trim;

    public final AnimatableValue<PointF, PointF> pointValue;

    /**
     * Creates an instance with every property null.
     */
    public ShapeContentStub() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * All params are nullable.
     */
    public ShapeContentStub(AnimatablePathValue shapeData,
            AnimatableValue<PointF, PointF> pointValue,
            TextKeyframes rotation,
            FloatKeyframes scale,
            ColorKeyframes opacity,
            FloatKeyframes stroke,
            FloatKeyframes dashes,
            FloatKeyframes trim,
            FloatKeyframes fill
    ) {
        // Arguments arrive in the order shapeData, pointValue, rotation, scale, opacity, stroke,
        // dashes, trim, fill, which differs from the field declaration order; five parameters
        // share the FloatKeyframes type, so a swapped call still compiles.
        this.shapeData = shapeData;
        this.pointValue = pointValue;
        this.rotation = rotation;
        this.scale = scale;
        this.opacity = opacity;
        this.stroke = stroke;
        this.dashes = dashes;
        this.trim = trim;
        this.fill = fill;
    }

    @Override
    public final Content toContent(LottieDrawable owner, LottieComposition layer, BaseLayer background) {
        return null;
    }
}
