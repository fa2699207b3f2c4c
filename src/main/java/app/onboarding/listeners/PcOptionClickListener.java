/*
 * Click listener for the PC choice in PhoneToOptionFragment, where kind picks the action. Kind 0
 * opens the "PC" option. Any other kind logs a browser-step event and navigates to the browser
 * fragment.
 */
package app.onboarding.listeners;

import android.view.View;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.PhoneToOptionFragment;

import fragmentactions.BaseCastFragment;

import app.ui.UiUtils;

import androidx.navigation.NavController;

public final class PcOptionClickListener implements View.OnClickListener {
    // Selects which option's action this listener runs.
    public final int kind;
    public final PhoneToOptionFragment fragment;

    public PcOptionClickListener(PhoneToOptionFragment phoneToOptionFragment, int i) {
        this.kind = i;
        this.fragment = phoneToOptionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PhoneToOptionFragment optionFragment = this.fragment;
                optionFragment.openOption("PC");
                return;
            default:
                // The fragment is used here as a BaseCastFragment for event logging, so
                // PhoneToOptionFragment must extend it.
                BaseCastFragment castFragment = this.fragment;
                castFragment.logEvent("step2_smart_tv_btn_browser");
                // If no NavController is found, the event is still logged but no navigation
                // happens.
                NavController navController = UiUtils.findNavControllerOrNull(castFragment);
                if (navController != null) {
                    navController.navigate(R.id.action_phoneToOptionFragment_to_browserFragment, null);
                    return;
                }
                return;
        }
    }
}
