// Stand-in for Play app-update's AppUpdateService: the app's package, the connection to the Play service, and the
// extras of a request (the package asked about and the app's version code).
package app.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IInterface;

import support.TaggedLogger;

public final class InstallManager {
    public static final TaggedLogger logger = new TaggedLogger("AppUpdateService", 0);

    public final Context context;
    public final String clientPackage;
    public final Connection serviceConnection = new Connection();

    public InstallManager(Context context) {
        this.context = context;
        this.clientPackage = context.getPackageName();
    }

    public static Bundle requestExtras(InstallManager manager, String packageName) {
        Bundle extras = new Bundle();
        extras.putString("package.name", packageName);
        try {
            extras.putInt("app.version.code", manager.context.getPackageManager().getPackageInfo(manager.clientPackage, 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            logger.error(e, "The current version of the app could not be retrieved");
        }
        return extras;
    }

    // The bound Play service, once connected.
    public static final class Connection {
        public IInterface service;
    }
}
