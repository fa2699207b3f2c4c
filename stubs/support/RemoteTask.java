// Stand-in for Play app-update's remote task (a Runnable that fails its task source when the call throws): hands on to
// the served com.google.android.play.core.appupdate.internal.zzn, whose run calls requestUpdateInfo2.
package support;

import com.google.android.play.core.appupdate.internal.zzn;

import completion.CompletionSource;

public abstract class RemoteTask extends zzn {
    public RemoteTask(CompletionSource taskSource) {
        super(taskSource);
    }

    public abstract void requestUpdateInfo2();

    @Override
    protected final void zza() {
        requestUpdateInfo2();
    }
}
