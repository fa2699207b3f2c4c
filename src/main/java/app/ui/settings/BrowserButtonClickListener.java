/*
 * Variant 0 logs an event and launches the enable-buttons update on a scope from the fragment's
 * view lifecycle owner. Any other variant logs an event and forwards the click to the
 * start-on-boot check box.
 */
package app.ui.settings;

import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import app.ui.draggable.CoroutineLauncher;

public final class BrowserButtonClickListener implements View.OnClickListener {
    public final int variant;
    public final InterfaceFragment fragment;

    public BrowserButtonClickListener(InterfaceFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                fragment.logEvent("browser_interface_web_btn");
                LifecycleOwner owner = fragment.getViewLifecycleOwner();
                CoroutineLauncher.scope(owner).launch((scope, c) -> HtmlEnableButtonsContinuationKt.htmlEnableButtonsContinuation(fragment, c));
                break;
            default:
                fragment.logEvent("browser_interface_boot");
                // performClick flips the check box and runs the box's own click listener, so that
                // listener's work also happens as part of this click.
                fragment.binding.startOnBootCheckBox.performClick();
        }

    }
}
