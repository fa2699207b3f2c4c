// Stand-in for ConnectSDK's LaunchSession: an app or media session on a TV that close() ends.
package com.connectsdk.service.sessions;

import com.connectsdk.service.capability.listeners.ResponseListener;

public class LaunchSession {
    private final String appId;
    private final String appName;
    private final Runnable closer;
    private boolean active = true;

    public LaunchSession(String appId, String appName, Runnable closer) {
        this.appId = appId;
        this.appName = appName;
        this.closer = closer;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isActive() {
        return active;
    }

    public void close(ResponseListener<Object> listener) {
        // Runs the closer only once and always answers success, while ConnectSDK asks the
        // session's service to close it on the TV.
        if (active) {
            active = false;
            closer.run();
        }
        if (listener != null) listener.onSuccess(null);
    }

    @Override
    public String toString() {
        return "LaunchSession{" + appId + (active ? ", active}" : ", closed}");
    }
}
