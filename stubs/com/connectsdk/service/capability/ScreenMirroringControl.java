// Stand-in for ConnectSDK's ScreenMirroringControl: its error, error listener and stop listener.
package com.connectsdk.service.capability;

public interface ScreenMirroringControl {
    enum ScreenMirroringError {
        ERROR_GENERIC, ERROR_CONNECTION_CLOSED, ERROR_DEVICE_SHUTDOWN, ERROR_RENDERER_TERMINATED
    }

    interface ScreenMirroringErrorListener {
        void onError(ScreenMirroringError error);
    }

    interface ScreenMirroringStopListener {
        void onStop(boolean result);
    }
}
