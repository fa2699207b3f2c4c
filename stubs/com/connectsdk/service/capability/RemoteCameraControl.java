// Stand-in for ConnectSDK's RemoteCameraControl: the listeners LG cast hands broadcasts to.
package com.connectsdk.service.capability;

public interface RemoteCameraControl {
    interface RemoteCameraStartListener {
        void onRemoteCameraStarted(boolean result);
    }

    interface RemoteCameraPropertyChangeListener {
        void onRemoteCameraPropertyChanged(String property);
    }
}
