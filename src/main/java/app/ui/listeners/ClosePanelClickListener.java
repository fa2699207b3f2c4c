/*
 * Stateless click handler shared through one static instance: a click asks the activity's
 * companion for the current MainActivity and, when one exists, shows its dialog fragment.
 */
package app.ui.listeners;

import android.view.View;

import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;

public final class ClosePanelClickListener implements View.OnClickListener {
    public static final ClosePanelClickListener INSTANCE = new ClosePanelClickListener();
    @Override
    public final void onClick(View it) {
        MainActivity instance = MainActivity.Companion.getInstance();
        if(instance != null){
            instance.showDialogFragment();
        }
    }
}
