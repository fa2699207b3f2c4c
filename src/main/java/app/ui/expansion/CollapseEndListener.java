package app.ui.expansion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import telrivik.screenmirroring.miracast.presentation.ui.view.ExpansionLayout;

/**
 * End of the ExpansionLayout collapse animation: clears the running animator and tells the end
 * listeners, as the expand animation's own listener does.
 */
public final class CollapseEndListener extends AnimatorListenerAdapter {
    public final ExpansionLayout layout;

    public CollapseEndListener(ExpansionLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        layout.setCurrentAnimator(null);
        layout.notifyEndListeners();
    }
}
