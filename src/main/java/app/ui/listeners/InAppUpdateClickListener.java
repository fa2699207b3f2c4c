package app.ui.listeners;

import android.content.Context;
import android.content.DialogInterface;

import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;

public final class InAppUpdateClickListener implements DialogInterface.OnClickListener{
    public final MainActivity activity;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = activity;
        j6.a_2 component;
        // Create the update component once and share it
        synchronized (zc.d.class) {
            if (zc.d.r == null) {
                // The application context is preferred so the static instance does not keep the
                // activity alive; the given context is used only when that is null.
                Context applicationContext = context.getApplicationContext();
                zc.h_2 module = new zc.h_2(applicationContext == null ? context : applicationContext);
                zc.d.r = new j6.a_2(module);
            }
            component = zc.d.r;
        }
        zc.b_2 appUpdateManager = (zc.b_2) ((fd.t_2) component.g).a();
        id.n_2 task = appUpdateManager.a();
        UpdateSuccessListener listener = new UpdateSuccessListener(appUpdateManager, context);
        task.a(id.d.a, listener);
    }
    public InAppUpdateClickListener(MainActivity activity){
        this.activity = activity;
    }
}
