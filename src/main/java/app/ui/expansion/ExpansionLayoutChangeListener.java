/*
 * Listens for layout changes of an ExpansionLayout. While the layout is expanded and not
 * animating, it posts an ExpansionHeightUpdater carrying the new bounds.
 */
package app.ui.expansion;

import android.view.View;

import telrivik.screenmirroring.miracast.presentation.ui.view.ExpansionLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ExpansionLayoutChangeListener implements View.OnLayoutChangeListener {
    public final ExpansionLayout layout;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ExpansionLayout expansionLayout = this.layout;
        Intrinsics.checkNotNullParameter(expansionLayout, "this$0");
        // A collapsed layout or a running animation keeps its current height. Only a settled,
        // expanded layout is resized.
        if (!expansionLayout.getExpanded() || expansionLayout.getCurrentAnimator() != null) {
            return;
        }
        // Posting defers setHeight until the current layout pass has finished.
        expansionLayout.post(new ExpansionHeightUpdater(expansionLayout, bottom, top));
    }

    public ExpansionLayoutChangeListener(ExpansionLayout expansionLayout) {
        this.layout = expansionLayout;
    }
}
