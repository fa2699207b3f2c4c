// Stand-in for ConnectSDK's WebOSTVService: the LG webOS kind of TV service.
package com.connectsdk.service;

public class WebOSTVService extends DeviceService {
    public static final String ID = "webOS";

    public WebOSTVService() {
        super(ID);
    }

    public static void a(com.connectsdk.service.capability.ScreenMirroringControl.ScreenMirroringErrorListener listener,
            com.connectsdk.service.capability.ScreenMirroringControl.ScreenMirroringError error) {
        listener.onError(error);
    }
}
