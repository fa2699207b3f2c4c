/*
 * Dialog button handler that closes the app: whichever button it is attached to, finishAffinity
 * finishes the held MainActivity and every activity below it in its task.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;

public final class FinishAppClickListener implements DialogInterface.OnClickListener{
    public final MainActivity activity;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity mainActivity = activity;
        mainActivity.finishAffinity();
    }
    public FinishAppClickListener(MainActivity activity){
        this.activity = activity;
    }
}
