// Stand-in for ConnectSDK's CastService: the Google Cast kind of TV service.
package com.connectsdk.service;

public class CastService extends DeviceService {
    public static final String ID = "Cast";

    public CastService() {
        super(ID);
    }
}
