/*
 * Play Core success callback for the update-info query: it requests an immediate update flow only
 * when an update is available and immediate updates are allowed, and otherwise does nothing.
 */
package app.ui.listeners;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;

/**
 * Starts an immediate in-app update once Play reports one available; MainActivity's
 * onActivityResult handles its request code 1000. The fields are typed Object, so onSuccess casts
 * them to what it expects.
 */
public final class UpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final Object updateManager;
    public final Object activity;

    @Override
    public final void onSuccess(AppUpdateInfo result) {
        // Wrong argument types given to the constructor surface here as ClassCastException, not at
        // construction.
        AppUpdateManager appUpdateManager = (AppUpdateManager) updateManager;
        MainActivity activity = (MainActivity) this.activity;
        AppUpdateInfo updateInfo = result;
        // Any other availability, including an update already in progress, is ignored.
        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            AppUpdateOptions immediate = AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE);
            if (updateInfo.isUpdateTypeAllowed(immediate)) {
                try {
                    // The flow is started against the activity so the result is delivered back to
                    // it.
                    appUpdateManager.startUpdateFlowForResult(updateInfo, activity, immediate, 1000);
                } catch (IntentSender.SendIntentException e) {
                    // A failed intent launch is only logged; the app keeps running on the current
                    // version.
                    Log.i("TLogs", "configure: " + e.getMessage());
                }
            }

        }

    }

    public UpdateSuccessListener(Object updateManager, Object activity) {
        this.updateManager = updateManager;
        this.activity = activity;
    }
}
