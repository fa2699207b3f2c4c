package app.ui.listeners;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;

public final class InAppUpdateClickListener implements DialogInterface.OnClickListener{
    public final MainActivity activity;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = activity;
        // Play Core keeps one update component per process and builds it from the application
        // context, so the static instance does not keep the activity alive.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
        UpdateSuccessListener listener = new UpdateSuccessListener(appUpdateManager, context);
        task.addOnSuccessListener(listener);
    }
    public InAppUpdateClickListener(MainActivity activity){
        this.activity = activity;
    }
}
