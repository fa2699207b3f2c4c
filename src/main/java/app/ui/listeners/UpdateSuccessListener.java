package app.ui.listeners;

import android.content.IntentSender;
import android.util.Log;

import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;

/**
 * Implements two interfaces over the same two fields. Their real types differ per use, so each
 * method casts them to what it expects.
 */
public final class UpdateSuccessListener implements id.b_2, l9.b_2.a_2 {
    public final Object updateManager;
    public final Object activity;

    @Override
    public final void onSuccess(Object result) {
        zc.b_2 appUpdateManager = (zc.b_2) updateManager;
        MainActivity activity = (MainActivity) this.activity;
        zc.a_2 updateInfo = (zc.a_2) result;
        if (updateInfo.a == 2) {
            if (updateInfo.a(zc.c_2.c(1)) != null) {
                try {
                    appUpdateManager.b(updateInfo,activity);
                } catch (IntentSender.SendIntentException e) {
                    Log.i("TLogs", "configure: " + e.getMessage());
                }
            }

        }

    }

    public UpdateSuccessListener(Object updateManager, Object activity) {
        this.updateManager = updateManager;
        this.activity = activity;
    }

    @Override
    public final Object g() {
        j9.j_2 loader = (j9.j_2) updateManager;
        d9.q_2 request = (d9.q_2) activity;
        return loader.c.T(request);
    }
}
