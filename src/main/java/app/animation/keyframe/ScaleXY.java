/*
 * Mutable pair of horizontal and vertical scale factors, 1 on both axes by default, printed as
 * "XxY".
 */
package app.animation.keyframe;

public final class ScaleXY {
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    public ScaleXY() {
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.scaleX + "x" + this.scaleY;
    }

    public ScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
