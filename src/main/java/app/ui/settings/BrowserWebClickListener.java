/*
 * Variant 0 logs an event and clicks the enable-buttons check box. Any other variant logs an event
 * and launches InterfaceAutoStartToggle's save on a scope from the fragment's view lifecycle
 * owner.
 */
package app.ui.settings;

import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import app.ui.draggable.CoroutineLauncher;

public final class BrowserWebClickListener implements View.OnClickListener {
    public final int variant;
    public final InterfaceFragment fragment;

    public BrowserWebClickListener(InterfaceFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                fragment.logEvent("browser_interface_web_btn");
                // Behaves like a direct tap on the box: its checked state flips and its own
                // listener runs.
                fragment.binding.enableButtonsCheckBox.performClick();
                break;
            default:
                fragment.logEvent("browser_interface_auto_start");
                LifecycleOwner owner = fragment.getViewLifecycleOwner();
                CoroutineLauncher.scope(owner).launch((scope, c) -> new InterfaceAutoStartToggle(fragment).save(c));
        }

    }
}
