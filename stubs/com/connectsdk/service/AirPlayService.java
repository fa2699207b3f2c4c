// Stand-in for ConnectSDK's AirPlayService: the AirPlay kind of TV service.
package com.connectsdk.service;

public class AirPlayService extends DeviceService {
    public static final String ID = "AirPlay";

    public AirPlayService() {
        super(ID);
    }
}
