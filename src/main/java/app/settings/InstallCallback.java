/*
 * Carries what an install-request callback needs: the owning InstallManager (stored in both owner
 * and ownerCopy), the CompletionSource to settle, the package name and a logger tagged for this
 * callback.
 */
package app.settings;

import completion.CompletionSource;

import support.CallbackStub;

import support.TaggedLogger;

public final class InstallCallback extends CallbackStub
{
    public final InstallManager owner;

    public final InstallManager ownerCopy;

    public final TaggedLogger installCallback;

    public final CompletionSource resultSource;

    public final String packageName;

    public InstallCallback(InstallManager owner, CompletionSource resultSource, String packageName)
    {
        this.owner = owner;
        this.ownerCopy = owner;
        this.installCallback = new TaggedLogger("OnRequestInstallCallback", 0);
        this.resultSource = resultSource;
        this.packageName = packageName;
    }

}
