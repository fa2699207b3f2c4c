/*
 * One AnimatorUpdateListener with two roles, chosen by kind. Kind 0 forwards each tick to an
 * ExpansionLayout's height handler. Any other value treats the target as a View and sets its alpha
 * from the animated value.
 */
package app.ui.expansion;

import android.animation.ValueAnimator;

import telrivik.screenmirroring.miracast.presentation.ui.view.ExpansionLayout;

import java.util.Objects;

import android.view.View;

public final class MultiAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public MultiAnimatorUpdateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                ((ExpansionLayout) target).onHeightAnimationTick(animation);
                break;
            default:
                // Fades the view with the animated value
                View fadeView = (View) target;
                Objects.requireNonNull(fadeView);
                // The animated value must be a Float, e.g. from ValueAnimator.ofFloat(0f, 1f). Any
                // other value type throws ClassCastException.
                float f = (float) animation.getAnimatedValue();
                fadeView.setAlpha(f);
        }
    }
}
