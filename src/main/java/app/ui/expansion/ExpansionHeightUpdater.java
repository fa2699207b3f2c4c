/*
 * Runnable that an ExpansionLayout posts to itself to set its height to the vertical span of a
 * finished layout pass.
 */
package app.ui.expansion;

import telrivik.screenmirroring.miracast.presentation.ui.view.ExpansionLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ExpansionHeightUpdater implements Runnable {
    public final ExpansionLayout layout;
    public final int bottom;
    public final int top;

    public ExpansionHeightUpdater(ExpansionLayout layout, int bottom, int top) {
        this.layout = layout;
        this.bottom = bottom;
        this.top = top;
    }

    @Override
    public final void run() {
        ExpansionLayout expansionLayout = layout;
        Intrinsics.checkNotNullParameter(expansionLayout, "this$0");
        // The height is the pixel span bottom - top; e.g. bottom 480 and top 120 give 360.
        expansionLayout.setHeight((float) (bottom - top));
    }
}
