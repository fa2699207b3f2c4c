/*
 * Variant 0 logs an event and launches the show-press-start update on a scope from the fragment's
 * view lifecycle owner. Any other variant logs an event and forwards the click to the
 * auto-start-stop check box.
 */
package app.ui.settings;

import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import app.ui.draggable.CoroutineLauncher;

public final class BrowserPressClickListener implements View.OnClickListener {
    public final int variant;
    public final InterfaceFragment fragment;

    public BrowserPressClickListener(InterfaceFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                fragment.logEvent("browser_interface_web_press");
                LifecycleOwner owner = fragment.getViewLifecycleOwner();
                CoroutineLauncher.scope(owner).launch((scope, c) -> ShowPressStartContinuationKt.showPressStartContinuation(fragment, c));
                break;
            default:
                fragment.logEvent("browser_interface_auto_start");
                // performClick flips the box and runs the box's own click listener, so any save
                // that listener does happens here too.
                fragment.binding.autoStartStopCheckBox.performClick();
        }

    }
}
