// Stand-in for Play app-update's remote service interface: the update-info request for a package.
package support;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface UpdateService extends IInterface {
    void requestUpdateInfo(String packageName, Bundle extras, CallbackStub callback) throws RemoteException;
}
