/*
 * Handles clicks for two settings rows of the browser interface screen, picked by the variant
 * given at construction. Each click first logs a named event through the fragment. It then starts
 * a suspending save on a coroutine scope taken from the fragment's view lifecycle owner.
 */
package app.ui.settings;

import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import app.ui.draggable.CoroutineLauncher;

public final class BrowserAwakeClickListener implements View.OnClickListener {
    public final int variant;
    public final InterfaceFragment fragment;

    public BrowserAwakeClickListener(InterfaceFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the keep-awake update; every other value falls through to the
        // start-on-boot save.
        switch (this.variant) {
            case 0:
                fragment.logEvent("browser_interface_awake");
                LifecycleOwner awakeOwner = fragment.getViewLifecycleOwner();
                CoroutineLauncher.scope(awakeOwner).launch((scope, c) -> KeepAwakeContinuationKt.updateKeepAwake(fragment, c));
                break;
            default:
                fragment.logEvent("browser_interface_boot");
                LifecycleOwner bootOwner = fragment.getViewLifecycleOwner();
                CoroutineLauncher.scope(bootOwner).launch((scope, c) -> new InterfaceStartOnBootToggle(fragment).save(c));
        }

    }
}
