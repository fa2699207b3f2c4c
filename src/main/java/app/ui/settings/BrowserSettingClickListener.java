/*
 * Variant 0 logs an event and forwards the click to the keep-awake check box. Any other variant
 * logs an event and opens the system notification settings screen from an intent the fragment
 * supplies.
 */
package app.ui.settings;

import android.content.ActivityNotFoundException;
import android.view.View;

public final class BrowserSettingClickListener implements View.OnClickListener {
    public final int variant;
    public final InterfaceFragment fragment;

    public BrowserSettingClickListener(InterfaceFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                fragment.logEvent("browser_interface_awake");
                fragment.binding.keepAwakeCheckBox.performClick();
                break;
            default:
                fragment.logEvent("browser_interface_notify_setting");

                try {
                    // startActivity throws ActivityNotFoundException when nothing on the device
                    // handles the intent. The exception is caught, so the tap does nothing instead
                    // of crashing.
                    fragment.startActivity(fragment.getSettingsIntents().notificationSettingsIntent());
                } catch (ActivityNotFoundException ignored) {
                    // No activity can show these settings on this device.
                }
        }

    }
}
