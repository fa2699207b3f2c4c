// Stand-in for LG cast's screen mirroring API: hands a stop or error broadcast intent to the listener.
package com.connectsdk.service.webos.lgcast.screenmirroring.api;

import android.content.Context;
import android.content.Intent;
import com.connectsdk.service.capability.ScreenMirroringControl;

public class ScreenMirroringApi {
    public static void handleStopBroadcast(ScreenMirroringApi api, ScreenMirroringControl.ScreenMirroringStopListener listener,
            Context context, Intent intent) {
        listener.onStop(intent.getBooleanExtra("result", false));
    }

    public static void handleErrorBroadcast(ScreenMirroringApi api, ScreenMirroringControl.ScreenMirroringErrorListener listener,
            Intent intent) {
        listener.onError((ScreenMirroringControl.ScreenMirroringError) intent.getSerializableExtra("error"));
    }
}
