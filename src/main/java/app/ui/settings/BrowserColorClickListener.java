/*
 * Routes a click to one of two actions by variant. Variant 0 logs an event and runs
 * ColorChooserCoroutine on a scope from the fragment's view lifecycle owner. Any other value logs
 * an event and clicks the slow-connections check box.
 */
package app.ui.settings;

import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import app.ui.draggable.CoroutineLauncher;

public final class BrowserColorClickListener implements View.OnClickListener {
    public final int variant;
    public final InterfaceFragment fragment;

    public BrowserColorClickListener(InterfaceFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                fragment.logEvent("browser_interface_web_color");
                LifecycleOwner owner = fragment.getViewLifecycleOwner();
                CoroutineLauncher.scope(owner).launch((scope, c) -> new ColorChooserCoroutine(fragment).invoke(c));
                break;
            default:
                fragment.logEvent("browser_interface_slow");
                // Acts as if the box itself was tapped: its checked state flips and its own
                // listener runs.
                fragment.binding.notifySlowConnectionsCheckBox.performClick();
        }

    }
}
