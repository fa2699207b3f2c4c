/*
 * Sends one update-info request for a package over the manager's bound UpdateService, passing the
 * client package, request extras and an InstallCallback that settles completionSource; a
 * RemoteException is logged and becomes a failure of completionSource.
 */
package app.settings;

import android.os.RemoteException;

import completion.CompletionSource;

import support.RemoteTask;

import support.UpdateService;

public final class UpdateInfoTask extends RemoteTask
{
    public final InstallManager manager;

    public final String packageName;

    public final CompletionSource completionSource;

    @Override
    public final void requestUpdateInfo2()
    {
        try
        {
            InstallManager installManager = manager;
            // The connection must already hold an UpdateService here; otherwise the cast throws.
            UpdateService connection = (UpdateService) installManager.serviceConnection.service;
            connection.requestUpdateInfo(installManager.clientPackage, InstallManager.requestExtras(installManager, packageName), new InstallCallback(manager, completionSource, packageName));
        }
        catch (RemoteException e)
        {
            InstallManager.logger.error(e, "requestUpdateInfo(%s)", packageName);
            completionSource.fail(new RuntimeException(e));
        }
    }

    /**
     * taskSource goes to the RemoteTask base, while update is the source that the callback or the
     * failure path settles.
     */
    public UpdateInfoTask(InstallManager start, CompletionSource taskSource, String packageName, CompletionSource update)
    {
        super(taskSource);

        this.manager = start;
        this.packageName = packageName;
        this.completionSource = update;
    }

}
