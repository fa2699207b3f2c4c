// Stand-in for the Cast SDK's device client (a ra.RegistrarConnection): the sends and the stored level and flag that
// ServiceCaller uses; the connected Cast service does the work, so the sends are left to it.
package client;

import android.os.RemoteException;

import app.remote.RemoteApi;

public abstract class ServiceClient implements ra.RegistrarConnection {
    public double lastLevel;
    public boolean lastFlag;

    public abstract boolean isReady();

    public abstract void sendString(String value) throws RemoteException;

    public abstract void sendStringWithCallback(String value, RemoteApi.Callback callback) throws RemoteException;

    public abstract void sendDouble(double value) throws RemoteException;
}
