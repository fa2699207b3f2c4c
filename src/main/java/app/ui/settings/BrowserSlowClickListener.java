/*
 * Variant 0 logs an event and clicks the show-press-start check box. Any other variant logs an
 * event and launches InterfaceSlowConnectionsToggle's save on a scope from the fragment's view
 * lifecycle owner.
 */
package app.ui.settings;

import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import app.ui.draggable.CoroutineLauncher;

public final class BrowserSlowClickListener implements View.OnClickListener {
    public final int variant;
    public final InterfaceFragment fragment;

    public BrowserSlowClickListener(InterfaceFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                fragment.logEvent("browser_interface_web_press");
                // performClick flips the box and runs the box's own click listener, so that
                // listener's work happens as part of this click.
                fragment.binding.showPressStartCheckBox.performClick();
                break;
            default:
                fragment.logEvent("browser_interface_slow");
                LifecycleOwner owner = fragment.getViewLifecycleOwner();
                CoroutineLauncher.scope(owner).launch((scope, c) -> new InterfaceSlowConnectionsToggle(fragment).save(c));
        }

    }
}
