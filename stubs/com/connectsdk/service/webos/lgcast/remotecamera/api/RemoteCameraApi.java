// Stand-in for LG cast's remote camera API: hands a broadcast intent to the listener (a/f: start, c: property change).
package com.connectsdk.service.webos.lgcast.remotecamera.api;

import android.content.Intent;
import com.connectsdk.service.capability.RemoteCameraControl;

public class RemoteCameraApi {
    public static void a(RemoteCameraControl.RemoteCameraStartListener listener, Intent intent) {
        listener.onRemoteCameraStarted(intent.getBooleanExtra("result", false));
    }

    public static void c(RemoteCameraControl.RemoteCameraPropertyChangeListener listener, Intent intent) {
        listener.onRemoteCameraPropertyChanged(intent.getStringExtra("property"));
    }

    public static void f(RemoteCameraControl.RemoteCameraStartListener listener, Intent intent) {
        a(listener, intent);
    }
}
