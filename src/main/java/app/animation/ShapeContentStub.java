package app.animation;

import android.graphics.PointF;

import e5.d0_2;

public final class ShapeContentStub implements l5.b_2 {

    public final TextKeyframes rotation;

    public final FloatKeyframes fill;

    public final n5.d shapeData;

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
    public ShapeContentStub(n5.d shapeData,
            AnimatableValue<PointF, PointF> pointValue,
            TextKeyframes rotation,
            FloatKeyframes scale,
            ColorKeyframes opacity,
            FloatKeyframes stroke,
            FloatKeyframes dashes,
            FloatKeyframes trim,
            FloatKeyframes fill
    ) {
        // Parameter order differs from field declaration order, and five arguments are
        // FloatKeyframes, so swapped arguments compile silently.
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

    /**
     * Always returns null, whatever owner, layer and background are given, so callers get no
     * content object from this shape.
     */
    @Override
    public final g5.c_2 a(d0_2 owner, e5.h_2 layer, m5.b_2 background) {
        return null;
    }
}
