// Stand-in for ConnectSDK's WebOSTVService: the LG webOS kind of TV service.
package com.connectsdk.service;

public class WebOSTVService extends DeviceService {
    public static final String ID = "webOS";

    public WebOSTVService() {
        super(ID);
    }
}
